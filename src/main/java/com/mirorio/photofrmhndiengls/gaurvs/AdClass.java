package com.mirorio.photofrmhndiengls.gaurvs;

import android.app.Activity;
import android.content.Context;

import com.mobmatrix.mobmatrixappwall.AppWall;

/**
 * The app's ad and storage settings: the creations folder, the ad unit, the app walls and the
 * stored integer settings such as the selected frame.
 */
public class AdClass {
    public static String folder_name = "PhotoFrames";
    public static String interstitialAd_unit_2 = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Both methods read and write this one private preferences file.
     */
    private static final String PREFERENCES = "AdClass";

    public int sharedPreferenceReturningInteger(Context context, String key) {
        // A key that was never saved reads as 0, so an unset "FrameSelected" gives index 0.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public void sharedPreferenceSavingInteger(Context context, String key, int value) {
        // apply() writes to disk in the background, but a read straight after already sees the new
        // value.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static void StartAppWall(Activity activity) {
        AppWall.showOnStart(activity);
    }

    public static void ExitAppWall(Activity activity) {
        AppWall.showOnExit(activity);
    }
}
