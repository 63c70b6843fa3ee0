/*
 * Robolectric tests for the exit screen. Each case builds BackActivity, waits for its app-list
 * fetch, then checks the grid, the JSON kept in preferences and the static exit list. Offline
 * starts and reconnect broadcasts are simulated through the ConnectivityManager shadow. The static
 * helpers here are shared with SelectBeautyImageTest.
 */
package com.rennoto.beautyplus.beauty;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.*;
import android.os.AsyncTask;
import android.view.*;
import android.widget.TextView;

import com.rennoto.beautyplus.R;
import com.rennoto.beautyplus.parser.PreferencesUtils;
import com.rennoto.beautyplus.parser.Utils;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

// Runs on the stand-in app-list server (see README)
@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {
    /**
     * Expected grid names, in display order, for the exit list served during the tests.
     */
    static final List<String> EXIT_NAMES = Arrays.asList("Face Blender", "Photo Frames");

    private final Context context = RuntimeEnvironment.getApplication();
    private final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    private final PreferencesUtils pref = PreferencesUtils.getInstance(context);

    @Before
    public void setUp() {
        // Utils fields are static and some cases change them, so each test starts from an empty
        // list and the default exit URL.
        Utils.exitAppLists = new ArrayList<>();
        Utils.strURLExitHalf = "http://localhost:8000/exit.json";
    }

    // Delivers broadcasts, waits for the app-list requests made so far, then delivers their results
    static void awaitLists() throws Exception {
        // The first idle runs pending main-thread work, such as broadcasts and activity callbacks,
        // so every fetch is queued before the marker.
        shadowOf(getMainLooper()).idle();
        FutureTask<Object> marker = new FutureTask<>(() -> { }, null);
        // execute() on AsyncTask uses this serial executor, so the marker runs only after every
        // earlier doInBackground has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        // A fetch that hangs fails the test with TimeoutException after ten seconds.
        marker.get(10, TimeUnit.SECONDS);
        // The second idle runs the queued onPostExecute calls that deliver the lists.
        shadowOf(getMainLooper()).idle();
    }

    static List<String> names(ViewGroup list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads each attached child's name label in child order.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txtName)).getText().toString());
        }
        return names;
    }

    /**
     * Clicks the card twice, first expecting a view intent for appUrl, then expecting the fallback
     * toast when no activity can handle it.
     */
    static void assertOpensStoreOrToasts(View card, String appUrl) {
        card.performClick();
        // filterEquals compares action, data, type, component and categories, but not extras.
        assertTrue(new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)).filterEquals(shadowOf((Activity) card.getContext()).getNextStartedActivity()));

        // With activity checking on, an intent that no activity resolves throws
        // ActivityNotFoundException, so the second click must take the toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        card.performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    private ViewGroup start() throws Exception {
        // setup() drives the activity through create, start and resume, which triggers its fetch.
        BackActivity activity = Robolectric.buildActivity(BackActivity.class).setup().get();
        awaitLists();
        return (ViewGroup) activity.findViewById(R.id.gvAppList);
    }

    private static String exitJson() throws Exception {
        // Relative path, resolved against the test working directory.
        return new String(Files.readAllBytes(new File("stubs/exit.json").toPath()), "UTF-8");
    }

    @Test
    public void onlineFillsGridAndKeepsList() throws Exception {
        assertEquals(EXIT_NAMES, names(start()));
        // The kept value must equal the served file exactly, showing the raw body is stored
        // unchanged.
        assertEquals(exitJson(), pref.getPrefString("exit_json"));
        assertEquals("Photo Frames", Utils.exitAppLists.get(1).getAppName());
    }

    @Test
    public void offlineShowsKeptListOrNothing() throws Exception {
        // A null active network makes Utils.CheckNet return false.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(View.GONE, start().getVisibility());

        // Preferences persist within the test, so the second start can read this kept list while
        // still offline.
        pref.setPrefString("exit_json", exitJson());
        assertEquals(EXIT_NAMES, names(start()));
    }

    @Test
    public void connectivityBroadcastReloadsGrid() throws Exception {
        // Saved so the same network can be restored after the offline start.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ViewGroup grid = start();
        shadowOf(cm).setActiveNetworkInfo(online);
        // awaitLists delivers this broadcast, then waits for the fetch it triggers.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        awaitLists();
        assertEquals(EXIT_NAMES, names(grid));
    }

    @Test
    public void buttonsAndBackPress() throws Exception {
        Activity activity = (Activity) start().getContext();
        activity.findViewById(R.id.btnYes).performClick();
        assertTrue(activity.isFinishing());

        activity = (Activity) start().getContext();
        activity.findViewById(R.id.btnNo).performClick();
        assertEquals(SelectBeautyImage.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        activity = (Activity) start().getContext();
        activity.onBackPressed();
        // Back on this screen keeps the activity open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tappingCellOpensStoreOrToasts() throws Exception {
        // Uses the second cell, so the click must map to that entry's own link.
        assertOpensStoreOrToasts(start().getChildAt(1).findViewById(R.id.card_view1), "market://details?id=com.rennoto.photoframes");
    }

    @Test
    public void nothingShownWithoutApps() throws Exception {
        // A request to an absent path fails, so nothing is kept or listed.
        Utils.strURLExitHalf = "http://localhost:8000/missing.json";
        assertEquals(View.GONE, start().getVisibility());
        assertEquals("", pref.getPrefString("exit_json"));
        assertTrue(Utils.exitAppLists.isEmpty());

        // an empty list kept for offline use shows nothing
        pref.setPrefString("exit_json", "{\"data\":[]}");
        shadowOf(cm).setActiveNetworkInfo(null);
        // An empty kept list still leaves the grid hidden offline.
        assertEquals(View.GONE, start().getVisibility());
    }
}
