/*
 * Feeds a RecyclerView with app entries, each showing the app's name and a center-cropped bitmap
 * of its image; tapping a card opens the app's URL through an ACTION_VIEW intent. Views are
 * inflated in onCreateViewHolder, filled in onBindViewHolder, and the click listener is attached
 * once per holder instead of on every bind.
 */
package com.rennoto.beautyplus.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.rennoto.beautyplus.R;
import com.rennoto.beautyplus.parser.AppList;

import java.util.ArrayList;

public class AppListAdapterSplash extends RecyclerView.Adapter<AppListAdapterSplash.AppListViewHolder> {

    ArrayList<AppList> appLists=new ArrayList<>();
    Context context;
    /**
     * Holds the most recently inflated item view and is overwritten on each onCreateViewHolder
     * call.
     */
    View view;
    LayoutInflater layoutInflater;

    public AppListAdapterSplash(Context context, ArrayList<AppList> appLists) {
        this.context = context;
        this.appLists = appLists;

        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = layoutInflater.inflate(R.layout.list_appstore_main, parent, false);
        return new AppListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppListViewHolder holder, int position) {

        holder.txtAppName.setText(appLists.get(position).getAppName());

        // asBitmap loads the image as a still bitmap, which centerCrop then scales to fill the
        // ImageView, cutting off any overflow.
        Glide.with(context).load(this.appLists.get(position).getAppImage()).
                asBitmap()
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.ivApp);
    }

    @Override
    public int getItemCount() {
        return appLists.size();
    }

    class AppListViewHolder extends RecyclerView.ViewHolder {

        TextView txtAppName;
        ImageView ivApp;
        CardView card_view;
        LinearLayout cvApp;


        public AppListViewHolder(View itemView) {
            super(itemView);

            txtAppName = (TextView) itemView.findViewById(R.id.txtName);
            ivApp = (ImageView) itemView.findViewById(R.id.imgLogo);
            card_view = (CardView) itemView.findViewById(R.id.card_view);


            // Attached once when the holder is built; the position is read with getAdapterPosition
            // at click time, so the listener follows whichever entry the holder is later bound to.
            card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLists.get(getAdapterPosition()).getAppUrl())));
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

}
