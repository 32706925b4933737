/*
 * Lists the video files found on the device's external storage. onCreate sets up the list and
 * either starts phoneData at once, when read access is already held, or asks for it;
 * onRequestPermissionsResult then starts phoneData once access is granted. phoneData walks the
 * tree from scanRoot through the recursive getInternalData on a worker thread, then hands the
 * collected files to a PhoneMediaAdapter on the UI thread and hides the progress bar. Banner and
 * interstitial ads load only when a connection is present, and the banner is destroyed with the
 * activity.
 */
package com.garrevik.videodownloaderfree.DailyMotionIntegration;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import apputilitystudio.videodownlaoder.FbAd;
import apputilitystudio.videodownlaoder.InterAd;
import apputilitystudio.videodownlaoder.R;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.garrevik.videodownloaderfree.DailyMotionIntegration.Adapters.PhoneMediaAdapter;

import java.io.File;
import java.util.ArrayList;

public class Downloads extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    File myDir;
    ArrayList<File > myInternalData;
    PhoneMediaAdapter adapter;
    String[] items;

    RelativeLayout relativeLayout;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult counts grants only for
     * this code, and any other code leaves allGranted false.
     */
    private static final int PARAMS_CODE = 998;

    private ProgressBar progressBar;


    RelativeLayout rlAdview;
    AdView mAdView;
    private com.google.android.gms.ads.AdListener adListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);
        rlAdview=findViewById(R.id.rlAdview);
        progressBar=findViewById(R.id.p_bar);
        // The bar stays visible until phoneData's scan finishes; it remains shown if the
        // permission is refused or the scan throws.
        progressBar.setVisibility(View.VISIBLE);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);



        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The scan needs READ_EXTERNAL_STORAGE; without it the request is made and the scan waits
        // for onRequestPermissionsResult.
        if(hasPermissions())
        {
            phoneData();
        }
        else
        {
            requestPermis();
        }


        // Ads load only when InterAd reports a connection; otherwise its alert is shown, rlAdview
        // stays empty and mAdView stays null for onDestroy.
        if(!InterAd.isInternetOn(this)) {

            InterAd.alert(this);

        }
        else
        {  InterAd.getInstance().loadintertialads(this);
            FbAd.getInstance().loadintertialads(this);
            loadad();

        }

    }

    private void loadad() {
        mAdView = new AdView(this,getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

        rlAdview.addView(mAdView);

        // Request an ad
        mAdView.loadAd();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // allGranted ends true only when every entry in grantResults is PERMISSION_GRANTED; an
        // empty array for PARAMS_CODE leaves it true, so phoneData runs.
        boolean allGranted = false;
        switch (requestCode) {
            case PARAMS_CODE:
                allGranted = true;
                for (int grantResult : grantResults) {
                    allGranted = allGranted && (grantResult == PackageManager.PERMISSION_GRANTED);
                }
        }
        if (allGranted) {


            phoneData();


        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "You have to give permission to use this feature. Thanks!!!", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The loop returns on its first pass, so the answer is the grant state of the first listed
     * permission, here the only one; the closing true is reached only for an empty array.
     */
    public boolean hasPermissions()
    {
        String permissions[]={
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        for (String permission: permissions)
        {
            if (checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
            {

                return true;
            }
            else
            {
                return false;
            }

        }
        return  true;

    }

    private void requestPermis()
    {
        String permissions[]={
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        // Runtime requests exist from API 23; below that no request is made, so phoneData is not
        // started from this path.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            requestPermissions(permissions,PARAMS_CODE);
        }


    }

    public void phoneData()
    {
        // The scan runs on its own thread, so the screen and its bar stay drawn meanwhile; the
        // list, or the error toast, is set back on the UI thread.
        myInternalData = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    myDir = scanRoot();
                    final ArrayList<File> found = getInternalData(myDir);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            myInternalData = found;
                            adapter = new PhoneMediaAdapter(Downloads.this, myInternalData);
                            recyclerView.setAdapter(adapter);
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(Downloads.this, "Some Error Occurred. Restart App. Thanks!!!", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * The folder that phoneData scans: the whole external storage.
     */
    protected File scanRoot() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Depth-first walk that returns the matching files of this folder and of every visible
     * subfolder, with each subfolder's results added where that subfolder appears in the listing.
     */
    private ArrayList<File> getInternalData(File file)
    {
        ArrayList<File> arrayList= new ArrayList<>();
        File[] files = file.listFiles();

        // Unreadable directories yield no listing
        if (files == null)
            return arrayList;

        for (File singleFile: files)
        {
            // Hidden directories are not entered; they fall through to the name test like files
            // do.
            if (singleFile.isDirectory() && !singleFile.isHidden())
                arrayList.addAll(getInternalData(singleFile));
            else

                if (singleFile.getName().replace(".MP4",".mp4").endsWith(".mp4")|| singleFile.getName().replace(".AVI",".avi").endsWith(".avi")||
                        singleFile.getName().replace(".FLV",".flv").endsWith(".flv")|| singleFile.getName().replace(".MOV",".mov").endsWith(".mov")||
                        singleFile.getName().replace(".WMV",".wmv").endsWith(".wmv")|| singleFile.getName().replace(".WEBM",".webm").endsWith(".webm")||
                        singleFile.getName().replace(".MKV",".mkv").endsWith(".mkv")|| singleFile.getName().replace(".ASF",".asf").endsWith(".asf")||
                        singleFile.getName().replace(".MPG",".mpg").endsWith(".mpg")|| singleFile.getName().replace(".MPEG-4",".mpeg-4").endsWith(".mpeg-4")||
                        singleFile.getName().replace(".H.264",".h.264").endsWith(".h.264")|| singleFile.getName().replace(".MPEG",".mpeg").endsWith(".mpeg")
                        )
                {
                    // A name matches when, after the upper-case form of an extension is turned to
                    // lower case, it ends with a listed extension: "CLIP.MP4" becomes "CLIP.mp4"
                    // and matches, while a mixed-case "clip.Mp4" is left unchanged and does not.
                    arrayList.add(singleFile);
                }

        }
        return  arrayList;

    }


    @Override
    protected void onDestroy() {
        // Destroys the banner before the activity goes; it is null when onCreate found no
        // connection.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();

    }
}
