/*
 * Searches Dailymotion videos from the action bar and shows the hits in a list. A submitted query
 * goes through searchVideo, which builds a Retrofit client whose base URL comes from the "save"
 * preferences. SearchVideosCallback then copies the returned entries through getVideosPlz into a
 * MyBookingsAdapter. The progress bar is shown when a request starts and hidden on its response or
 * failure. Ads run alongside: a banner and shared interstitials load in onCreate when online, and
 * a Facebook interstitial is reloaded on every resume and shown, if ready, on back.
 */
package com.garrevik.videodownloaderfree.DailyMotionIntegration;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import apputilitystudio.videodownlaoder.FbAd;
import apputilitystudio.videodownlaoder.InterAd;
import apputilitystudio.videodownlaoder.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.garrevik.videodownloaderfree.DailyMotionIntegration.Adapters.MyBookingsAdapter;
import com.garrevik.videodownloaderfree.DailyMotionIntegration.Interface.Global_Interface;
import com.garrevik.videodownloaderfree.DailyMotionIntegration.Pojo.Feed;
import com.garrevik.videodownloaderfree.DailyMotionIntegration.Pojo.Users;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivity extends AppCompatActivity {

    MyBookingsAdapter adapter;
    RecyclerView.LayoutManager layoutManager;

    RecyclerView recyclerView;
    Toolbar toolbar;
    ProgressBar progressBar;
    DownloadManager downloadManager;

    /**
     * receiveList holds the copies built by getVideosPlz and backs the adapter; vList holds the
     * raw list from the last search response.
     */
    ArrayList<Users> receiveList;
    ArrayList<Users> vList;

    /**
     * limit and thumb go with every search: the page size, 100, and the comma-separated fields
     * requested for each video, which match the three values getVideosPlz copies.
     */
    int limit;
    String thumb;

    SearchView searchView;

    RelativeLayout rlAdview;
    AdView mAdView;

    private InterstitialAd interstitialAdFB;

    private com.google.android.gms.ads.InterstitialAd mInterstitialAd = null;

    private void loadad() {
        mAdView = new AdView(this,getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

        rlAdview.addView(mAdView);

        // Request an ad
        mAdView.loadAd();
    }



    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rlAdview=findViewById(R.id.rlAdview);

        // Ad loading is skipped without a connection, leaving rlAdview empty and mAdView null.
        if(!InterAd.isInternetOn(MainActivity.this)) {

            InterAd.alert(MainActivity.this);

        }
        else
        {  InterAd.getInstance().loadintertialads(this);
            FbAd.getInstance().loadintertialads(MainActivity.this);
            loadad();

        }

        progressBar = findViewById(R.id.progressBar);
        // INVISIBLE rather than GONE keeps the bar's space in the layout while idle.
        progressBar.setVisibility(View.INVISIBLE);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        limit=100;
        thumb="thumbnail_360_url,id,title";

        vList = new ArrayList<>();
        receiveList = new ArrayList<>();

        recyclerView= findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);

        final MenuItem myActionMenuItem = menu.findItem( R.id.action_search);
        // The SearchView is the action view of the search item, so it exists only after the menu
        // is inflated, and no search can start before this.
        searchView = (SearchView) myActionMenuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (isOnline()) {


                    // An empty query only adds a toast; the search below still runs with it.
                    if (query.trim().isEmpty()) {
                        Toast.makeText(MainActivity.this, "Enter something to search!!!", Toast.LENGTH_SHORT).show();
                    }
                    // The mainBG view is hidden on the first search and stays hidden afterwards.
                    findViewById(R.id.mainBG).setVisibility(View.GONE);
                    searchVideo(query, limit, thumb);
                    if (!searchView.isIconified()) {
                        searchView.setIconified(true);
                    }
                    myActionMenuItem.collapseActionView();

                } else {
                    Toast.makeText(MainActivity.this, "No Network Connection!!!", Toast.LENGTH_SHORT).show();
                }
                // Returning false leaves the SearchView to its default submit handling after the
                // steps above.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        return true;
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as online, so a search can be sent before the
        // link is fully up and then end in onFailure.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    private void searchVideo(String q, int limit, String fields)
    {
        progressBar.setVisibility(View.VISIBLE);
        // A new Retrofit and OkHttp client are built on each call, and the "dailymotion_api"
        // preference is read each time, so a changed value applies to the next search; without a
        // stored value the public Dailymotion API root is used.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getSharedPreferences("save", MODE_PRIVATE).getString("dailymotion_api", "https://api.dailymotion.com/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder().build())
                .build();

        Global_Interface api = retrofit.create(Global_Interface.class);

        Call<Feed> call = api.searchVideo(q, limit, fields);

        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callback on the main thread, so the callback may touch views.
        call.enqueue(new SearchVideosCallback());
    }






    /**
     * Fetches the API's general listing; AllVideosCallback only logs the returned ids and updates
     * no views.
     */
    private void alldata()
    {
        progressBar.setVisibility(View.VISIBLE);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getSharedPreferences("save", MODE_PRIVATE).getString("dailymotion_api", "https://api.dailymotion.com/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder().build())
                .build();

        Global_Interface api = retrofit.create(Global_Interface.class);

        Call<Feed> call = api.alllist();

        call.enqueue(new AllVideosCallback());
    }

    /**
     * Returns a new list with one Users per vList entry, in the same order, each holding only id,
     * title and thumbnail_360_url; an exception on an entry shows a toast and skips that entry.
     */
    public ArrayList getVideosPlz() {
        ArrayList arrayList= new ArrayList();
        for (int i=0; i<vList.size() ; i++)
        {
            try {
                Users tempData = new Users();
                tempData.setId(vList.get(i).getId());
                tempData.setTitle(vList.get(i).getTitle());
                tempData.setThumbnail_360_url(vList.get(i).getThumbnail_360_url());
                arrayList.add(tempData);

            }
            catch (Exception e)
            {
                Toast.makeText(MainActivity.this, "Sorry Server Down. Try again!!!", Toast.LENGTH_SHORT).show();
            }
        }
        return arrayList;
    }

    class SearchVideosCallback implements Callback<Feed> {

        @Override
        public void onResponse(@NonNull Call<Feed> call, @NonNull Response<Feed> response) {

            Log.d("MainActivity", "On Response: Server response" + response.toString());
            // An error status comes without a body: it ends as a failure does.
            if (response.body() == null) {
                onFailure(call, new Exception(response.message()));
                return;
            }

            // Replaces the previous results; receiveList and a fresh adapter are rebuilt from it
            // below, so each search shows only its own hits.
            vList= response.body().getList();
            Log.e("vList","vList"+vList);

            receiveList= getVideosPlz();
            adapter= new MyBookingsAdapter(MainActivity.this, receiveList);
            recyclerView.setAdapter(adapter);

            // Every successful search stores 1 under "id" in the "save" preferences. commit
            // writes synchronously.
            SharedPreferences settings = getSharedPreferences("save", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("id",1);
            editor.commit();

            for (int index = 0; index<vList.size(); index++)
            {
                Log.d("MainActivity", "Mil gya Shukr: \n" +
                        "" + receiveList.get(index).getId() + "\nTitle=" +
                        "" + receiveList.get(index).getTitle() + "\n");
            }
            // Hidden last, after the new list is in place.
            progressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onFailure(@NonNull Call<Feed> call, @NonNull Throwable t) {
            // Both an error status and a network or parse failure end here; the list keeps
            // whatever the previous search put in it.
            Toast.makeText(MainActivity.this, "Sorry Server Down. Try again!!!", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    class AllVideosCallback implements Callback<Feed> {

        @Override
        public void onResponse(@NonNull Call<Feed> call, @NonNull Response<Feed> response) {

            Log.d("MainActivity", "On Response: Server response" + response.toString());
            // The same null-body rule as the search callback: an error status is turned into a
            // failure.
            if (response.body() == null) {
                onFailure(call, new Exception(response.message()));
                return;
            }
            Log.d("MainActivity", "On Response: Received Information" + response.body().toString());
            ArrayList<Users> list= response.body().getList();
            for (int index = 0; index<list.size(); index++)
            {
                Log.d("MainActivity", "Mil gya: \n" +
                        "" + list.get(index).getId() + "\n");
            }
            progressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onFailure(@NonNull Call<Feed> call, @NonNull Throwable t) {
            Toast.makeText(MainActivity.this, "Sorry Server Down. Try again!!!", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        // interstitialAdFB is rebuilt on each resume, so only the latest instance is left to
        // destroy here.
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Shown only if already loaded; super.onBackPressed runs right after in every case, so the
        // activity is left whether or not an ad appears.
        showFBInterstitial();

        super.onBackPressed();
    }

    private void loadFBInterstitialAd() {
        // The previous instance is destroyed before the field is replaced, so one interstitial is
        // held at a time.
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_intrestrial1));
        // Every listener method is empty; readiness is checked later through isAdLoaded in
        // showFBInterstitial.
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        interstitialAdFB.loadAd();


    }

    private void showFBInterstitial() {

        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume builds and loads a new interstitial, destroying the previous one.
        loadFBInterstitialAd();

    }
}
