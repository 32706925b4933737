/*
 * Turns a submitted page address into a queued system download. A submit in the search field goes
 * to onSubmit, which calls downloadPage. downloadPage builds a client through service, asks the
 * link service for the page's files and hands the first one to DownloadManager. onSubmit and
 * service are protected hooks, so a subclass can reroute submissions while reusing the client and
 * download steps. search is found in onCreate, so a subclass must call super.onCreate before
 * touching it.
 */
package com.garrevik.videodownloaderfree.FBDownloaderIntegration;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Toast;

import apputilitystudio.videodownlaoder.R;

import com.garrevik.videodownloaderfree.DailyMotionIntegration.Interface.Global_Interface;
import com.garrevik.videodownloaderfree.DailyMotionIntegration.Pojo.LinksPojo.GetDownloadLinks;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Takes the address of a Facebook video page typed into the search field and downloads its video.
 */
public class FaceBookActivity extends AppCompatActivity {
    /**
     * Protected so a subclass can change its hint once super.onCreate has found it.
     */
    protected SearchView search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_url);
        // The layout's own download button is hidden, leaving the search field's submit as the
        // only trigger.
        findViewById(R.id.downloadBtn).setVisibility(View.GONE);
        findViewById(R.id.img_back_toolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        search = findViewById(R.id.search);
        search.setQueryHint("Facebook video address");
        search.setSubmitButtonEnabled(true);
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                onSubmit(query);
                // Returning false lets SearchView run its default submit handling as well, which
                // hides the soft keyboard.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    /**
     * A submitted address is a page to download. SearchActivity searches with it instead.
     */
    protected void onSubmit(String query) {
        downloadPage(query);
    }

    /** The web services at baseUrl, answering in JSON. */
    protected Global_Interface service(String baseUrl) {
        // A new Retrofit and OkHttp client are built on every call, and Retrofit rejects a base
        // address whose path does not end in a slash.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder().build())
                .build()
                .create(Global_Interface.class);
    }

    /**
     * Asks the link service for the files of a video page and queues the first with
     * DownloadManager as Download/<title>.mp4. Serves the Vimeo search too.
     */
    protected void downloadPage(String page) {
        // A "link_service" entry in the "save" preferences replaces the built-in address, which
        // moves every link request without other changes.
        String linkService = getSharedPreferences("save", MODE_PRIVATE)
                .getString("link_service", "https://www.saveitoffline.com/process/");
        // The request URL is the service address, then ?url=, then the page percent-encoded by
        // Uri.encode. For example, a page a?b=1 becomes url=a%3Fb%3D1, so it cannot break the
        // outer query string.
        service(linkService).getLinks(linkService + "?url=" + Uri.encode(page))
                .enqueue(new Callback<GetDownloadLinks>() {
                    @Override
                    public void onResponse(Call<GetDownloadLinks> call, Response<GetDownloadLinks> response) {
                        try {
                            // A refused page has no body: that ends in the catch below.
                            String title = response.body().getTitle();
                            // Only the first entry of urls is used, whatever its quality; an empty
                            // list throws here and ends in the catch.
                            DownloadManager.Request request = new DownloadManager.Request(
                                    Uri.parse(response.body().getUrls().get(0).getId()));
                            request.setTitle(title + ".mp4");
                            // The file is named after the reported title: a title Trip is saved as
                            // Download/Trip.mp4 in public external storage.
                            request.setDestinationInExternalPublicDir("Download", title + ".mp4");
                            request.setNotificationVisibility(
                                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
                            Toast.makeText(FaceBookActivity.this, "Download Started", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            // Any failure while reading the reply or queueing the request ends in
                            // the same toast as a network failure.
                            onFailure(call, e);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetDownloadLinks> call, Throwable t) {
                        Toast.makeText(FaceBookActivity.this, "Download Failed: ", Toast.LENGTH_LONG).show();
                    }
                });
    }
}
