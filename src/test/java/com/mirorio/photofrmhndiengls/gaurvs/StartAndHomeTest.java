/*
 * Covers the splash, home, preview, privacy policy and permission flows. It also provides two
 * helpers used by the other test classes: nextStarted takes the next activity an activity started,
 * and assertStarts checks an intent's target class by name.
 */
package com.mirorio.photofrmhndiengls.gaurvs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

    static Intent nextStarted(Activity activity) {
        // Returns null when nothing more was started, and each call removes the intent it returns.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertStarts(Class<?> screen, Intent intent) {
        // Compares the explicit component's class name, so an intent without a component fails
        // with a NullPointerException.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void splashOpensAboutPageAfterFiveSecondsAndIgnoresBack() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        // Back is pressed first, to show that it neither finishes the splash nor starts anything
        // early.
        splash.onBackPressed();
        // At 4900 ms nothing has started. The next 100 ms reach 5000 ms, when AboutPage starts and
        // the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(splash.isFinishing());
        assertEquals(null, nextStarted(splash));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertStarts(AboutPage.class, nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aboutPageButtonsOpenTheirScreens() {
        AboutPage about = Robolectric.setupActivity(AboutPage.class);
        // The same button and screen pairs as AboutPage's own arrays, checked index by index.
        int[] buttons = {R.id.start, R.id.my_creation, R.id.preview, R.id.privacy_policy};
        Class<?>[] screens = {FrameSelection.class, MyCreation.class, PreviewScreens.class, PrivacyPolicy.class};
        for (int i = 0; i < buttons.length; i++) {
            about.findViewById(buttons[i]).performClick();
            assertStarts(screens[i], nextStarted(about));
        }
    }

    private static void swipe(Activity activity, float from, float to) {
        // A down at x = from and an up at x = to, both at y 100 and 10 ms apart, dispatched to the
        // whole activity.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 100, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, to, 100, 0));
    }

    @Test
    public void previewScreensSwipeBetweenTheTwoPreviews() {
        PreviewScreens previews = Robolectric.setupActivity(PreviewScreens.class);
        // A right-to-left swipe moves from the first preview to the second. A second such swipe
        // finds no further image and shows a toast, and a left-to-right swipe goes back.
        swipe(previews, 200, 50);
        assertEquals(R.drawable.preview_screen_2, shadowOf(previews.imageView.getBackground()).getCreatedFromResId());
        swipe(previews, 200, 50);
        assertEquals("No More Images To Swipe", ShadowToast.getTextOfLatestToast());
        swipe(previews, 50, 200);
        assertEquals(R.drawable.preview_screen_1, shadowOf(previews.imageView.getBackground()).getCreatedFromResId());
    }

    @Test
    public void privacyPolicyLoadsThePolicyPage() {
        PrivacyPolicy policy = Robolectric.setupActivity(PrivacyPolicy.class);
        WebView webView = policy.findViewById(R.id.privacy);
        // Checks the address last loaded into the web view.
        assertEquals("https://policy.example/privacy", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void myCreationAsksForPermissionsAndARefusalOffersTheSettings() {
        MyCreation myCreation = Robolectric.setupActivity(MyCreation.class);
        ShadowActivity.PermissionsRequest request = shadowOf(myCreation).getLastRequestedPermission();
        // The request uses code 200 and the three permissions in MyPermission's order.
        assertEquals(200, request.requestCode);
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(permissions, request.requestedPermissions);

        int granted = PackageManager.PERMISSION_GRANTED;
        // With all three granted no dialog appears; with the camera denied the settings dialog
        // does.
        myCreation.onRequestPermissionsResult(200, permissions, new int[]{granted, granted, granted});
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        myCreation.onRequestPermissionsResult(200, permissions, new int[]{granted, PackageManager.PERMISSION_DENIED, granted});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Cleared, so the next started intent can only come from the dialog's button.
        shadowOf(myCreation).clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Dialog button clicks are delivered through the main looper, so it is run before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = nextStarted(myCreation);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data is a "package:" Uri naming this app.
        assertEquals("package:" + myCreation.getPackageName(), settings.getDataString());
    }
}
