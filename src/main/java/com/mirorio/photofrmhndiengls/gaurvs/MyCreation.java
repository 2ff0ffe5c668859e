/*
 * Lists the files saved in the app's folder on external storage in a single-column list and opens
 * the chosen one in ShareMyCreationImage. On each onResume, once permission is held, getImagepath
 * rescans the folder into the static imageFilePath array and a new adapter is built over it. A tap
 * stores the row in imageposition, then shows the interstitial loaded in onStart if it is ready,
 * or else goes straight on. Either way the next screen gets the row as "ImagePOS" and reads the
 * path from imageFilePath, so that array must still match the list on screen.
 */
package com.mirorio.photofrmhndiengls.gaurvs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.mobmatrix.mobmatrixappwall.rest.AppStatus;

import java.io.File;

public class MyCreation extends AppCompatActivity {
    MyPermission myPermission = new MyPermission();
    //a folder in the sdcard
    File file;
    //an array of files for all the image file present insode "file"
    public File[] imageListFile;
    //an array of all the string containing the imagepaths of all the file name there in file
    public static String[] imageFilePath = new String[0];
    /**
     * Only permission results carrying this request code are handled in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS = 200;
    RecyclerView imagesRecyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerViewAdapter rcAdapter;
    private GridLayoutManager manager;
    /**
     * Kept in a field because onAdClosed fires later than the tap and still needs the tapped row.
     */
    private int imageposition = 0;
    private InterstitialAd mInterstitialAd;
    private UnifiedNativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_creation);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        new NativeAds().nativeAdMobCalled("ca-app-pub-0000000000000000/0000000000", this, false);

        imagesRecyclerView = findViewById(R.id.recyclerView);
        // A span count of 1 gives one image per row.
        manager = new GridLayoutManager(this, 1);
        imagesRecyclerView.setLayoutManager(manager);
    }

    /**
     * Resolves folderPathName under the external storage root and creates that folder if it is
     * missing. mkdir makes one level only, so the root must already exist. It then fills
     * imageListFile and imageFilePath with the absolute path of every entry in the folder, in
     * listFiles order. Entries are not filtered: a folder holding a.jpg and a subfolder yields two
     * rows. An empty folder hides the list and shows a toast.
     */
    private void getImagepath(String folderPathName) {
        // With no mounted storage, file keeps its earlier value, so the isDirectory check below
        // runs on the previous folder; on the first call it is null and nothing is listed.
        if (!(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))) {
            Toast.makeText(MyCreation.this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        } else {
            File externalPublicDirectoryPhotos = Environment.getExternalStorageDirectory();
            //using that folder to store images whixh is just made above
            file = new File(externalPublicDirectoryPhotos.getAbsolutePath() + "/" + folderPathName + "/");
            file.mkdir();
        }
        //if file is a folder
        if (file != null && file.isDirectory()) {
            //now taking out all the file in imageListFile;
            imageListFile = file.listFiles();
            //now an array of string of size of files
            imageFilePath = new String[imageListFile.length];
            if (imageListFile.length == 0) {
                imagesRecyclerView.setVisibility(View.INVISIBLE);
                Toast.makeText(this, "Folder Empty", Toast.LENGTH_SHORT).show();
            } else {
                imagesRecyclerView.setVisibility(View.VISIBLE);
            }
            //now storing all the imagePath in imgFilePath
            for (int i = 0; i < imageListFile.length; i++) {
                imageFilePath[i] = imageListFile[i].getAbsolutePath();
            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // An empty grantResults, which is what a cancelled request delivers, changes nothing;
        // otherwise, if any of the first three results is not granted, the settings dialog is
        // shown.
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                if (grantResults.length > 0) {
                    boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean cameraAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean writeExternalStorage = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    if (!locationAccepted || !cameraAccepted || !writeExternalStorage) {
                        myPermission.showSettingsDialog(MyCreation.this);
                    }
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // A new ad object is built and loaded each time the screen becomes visible, so coming back
        // to it starts a fresh load.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AdClass.interstitialAd_unit_2);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int error_no) {
                if (AppStatus.getInstance(MyCreation.this).isOnline()) {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }

            @Override
            public void onAdClosed() {
                // Runs after the ad shown on a tap is dismissed; that tap set imageposition before
                // show(), so the tapped row is passed on.
                startActivity(
                        new Intent(getApplicationContext(), ShareMyCreationImage.class)
                                .putExtra("ImagePOS", imageposition));
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (myPermission.checkPermission(this)) {
            // Scanning here rather than in onCreate keeps the list current after returning from a
            // save or delete.
            getImagepath(AdClass.folder_name);
            //providing imagepathname to adapter
            rcAdapter = new RecyclerViewAdapter(this, imageFilePath);
            imagesRecyclerView.setAdapter(rcAdapter);
        } else {
            // Without permission nothing is scanned, and any earlier adapter stays in place.
            myPermission.requestPermission(this);
        }
    }

    @Override
    public void onBackPressed() {
        // super already finishes this screen; CLEAR_TOP with SINGLE_TOP reuses an AboutPage
        // already in the back stack and drops anything above it.
        super.onBackPressed();
        startActivity(
                new Intent(getApplicationContext(), AboutPage.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }


    /**
     * Holds its own reference to the array it was given, so a rescan reaches the screen only when
     * onResume builds a new adapter.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {
        private Context context;
        private String[] imageFilepath;

        @NonNull
        @Override
        public RecyclerViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View recyclerViewItems = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_mycreation_adapter_items, null);
            return new RecyclerViewHolders(recyclerViewItems);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerViewHolders holder, final int position) {

            try {
                //creating a bitmap object which is assigned by the bitmap made by factory from the imageFilePath
                Bitmap bitmap = BitmapFactory.decodeFile(imageFilepath[position]);
                //setting the holder's imageview to bitmap
                holder.adapter_imageview.setImageBitmap(bitmap);
                holder.adapter_imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the index captured when this row was bound.
                        imageposition = position;
                        if (mInterstitialAd.isLoaded() && mInterstitialAd != null) {
                            mInterstitialAd.show();
                        } else {
                            startActivity(new Intent(getApplicationContext(), ShareMyCreationImage.class)
                                    .putExtra("ImagePOS", imageposition));
                            finish();
                        }
                    }
                });
            } catch (Exception e) {
                // Any exception thrown while binding only shows "Try Again", and the row keeps
                // whatever it already had.
                Toast.makeText(context.getApplicationContext(), "Try Again", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public int getItemCount() {
            // Counts the array passed in at construction, not the current static one.
            return imageFilepath.length;
        }

        public RecyclerViewAdapter(Context context, String[] imageFilePath) {
            this.context = context;
            this.imageFilepath = imageFilePath;
        }
    }


    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        public ImageView adapter_imageview;

        public RecyclerViewHolders(@NonNull View itemView) {
            super(itemView);
            // The row layout must contain this id; otherwise the field is null and binding fails
            // into the catch above.
            adapter_imageview = itemView.findViewById(R.id.recycler_view_adapter_item);
        }
    }
}
