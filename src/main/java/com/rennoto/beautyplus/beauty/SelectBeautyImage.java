/*
 * Shows the main list of promoted apps. On creation it starts a background fetch of the splash
 * list, and once the parser calls back with the parsed entries it hands them to a vertical
 * RecyclerView adapter. Pressing back opens the exit screen instead of leaving.
 */
package com.rennoto.beautyplus.beauty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.rennoto.beautyplus.R;
import com.rennoto.beautyplus.adapter.AppListAdapterSplash;
import com.rennoto.beautyplus.parser.AppList;
import com.rennoto.beautyplus.parser.AppListJSONParser;
import com.rennoto.beautyplus.parser.Utils;

import java.util.ArrayList;

public class SelectBeautyImage extends AppCompatActivity implements AppListJSONParser.AppListListener {
    RecyclerView rvAppList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_beauty_image);

        rvAppList = (RecyclerView) findViewById(R.id.rvAppList);
        rvAppList.setLayoutManager(new LinearLayoutManager(this));
        // This activity serves as both the Context and the listener. The call returns at once, and
        // if the fetch or parse fails no callback arrives, so the list stays empty.
        new AppListJSONParser().SelectAllApps(this, Utils.strURLSplash);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, BackActivity.class));
        finish();
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> appLists) {
        // Runs on the main thread after the fetch, so setting the adapter here is allowed.
        rvAppList.setAdapter(new AppListAdapterSplash(this, appLists));
    }

    @Override
    public void OnAppListReceivedExit(ArrayList<AppList> appLists) {
    }
}
