/*
 * Runs an exit-confirmation screen that also shows a grid of other apps. "Yes" finishes the
 * activity, "No" opens SelectBeautyImage and finishes this one, and the back key is ignored, so
 * those buttons are the only ways out. When the device is online, the list is requested through
 * AppListJSONParser, and results arrive in OnAppListReceivedExit. An earlier list held in
 * Utils.exitAppLists is shown straight away. Offline, the JSON saved under the "exit_json"
 * preference is parsed instead. A connectivity receiver is registered for as long as the activity
 * is resumed.
 */
package com.rennoto.beautyplus.beauty;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.rennoto.beautyplus.R;
import com.rennoto.beautyplus.adapter.AppListAdapterBack;
import com.rennoto.beautyplus.parser.AppList;
import com.rennoto.beautyplus.parser.AppListJSONParser;
import com.rennoto.beautyplus.parser.NetworkChangeReceiver;
import com.rennoto.beautyplus.parser.PreferencesUtils;
import com.rennoto.beautyplus.parser.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackActivity extends AppCompatActivity implements AppListJSONParser.AppListListener {
    GridView grid_list;
    AppListJSONParser objAppListJSONParser;
    private PreferencesUtils pref;
    ArrayList<AppList> appList;
    BroadcastReceiver mNetworkBroadcastReceiver;
    private TextView yes, no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);

        objAppListJSONParser = new AppListJSONParser();
        pref = PreferencesUtils.getInstance(this);
        // The views must be bound before setNetworkdetail runs, because it can call setGridView,
        // which uses grid_list and appList.
        bindConfirmExit();
        setNetworkdetail();
    }

    private void bindConfirmExit() {
        appList = new ArrayList<>();

        grid_list = (GridView) findViewById(R.id.gvAppList);
        no = (TextView) findViewById(R.id.btnNo);
        yes = (TextView) findViewById(R.id.btnYes);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(BackActivity.this, SelectBeautyImage.class);
                startActivity(i);
                finish();
            }
        });
    }

    /**
     * Left empty so the back key does nothing.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Left empty; this screen only acts on the exit list.
     */
    @Override
    public void OnAppListReceived(ArrayList<AppList> appLists) {

    }

    @Override
    public void OnAppListReceivedExit(ArrayList<AppList> appLists) {
        // A null or empty result is ignored, so whatever grid is already shown stays. A non-empty
        // one is kept in the shared static Utils.exitAppLists for later visits and then displayed.
        if (appLists != null && appLists.size() > 0) {
            Utils.exitAppLists = appLists;
            setGridView(appLists);
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is made on every resume and unregistered in onPause; the two calls must
        // stay paired or unregisterReceiver would be handed a receiver that is not registered.
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(BackActivity.this);
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    public void setNetworkdetail()
    {
        // The request is always sent when online. A list kept from an earlier response is shown at
        // once, and otherwise the request is issued a second time.
        if(Utils.CheckNet(this))
        {
            requestAppListExit();
            if (Utils.exitAppLists.size()>0)
            {
                setGridView(Utils.exitAppLists);
            }
            else
            {
                requestAppListExit();
            }
        }
        else
        {
            showMoreApps();
        }
    }

    private void showMoreApps()
    {
        // Reads the cached response stored under "exit_json"; an empty or missing value leaves the
        // grid untouched.
        String strResponse = pref.getPrefString("exit_json");

        if (!TextUtils.isEmpty(strResponse))
        {
            try
            {
                // Creating JSONObject from String
                JSONObject jsonObjMain = new JSONObject(strResponse);

                // Creating JSONArray from JSONObject
                JSONArray jArray = jsonObjMain.getJSONArray("data");

                // Only a non-empty "data" array replaces the grid. Malformed JSON is logged and
                // likewise leaves the grid as it was.
                if (jArray.length() != 0)
                {
                    setGridView(objAppListJSONParser.SetAppListPropertiesFromJSONArray(jArray));
                }

            } catch (JSONException e)
            {
                e.printStackTrace();
            }

        }

    }

    private void requestAppListExit()
    {
        objAppListJSONParser.SelectAllAppsExit(BackActivity.this, Utils.strURLExitHalf);
    }

    private void setGridView(ArrayList<AppList> lstAppLists) {

        // The list is cleared before copying, so repeated calls replace the entries instead of
        // appending to them. For example, a first call with 6 apps and a second with 4 leave 4
        // entries.
        appList.clear();

        for (int d = 0; d < lstAppLists.size(); d++) {
            appList.add(lstAppLists.get(d));
            Log.d("size", "setGridView: " + appList.size());

        }


        // The adapter wraps the activity's own appList, not the caller's list, so later changes to
        // the source list do not reach the grid.
        final AppListAdapterBack adapterApp = new AppListAdapterBack(this, appList);
        // runOnUiThread runs setAdapter immediately when called on the UI thread and posts it to
        // that thread otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                grid_list.setAdapter(adapterApp);
            }
        });
        grid_list.setVisibility(View.VISIBLE);
    }
}
