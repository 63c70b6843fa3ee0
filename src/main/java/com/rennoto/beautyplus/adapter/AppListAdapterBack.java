/*
 * Shows app entries in a grid, three cells across, each with the app's name and image; tapping a
 * cell's card opens that app's URL through an ACTION_VIEW intent. The activity and list passed to
 * the constructor are kept for the adapter's life. getView inflates a cell only when no recycled
 * view is offered, and caches its child views in a ViewHolder tag so recycled cells skip the
 * lookups.
 */
package com.rennoto.beautyplus.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.rennoto.beautyplus.R;
import com.rennoto.beautyplus.parser.AppList;

import java.util.ArrayList;

public class AppListAdapterBack extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater = null;
    ArrayList<AppList> appLists=new ArrayList<>();
    int width;

    public AppListAdapterBack(Activity dAct, ArrayList<AppList> appLists) {
        activity = dAct;
        this.appLists = appLists;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return appLists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the AppList; callers that need the entry must index
        // appLists directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The width is read again on every call but is only used when a new row is inflated below.
        width = metrics.widthPixels;

        // A null convertView means there is no recycled cell to reuse, so one is inflated and its
        // views are looked up once; otherwise the cached holder is read from the tag.
        if (row == null) {

            row = LayoutInflater.from(activity).inflate(R.layout.list_appstore_back, parent, false);
            // Three cells per row: each cell takes a third of the screen width
            row.setLayoutParams(new ViewGroup.LayoutParams(width/3, ViewGroup.LayoutParams.WRAP_CONTENT));

            holder = new ViewHolder();

            holder.card_view1=(CardView) row.findViewById(R.id.card_view1) ;
            holder.imgIcon = (ImageView) row.findViewById(R.id.imgLogo);
            holder.txtname = (TextView) row.findViewById(R.id.txtName);

            row.setTag(holder);

        } else {

            holder = (ViewHolder) row.getTag();
        }

        holder.txtname.setText(appLists.get(position).getAppName());
        // Glide shows the launcher icon until the app image has loaded.
        Glide.with(activity).load(this.appLists.get(position).getAppImage()).placeholder(R.mipmap.ic_launcher).into(holder.imgIcon);
        // The listener is set on every bind so that a recycled card opens the URL of the entry it
        // now shows, which the final position captures.
        holder.card_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLists.get(position).getAppUrl())));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        System.gc();
        return row;

    }

    /**
     * Caches a cell's child views so each bind only sets text, image and listener.
     */
    static class ViewHolder {
        public CardView card_view1;
        ImageView imgIcon;
        TextView txtname;

    }
}
