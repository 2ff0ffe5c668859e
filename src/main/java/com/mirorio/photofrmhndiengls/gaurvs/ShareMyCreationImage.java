/*
 * Shows one saved image with share, delete and home actions. The path comes from MyCreation's
 * static imageFilePath at index "ImagePOS", or from an "image_path" extra when "shareAnImage" is
 * false. Delete removes the file and returns to MyCreation, which rescans on resume. Share sends
 * the file through a FileProvider content Uri. Home goes to AboutPage, first through an
 * interstitial when the screen was not opened from MyCreation.
 */
package com.mirorio.photofrmhndiengls.gaurvs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.mobmatrix.mobmatrixappwall.rest.AppStatus;

import java.io.File;

public class ShareMyCreationImage extends AppCompatActivity {
    private MyPermission myPermission = new MyPermission();
    private String imgPath;
    boolean isIntentFromMyCreation;
    String[] imageFilePath;
    private InterstitialAd mInterstitialAd;
    private UnifiedNativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_my_creation_image);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        new NativeAds().nativeAdMobCalled("ca-app-pub-0000000000000000/0000000000", this,true);
        // Defaults to true, so an intent without this extra, like the one MyCreation sends, counts
        // as coming from MyCreation.
        isIntentFromMyCreation = getIntent().getBooleanExtra("shareAnImage", true);

        if (myPermission.checkPermission(this)) {
            if (isIntentFromMyCreation) {
                // For example, tapping the third row sends ImagePOS 2, and this reads
                // imageFilePath[2]; the array must still hold the scan that the list was built
                // from.
                imgPath = MyCreation.imageFilePath[getIntent().getIntExtra("ImagePOS", 0)];
            } else {
                imgPath = getIntent().getStringExtra("image_path");
            }
        } else {
            myPermission.requestPermission(this);
            // A given path needs no permission, so delete and share still have it once granted.
            if (!isIntentFromMyCreation) {
                imgPath = getIntent().getStringExtra("image_path");
            }
        }
        ImageView imageView = findViewById(R.id.my_creation_image);
        // Without permission the image can't be read here and nothing is shown.
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        imageView.setImageBitmap(bitmap);

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage(imgPath);
            }
        });
        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting checks permission at click time; without it, the request is made and
                // nothing is deleted.
                if (myPermission.checkPermission(ShareMyCreationImage.this)) {
                    deleteImage(imgPath);
                } else {
                    myPermission.requestPermission(ShareMyCreationImage.this);
                }
            }
        });
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened from MyCreation, home goes straight to AboutPage. Otherwise a ready
                // interstitial is shown first, and onAdClosed then handles the navigation.
                if (!isIntentFromMyCreation) {
                    if (mInterstitialAd.isLoaded() && mInterstitialAd != null) {
                        mInterstitialAd.show();
                    } else {
                        startActivity(
                                new Intent(getApplicationContext(), AboutPage.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                    }
                } else {
                    startActivity(new Intent(getApplicationContext(), AboutPage.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                }
            }
        });
    }

    /**
     * Toasts whether the delete succeeded, then brings MyCreation forward with CLEAR_TOP and
     * SINGLE_TOP. Its onResume then rescans, and the deleted file drops out of the list.
     */
    private void deleteImage(String deletePath) {
        File imageFile = new File(deletePath);
        toast(imageFile.delete() ? "Deleted" : "Try Again");
        startActivity(new Intent(getApplicationContext(), MyCreation.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    /**
     * The parameter holds a plain file path, not a Uri string.
     */
    public void shareImage(String uri) {
        //seting intent
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/*");
        // imgPath is a plain file path: the receiving app reads it through the app's FileProvider.
        sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(uri)));
        // Grants the receiving app read access to that content Uri.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sendIntent.putExtra(Intent.EXTRA_TITLE, AdClass.folder_name);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, AdClass.folder_name);
        // The text holds the folder name and a store page address built from this app's package
        // name.
        sendIntent.putExtra(Intent.EXTRA_TEXT, AdClass.folder_name + "\nhttps://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
        try {
            startActivity(Intent.createChooser(sendIntent, "Share via"));
        } catch (ActivityNotFoundException exception) {
            // Reached only if no activity can take the chooser intent.
            toast("Please Connect To Internet");
        }
    }

    private void toast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // A new ad object is built and loaded on every onStart, so each return to the screen
        // starts a fresh load.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AdClass.interstitialAd_unit_2);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int error_no) {
                if (AppStatus.getInstance(ShareMyCreationImage.this).isOnline()) {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }

            @Override
            public void onAdClosed() {
                // After a close, another loaded ad is shown if one is ready; otherwise the user
                // goes to AboutPage.
                if (mInterstitialAd.isLoaded() && mInterstitialAd != null) {
                    mInterstitialAd.show();
                } else {
                    startActivity(
                            new Intent(getApplicationContext(), AboutPage.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen; MyCreation is then brought forward with CLEAR_TOP and
        // SINGLE_TOP and rescans when it resumes.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), MyCreation.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
