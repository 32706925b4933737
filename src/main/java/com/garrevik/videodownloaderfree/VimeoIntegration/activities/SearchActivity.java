/*
 * Reuses FaceBookActivity's screen and client but changes what a submission does. onSubmit queries
 * the Vimeo API and fills the list with video names, and a tap passes that video's page link to
 * the inherited downloadPage. videos and the adapter are both replaced on each reply, so a row's
 * position indexes the list it was built from.
 */
package com.garrevik.videodownloaderfree.VimeoIntegration.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import apputilitystudio.videodownlaoder.R;

import com.garrevik.videodownloaderfree.FBDownloaderIntegration.FaceBookActivity;
import com.garrevik.videodownloaderfree.VimeoIntegration.Pojo.VimeoFeed;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Searches Vimeo from the search field and lists the videos by name; a tap downloads one as
 * FaceBookActivity downloads a page.
 */
public class SearchActivity extends FaceBookActivity {
    ListView list;
    ArrayList<VimeoFeed.Video> videos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has found search and set the Facebook hint, so this replaces
        // that hint.
        search.setQueryHint("Search Vimeo");
        list = findViewById(R.id.list_item);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Before the first reply the list has no adapter and no rows, so this cannot run
                // on an empty videos.
                downloadPage(videos.get(position).getLink());
            }
        });
    }

    @Override
    protected void onSubmit(String query) {
        // The base address comes from the "vimeo_api" preference when set, else the public API
        // root, and the token is sent as a bearer Authorization header.
        service(getSharedPreferences("save", MODE_PRIVATE).getString("vimeo_api", "https://api.vimeo.com/"))
                .searchVimeo("bearer " + getString(R.string.vimeo_token), query)
                .enqueue(new Callback<VimeoFeed>() {
                    @Override
                    public void onResponse(Call<VimeoFeed> call, Response<VimeoFeed> response) {
                        // An error status arrives without a body. It is routed to onFailure with a
                        // null throwable, which that handler does not read.
                        if (response.body() == null) {
                            onFailure(call, null);
                            return;
                        }
                        // The results list is replaced before the adapter is set, so taps after
                        // this reply index the new results.
                        videos = response.body().getData();
                        ArrayList<String> names = new ArrayList<>();
                        for (VimeoFeed.Video video : videos) {
                            names.add(video.getName());
                        }
                        list.setAdapter(new ArrayAdapter<>(SearchActivity.this,
                                android.R.layout.simple_list_item_1, names));
                    }

                    @Override
                    public void onFailure(Call<VimeoFeed> call, Throwable t) {
                        Toast.makeText(SearchActivity.this, "Sorry Server Down. Try again!!!", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
