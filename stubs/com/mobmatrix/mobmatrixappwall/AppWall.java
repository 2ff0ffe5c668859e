// Stand-in for the app-wall library's wall (not served here): it shows no wall.
package com.mobmatrix.mobmatrixappwall;

import android.app.Activity;

public class AppWall {
    public static void showOnStart(Activity activity) {
    }

    public static void showOnExit(Activity activity) {
    }
}
