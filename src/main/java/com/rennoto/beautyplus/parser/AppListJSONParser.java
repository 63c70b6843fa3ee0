/*
 * Downloads a JSON document on a background thread, turns each object of its "data" array into an
 * AppList, and hands the list back on the main thread to the calling Context. That Context must
 * implement AppListListener. The two public entry points differ only in the exit flag, which picks
 * the callback and decides whether the raw body is kept in preferences.
 */
package com.rennoto.beautyplus.parser;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

public class AppListJSONParser {

    public interface AppListListener {
        void OnAppListReceived(ArrayList<AppList> appLists);

        void OnAppListReceivedExit(ArrayList<AppList> appLists);
    }

    public void SelectAllApps(Context context, String url) {
        selectApps(context, url, false);
    }

    // The exit list is also kept under "exit_json" for offline use
    public void SelectAllAppsExit(Context context, String url) {
        selectApps(context, url, true);
    }

    private void selectApps(final Context context, final String url, final boolean exit) {
        // The cast happens on the calling thread before the task starts, so a Context that is not
        // a listener fails here with ClassCastException.
        final AppListListener listener = (AppListListener) context;

        new AsyncTask<Void, Void, ArrayList<AppList>>() {
            @Override
            protected ArrayList<AppList> doInBackground(Void... params) {
                try (InputStream in = new URL(url).openStream()) {
                    // The "\\A" delimiter matches only at the start of input, so next() returns
                    // the whole body as one token. An empty body makes next() throw, which lands
                    // in the catch below.
                    String strResponse = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                    ArrayList<AppList> appLists = SetAppListPropertiesFromJSONArray(new JSONObject(strResponse).getJSONArray("data"));
                    // The body is stored only after the parse above succeeded, so text that failed
                    // to parse is never kept.
                    if (exit) {
                        PreferencesUtils.getInstance(context).setPrefString("exit_json", strResponse);
                    }
                    return appLists;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any network, read or JSON failure becomes null, and onPostExecute then calls
                    // neither callback.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ArrayList<AppList> appLists) {
                if (appLists == null) {
                    return;
                }
                if (exit) {
                    listener.OnAppListReceivedExit(appLists);
                } else {
                    listener.OnAppListReceived(appLists);
                }
            }
        }.execute();
    }

    /**
     * Keeps array order, and an empty array gives an empty list. One entry with app_name "A",
     * app_image "i" and app_url "u" gives one AppList("A","i","u"). A missing key in any entry
     * throws JSONException for the whole array.
     */
    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray jArray) throws JSONException {
        ArrayList<AppList> appLists = new ArrayList<>();

        for (int i = 0; i < jArray.length(); i++) {
            JSONObject jsonObject = jArray.getJSONObject(i);
            appLists.add(new AppList(jsonObject.getString("app_name"), jsonObject.getString("app_image"), jsonObject.getString("app_url")));
        }
        return appLists;
    }
}
