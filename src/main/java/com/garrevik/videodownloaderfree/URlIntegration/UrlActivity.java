/*
 * Takes a URL typed into a search box and hands it to the system DownloadManager, which saves it
 * as a randomly named .mp4 in a "DownloadAll" folder on external storage. onCreate wires the back
 * arrow, hides the download button and installs QueryListener. It loads interstitials only when
 * InterAd reports a connection, and otherwise shows InterAd's alert. Submitting the query calls
 * processVideo. Leaving the screen by the toolbar arrow or the back key finishes the activity only
 * from the FbAd.displayInterstitial callback.
 */
package com.garrevik.videodownloaderfree.URlIntegration;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.SearchManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import apputilitystudio.videodownlaoder.FbAd;
import apputilitystudio.videodownlaoder.InterAd;
import apputilitystudio.videodownlaoder.R;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.Random;

public class UrlActivity extends AppCompatActivity {
    SearchView search;
    protected Toolbar toolbar;
    ImageView imgBack;
    private InterstitialAd mInterstitialAdMob;
    boolean flagReadyDownload = false;
    String videoUrlId = "";
    ImageView downloadBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_url);
        flagReadyDownload = false;
        imgBack = findViewById(R.id.img_back_toolbar);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                // Routes the toolbar arrow through the overridden onBackPressed, so both exits
                // share the same interstitial-then-finish path.
                onBackPressed();
            }
        });
        downloadBtn = findViewById(R.id.downloadBtn);
        downloadBtn.setVisibility(View.GONE);
        initializeSearchView();


        if (!InterAd.isInternetOn(UrlActivity.this)) {
            InterAd.alert(UrlActivity.this);
        } else {

            InterAd.getInstance().loadintertialads(this);

            FbAd.getInstance().loadintertialads(this);
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so finish in this callback is the only way the back
        // key closes the screen.
        FbAd.getInstance().displayInterstitial(this, new FbAd.MyCallback() {
            @Override
            public void callbackCall() {
                finish();

            }
        });

    }

    @SuppressLint("WrongConstant")
    protected void initializeSearchView() {
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        search = findViewById(R.id.search);
        search.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        search.setSubmitButtonEnabled(true);

        search.setSearchableInfo(
                ((SearchManager) getSystemService(Context.SEARCH_SERVICE))
                        .getSearchableInfo(getComponentName()));
        search.setOnQueryTextListener(new QueryListener());
    }


    public void processVideo(String url) {

        try {
            String destPath = Environment.getExternalStorageDirectory()
                    + File.separator + "DownloadAll" + File.separator;
            File root = new File(destPath);
            if (!root.exists()) {
                // mkdir creates only the final DownloadAll level under the external storage root.
                root.mkdir();
            }
            // nextInt can be negative, so a draw of -42 gives "Video-42.mp4".
            String videoName = "Video" + new Random().nextInt() + ".mp4";
            String destinationFile = "file://" + destPath + "/" + videoName;
            Uri destUri = Uri.parse(destinationFile);
            // Request rejects any URL that is not http or https with an IllegalArgumentException.
            // A query like "example video" with no scheme therefore lands in the catch below and
            // shows "Download Failed".
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setDestinationUri(destUri);
            // Keeps the system notification visible while the file downloads and after it
            // completes.
            request.setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // enqueue only queues the transfer, so the toast below reports a start, not a finished
            // download.
            manager.enqueue(request);
            Toast.makeText(this, "Download Started", Toast.LENGTH_LONG).show();
            flagReadyDownload = false;

        } catch (Exception ex) {
            Toast.makeText(
                    UrlActivity.this,
                    "Download Failed: ",
                    Toast.LENGTH_LONG
            ).show();
        }
    }

    class QueryListener implements SearchView.OnQueryTextListener {

        @Override
        public boolean onQueryTextChange(String newText) {


            return false;
        }

        // Perform search action here
        @Override
        public boolean onQueryTextSubmit(String query) {
            processVideo(query);


            // Returning false lets SearchView also run its default submit action after
            // processVideo.
            return false;
        }
    }
}
