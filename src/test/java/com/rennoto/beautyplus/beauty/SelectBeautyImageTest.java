/*
 * Launches the app the way the system would, resolving the manifest's launcher intent and building
 * that activity. It then checks the promoted list, card taps and the back-press route to the exit
 * screen. Waiting and reading rely on BackActivityTest's static helpers.
 */
package com.rennoto.beautyplus.beauty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.rennoto.beautyplus.R;
import com.rennoto.beautyplus.parser.Utils;

import java.util.Arrays;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

// Starts the app: the manifest's launcher activity, on the stand-in's list (see README)
@RunWith(RobolectricTestRunner.class)
public class SelectBeautyImageTest {
    private SelectBeautyImage activity;
    private RecyclerView list;

    @Before
    public void startLauncher() throws Exception {
        // Resets the static URL so each case fetches the splash list.
        Utils.strURLSplash = "http://localhost:8000/splash.json";
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Confirms that the manifest's launcher is this activity before building it.
        assertEquals(SelectBeautyImage.class.getName(), launch.getComponent().getClassName());

        activity = Robolectric.buildActivity(SelectBeautyImage.class, launch).setup().get();
        // Blocks until the splash fetch finishes and the adapter is set.
        BackActivityTest.awaitLists();
        list = (RecyclerView) activity.findViewById(R.id.rvAppList);
    }

    @Test
    public void launcherListsMainApps() {
        assertEquals(Arrays.asList("Photo Collage", "Hair Styler"), BackActivityTest.names(list));
    }

    @Test
    public void tappingCardOpensStoreOrToasts() {
        // The second card must open its own link, or fall back to the toast.
        BackActivityTest.assertOpensStoreOrToasts(list.getChildAt(1).findViewById(R.id.card_view), "market://details?id=com.rennoto.hairstyler");
    }

    @Test
    public void backPressOpensExitScreen() {
        activity.onBackPressed();
        // Back must start the exit screen and finish this one.
        assertEquals(BackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
