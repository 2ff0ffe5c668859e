/*
 * Holds three permission helpers. checkPermission reports whether the three permissions in
 * PERMISSIONS are all held. requestPermission asks for the whole set under one request code.
 * showSettingsDialog offers the app's system settings page once the caller has seen a refusal.
 */
package com.mirorio.photofrmhndiengls.gaurvs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and asks for the location, camera and storage permissions, in the order that
 * MyCreation.onRequestPermissionsResult reads them.
 */
public class MyPermission {
    /**
     * Callers match this code in onRequestPermissionsResult, and the tests expect 200.
     */
    private static final int REQUEST_CODE = 200;
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public boolean checkPermission(Activity activity) {
        for (String permission : PERMISSIONS) {
            // Stops at the first permission not granted, so the result is true only when all three
            // are held.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermission(Activity activity) {
        // Asks for all three even if some are already granted; the answer arrives in the
        // activity's onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
    }

    /**
     * Says why the permissions are needed and offers the app's settings page, where they can be
     * granted.
     */
    public void showSettingsDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_title)
                .setMessage(R.string.permission_message)
                .setPositiveButton(R.string.goto_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A "package:" Uri with the app's package name opens that app's details
                        // page in the system settings.
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
