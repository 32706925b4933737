/*
 * Plays a Dailymotion video, passed as the "mid" extra, in a PlayerWebView and lets the user
 * download it in a chosen quality through DownloadManager. onCreate starts two asynchronous
 * Retrofit calls: DownloadLinksCallback fills the static vList and title from a link service, and
 * SearchResponseCallback fills the related-videos list. The floating button then checks the
 * network and storage permission and opens a radio-button dialog of link labels; the chosen index
 * goes to selected_index, which startDownload11 uses to enqueue one link. Static fields
 * (mActivity, downloadManager, vList, title, selected_index) are shared with the static methods,
 * so onCreate must run before them. On errors SwithchVimeoDialogue offers to open the Vimeo search
 * or close the activity.
 */
package com.garrevik.videodownloaderfree.DailyMotionIntegration;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import apputilitystudio.videodownlaoder.R;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.garrevik.videodownloaderfree.DailyMotionIntegration.Adapters.CustomListAdapter;
import com.garrevik.videodownloaderfree.DailyMotionIntegration.Adapters.MyBookingsAdapter;
import com.garrevik.videodownloaderfree.DailyMotionIntegration.Interface.Global_Interface;
import com.garrevik.videodownloaderfree.DailyMotionIntegration.Pojo.Feed;
import com.garrevik.videodownloaderfree.DailyMotionIntegration.Pojo.LinksPojo.GetDownloadLinks;
import com.garrevik.videodownloaderfree.DailyMotionIntegration.Pojo.LinksPojo.GetLinks;
import com.garrevik.videodownloaderfree.DailyMotionIntegration.Pojo.LinksPojo.GlobalLinks;
import com.garrevik.videodownloaderfree.DailyMotionIntegration.Pojo.Users;
import com.garrevik.videodownloaderfree.DailyMotionIntegration.model.InterstitialListner;
import com.garrevik.videodownloaderfree.DailyMotionIntegration.model.Item;
import com.garrevik.videodownloaderfree.VimeoIntegration.activities.SearchActivity;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit.Builder;
import retrofit2.converter.gson.GsonConverterFactory;

public class MediaPlayerActivity extends AppCompatActivity {
    private static final int PARAMS_CODE = 998;
    public static Dialog dialog;
    /**
     * Set in onCreate and used by the static startDownload11, which has no instance of its own.
     */
    public static DownloadManager downloadManager;
    public static boolean flagAdLoaded = false;
    /**
     * The instance most recently created, set in onCreate; the static methods use it as their
     * Context for dialogs and toasts.
     */
    public static Activity mActivity = null;

    /**
     * Video title from the link service, used for the download file name and the dialog item
     * names.
     */
    public static String title;
    /**
     * Download links from the link service; an empty list until DownloadLinksCallback replaces it,
     * and index selected_index picks the link to enqueue.
     */
    public static ArrayList<GetLinks> vList;
    /**
     * Request code for the storage permission; it is the only code that onRequestPermissionsResult
     * treats as able to grant.
     */
    static final Integer STORAGE = 1;
    public static AdListener adListener = null;
    public static InterstitialListner interstitialListner = null;
    public static InterstitialAd mInterstitialAd = null;

    public static String selectedQuility = "";
    /**
     * Position in vList of the checked radio button; it starts at 0 and, being static, keeps the
     * last choice.
     */
    public static int selected_index = 0;

    /**
     * Set to the id of a "380p - mp4" entry by getVideosPlz, and to the label of the checked radio
     * button by the quality dialog.
     */
    public static String url380 = null;
    ActionBarDrawerToggle actionBarDrawerToggle;
    MyBookingsAdapter adapter;
    DrawerLayout drawerLayout;
    Bundle extras;
    FloatingActionButton fab;

    RecyclerView.LayoutManager layoutManager;
    /**
     * Most related videos requested from the search call.
     */
    int limit;
    private PlayerWebView mVideoView;
    String mid;

    private ProgressDialog progress;

    ProgressBar progressBar;
    ArrayList<GlobalLinks> receiveList;
    ArrayList<Users> receiveList1;
    RecyclerView recyclerView;
    RelativeLayout relativeLayout;
    /**
     * Comma-separated list of fields requested per related video, the same three that
     * getVideosPlz1 copies.
     */
    String thumb;
    ArrayList<Users> vList1;

    private boolean isPermission = false;
    /**
     * True once the user checks a quality in the radio dialog; cleared after a download and on any
     * dismiss.
     */
    private boolean isQuality = false;


    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_media_player);

        mActivity = this;

        // commit writes synchronously, so "id" is stored before the rest of onCreate runs.
        SharedPreferences.Editor editor = getSharedPreferences("save", MODE_PRIVATE).edit();
        editor.putInt("id", 2);
        editor.commit();


        limit = 100;
        thumb = "thumbnail_360_url,id,title";
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // Empty lists, not null, so code that reads vList before the links arrive sees size 0.
        vList = new ArrayList();
        receiveList = new ArrayList();
        fab = findViewById(R.id.floatingButton);
        progressBar = findViewById(R.id.progressBar2);
        progressBar.setVisibility(View.INVISIBLE);
        progress = new ProgressDialog(this);
        progress.setTitle("Please Wait");
        progress.setMessage("Loading....");
        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setHasFixedSize(true);
        this.layoutManager = new LinearLayoutManager(this);


        recyclerView.setLayoutManager(this.layoutManager);

        this.extras = getIntent().getExtras();
        // Without extras no request is sent and mid stays null when it is loaded into the player.
        if (this.extras != null) {
            this.mid = this.extras.getString("mid");
            // Each call only enqueues an asynchronous request; the separate try blocks keep an
            // exception in one from skipping the other.
            try {
                getDownloadLinks(this.mid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                searchVideo(this.mid, this.limit, this.thumb);
            } catch (Exception e2) { e2.printStackTrace(); }
        }


        // The button works before the links arrive; then vList is empty, so the quality dialog has
        // no choices.
        this.fab.setOnClickListener(new FabClickListener());

        this.mVideoView = findViewById(R.id.dm_player_web_view);
        this.mVideoView.load(this.mid);
    }


    class FabClickListener implements View.OnClickListener {

        public void onClick(View view) {
            // Offline, only a toast is shown and no permission is requested.
            if (isOnline()) {
                askForPermission(permission.WRITE_EXTERNAL_STORAGE, STORAGE);
            } else
                Toast.makeText(MediaPlayerActivity.this, "No Internet Connection!!!", Toast.LENGTH_SHORT).show();

        }
    }

    private void startDownload() {
        try {
            CreateDialoge();
        } catch (Exception e2) {
            Toast.makeText(this, "Sorry Server Down. Try again!!!", Toast.LENGTH_SHORT).show();
        }

    }

    public static void startDownload11() {
        try {
            // Any error here, such as an empty vList or an index past its end, goes to the catch,
            // which opens the switch dialog and a toast.
            String link = vList.get(selected_index).getId();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(link.replaceAll("\\/", "/")));
            request.setTitle(title + ".mp4");
            request.setDescription("File is being Downloaded");
            // The file goes into the public Download folder as "<title>.mp4", with each "/" of the
            // title as "_", so title must already be set by DownloadLinksCallback.
            request.setDestinationInExternalPublicDir("Download", (title + ".mp4").replace("/", "_"));
            // The notification stays visible during the download and after it finishes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // DownloadManager runs the transfer in the background; the returned download id is not
            // kept.
            downloadManager.enqueue(request);
        } catch (Exception e) {
            SwithchVimeoDialogue();
            Toast.makeText(mActivity, "Sorry Server Down. Try again!!!", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isOnline() {
        // Counts a network that is still connecting as online; no active network gives false.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code STORAGE can grant. The result is true only if every entry is
        // PERMISSION_GRANTED.
        boolean granted = false;
        if (requestCode != STORAGE) {
            granted = false;
        } else {
            granted = true;
            for (int result : grantResults) {
                if (!granted || result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                } else {
                    granted = true;
                }
            }
        }
        // On grant the download is enqueued 2000 ms later on the main thread, without the quality
        // dialog, so the current selected_index is used (0 unless a choice was made earlier).
        if (granted) {
            new Handler().postDelayed(new DelayedDownloadRunnable(), 2000);
        } else if (VERSION.SDK_INT >= VERSION_CODES.M && shouldShowRequestPermissionRationale(permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "You have to give permission to use this feature. Thanks!!!", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean hasPermissions() {
        // Returns false at the first permission in the array that is not granted to this process
        // or its caller.
        for (String permissionName : new String[]{permission.WRITE_EXTERNAL_STORAGE}) {
            if (checkCallingOrSelfPermission(permissionName) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void requestPermis() {
        String[] permissions = new String[]{permission.WRITE_EXTERNAL_STORAGE};
        if (VERSION.SDK_INT >= VERSION_CODES.M) {
            requestPermissions(permissions, PARAMS_CODE);
        }
    }

    class DelayedDownloadRunnable implements Runnable {
        /**
         * Runs on the main thread through the Handler and starts the download from the link at
         * selected_index.
         */
        public void run() {
            MediaPlayerActivity.startDownload11();
        }
    }

    private void searchVideo(String videoId, int limit, String fields) {
        progressBar.setVisibility(View.VISIBLE);
        // A new Retrofit client is built per call; the base URL comes from the "dailymotion_api"
        // preference, with the public API as its default, and the reply goes to
        // SearchResponseCallback.
        new Builder().baseUrl(getSharedPreferences("save", MODE_PRIVATE).getString("dailymotion_api", "https://api.dailymotion.com/")).addConverterFactory(GsonConverterFactory.create()).client(new OkHttpClient.Builder().build()).build().create(Global_Interface.class).searchRelated(videoId, limit, fields).enqueue(new MediaPlayerActivity.SearchResponseCallback());

    }

    class SearchResponseCallback implements Callback<Feed> {
        /**
         * Retrofit calls these on the Android main thread, so views can be changed here directly.
         */
        public void onResponse(Call<Feed> call, Response<Feed> response) {
            // An error status comes without a body: it ends as a failure does.
            if (response.body() == null) {
                onFailure(call, new Exception(response.message()));
                return;
            }
            // Each reply replaces vList1 and sets a new adapter on the recycler view.
            vList1 = response.body().getList();
            receiveList1 = getVideosPlz1();
            adapter = new MyBookingsAdapter(MediaPlayerActivity.this, receiveList1);
            recyclerView.setAdapter(adapter);
        }

        public void onFailure(Call<Feed> call, Throwable throwable) {
            // A failed search opens the same switch dialog as a failed link request.
            SwithchVimeoDialogue();
            Toast.makeText(MediaPlayerActivity.this, "Sorry Server Down.!!!", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * The Dailymotion video id is appended to the video page URL sent to the link service.
     */
    private void getDownloadLinks(String videoId) {
        // The progress dialog stays up until DownloadLinksCallback dismisses it on success or
        // failure.
        progress.show();
        // The "link_service" preference sets both the Retrofit base URL and the start of the full
        // URL passed to getLinks.
        String linkService = getSharedPreferences("save", MODE_PRIVATE).getString("link_service", "https://www.saveitoffline.com/process/");
        new Builder().baseUrl(linkService).addConverterFactory(GsonConverterFactory.create()).client(new OkHttpClient.Builder().build()).build().create(Global_Interface.class).getLinks(linkService + "?url=http://www.dailymotion.com/video/" + videoId).enqueue(new MediaPlayerActivity.DownloadLinksCallback());
    }

    class DownloadLinksCallback implements Callback<GetDownloadLinks> {

        public void onResponse(Call<GetDownloadLinks> call, Response<GetDownloadLinks> response) {

            // Uses response.body() three times below. A reply without a body, an error status,
            // ends as a failure does.
            if (response.body() == null) {
                onFailure(call, new Exception(response.message()));
                return;
            }
            Log.d("MainActivity", "On Response: Received Information" + response.body().getUrls().toString());

            // vList and title are static, so startDownload11 and both dialogs read these values.
            vList = response.body().getUrls();
            title = response.body().getTitle();
            // getVideosPlz also sets url380 when a "380p - mp4" link exists.
            receiveList = getVideosPlz();
            // This hides the progress bar that searchVideo showed, whichever reply comes first.
            progressBar.setVisibility(View.INVISIBLE);
            progress.dismiss();
            // The button switches to the download icon and tint only once the links are here.
            fab.setImageResource(R.drawable.download_48_blue);
            fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark)));


        }

        public void onFailure(Call<GetDownloadLinks> call, Throwable throwable) {
            SwithchVimeoDialogue();
            Toast.makeText(MediaPlayerActivity.this, "Can't Download this due to server maintenance.!!!", Toast.LENGTH_LONG).show();
            // Both progress indicators are hidden on failure too.
            progressBar.setVisibility(View.INVISIBLE);
            progress.dismiss();


        }
    }

    /**
     * Builds one GlobalLinks per entry in vList. Only entries whose label contains "380p - mp4"
     * have their fields set; the others stay empty. Example: labels ["240p - mp4", "380p - mp4"]
     * give two entries, only the second filled, and url380 holds its id. If several match, the
     * last one wins. An entry that cannot be read, such as one without a label, is passed over.
     */
    public ArrayList getVideosPlz() {
        ArrayList arrayList = new ArrayList();
        int i = 0;
        while (i < vList.size()) {
            try {
                GlobalLinks globalLinks = new GlobalLinks();
                String label = vList.get(i).getLabel();
                String id = vList.get(i).getId();
                // A null label throws here and goes to the catch.
                if (label.contains("380p - mp4")) {
                    globalLinks.setId_380(id);
                    globalLinks.setLabel_380(label);
                    url380 = vList.get(i).getId();
                }
                arrayList.add(globalLinks);
                i++;


            } catch (Exception e) {
                // Each unreadable entry opens its own switch dialog and toast, so several bad
                // entries stack several dialogs.
                SwithchVimeoDialogue();
                Toast.makeText(this, "Sorry Server Down.!!!", Toast.LENGTH_SHORT).show();
                // The index also moves on in the catch, so the loop ends even when entries fail.
                i++;
            }
        }
        return arrayList;
    }

    /**
     * Copies id, title and thumbnail_360_url from each search result into a fresh Users list, in
     * the same order. An entry that cannot be read is passed over.
     */
    public ArrayList getVideosPlz1() {
        ArrayList arrayList = new ArrayList();
        int i = 0;
        // Reads vList1, which SearchResponseCallback sets just before calling this method.
        while (i < vList1.size()) {
            try {
                Users video = new Users();
                video.setId(vList1.get(i).getId());
                video.setTitle(vList1.get(i).getTitle());
                video.setThumbnail_360_url(vList1.get(i).getThumbnail_360_url());
                arrayList.add(video);
                i++;


            } catch (Exception e) {
                // As in getVideosPlz, each unreadable entry shows a switch dialog and a toast.
                SwithchVimeoDialogue();
                Toast.makeText(this, "Sorry Server Down.!!!", Toast.LENGTH_SHORT).show();
                i++;
            }
        }
        return arrayList;
    }

    @Override
    public void onDestroy() {
        // The player web view is destroyed before the activity itself.
        if (this.mVideoView != null) {
            this.mVideoView.destroy();
        }
        super.onDestroy();

    }

    protected void onResume() {
        super.onResume();
        if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
            // Resumes the player paused by onPause or onStop.
            this.mVideoView.onResume();
        }
    }

    protected void onPause() {
        super.onPause();
        if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
            this.mVideoView.onPause();
        }
    }

    protected void onStop() {
        super.onStop();
        if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
            // Pauses the player again, as onPause already did.
            this.mVideoView.onPause();
        }
    }

    public void CreateDialoge() {
        // Fills the static dialog field with a list dialog of vList, each row built by
        // generateItemsList.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialoge);
        dialog.setTitle("Choose Quality!");
        ((ListView) dialog.findViewById(R.id.list_item)).setAdapter(new CustomListAdapter(this, generateItemsList(vList)));
        dialog.show();
    }

    private ArrayList<Item> generateItemsList(ArrayList<GetLinks> arrayList) {
        ArrayList arrayList2 = new ArrayList();
        for (int i = 0; i < arrayList.size(); i++) {
            // Each item name is the first 15 characters of title plus "...", so title needs at
            // least 15 characters; "Sunset over the bay" gives "Sunset over the...".
            arrayList2.add(new Item(this.title.substring(0, 15) + "...", arrayList.get(i).getLabel()));
        }
        return arrayList2;
    }


    // With the permission granted, the quality dialog opens at once.
    private void askForPermission(String permissionName, Integer requestCode) {
        // Both branches make the same request; the answer arrives in onRequestPermissionsResult
        // with requestCode.
        if (ContextCompat.checkSelfPermission(this, permissionName) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionName)) {
                ActivityCompat.requestPermissions(this, new String[]{permissionName}, requestCode);
                return;
            }
            ActivityCompat.requestPermissions(this, new String[]{permissionName}, requestCode);
        } else {
            try {
                // With the permission already granted, the radio dialog is built from vList as it
                // stands now.
                showRadioButtonDialog(this.vList);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Sorry wait Server processing", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showRadioButtonDialog(ArrayList<GetLinks> vList) {
        try{

            // This local dialog is separate from the static dialog field.
            Dialog dialog = new Dialog(this);
            // A window feature has to be requested before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_row);
            RadioGroup radioGroup = dialog.findViewById(R.id.radio_group);

            dialog.findViewById(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // A download starts only after a radio button has set isQuality; it then
                    // enqueues selected_index, closes the dialog and resets isQuality.
                    if (isQuality) {
                        startDownload11();
                        dialog.dismiss();
                        isQuality = false;
                        return;
                    }
                    Toast.makeText(getApplicationContext(), "Please Select the Video Quality first.", Toast.LENGTH_SHORT).show();
                }
            });

            // One radio button per link, in vList order, so a child's position equals its vList
            // index.
            for (int i = 0; i < vList.size(); i++) {
                RadioButton radioButton = new RadioButton(this);
                radioButton.setText(vList.get(i).getLabel().toString());
                radioGroup.addView(radioButton);
            }
            dialog.show();
            radioGroup.check(0);
            // Any dismiss clears isQuality, so each newly opened dialog needs a fresh choice.
            dialog.setOnDismissListener(new DialogDissmiss());
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    int childCount = radioGroup.getChildCount();
                    // Finds the child whose view id is the checked id; with three labels, tapping
                    // the third gives i2 = 2, so selected_index becomes 2.
                    for (int i2 = 0; i2 < childCount; i2++) {
                        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i2);
                        if (radioButton.getId() == i) {
                            MediaPlayerActivity.selected_index = i2;
                            isQuality = true;
                            // Here url380 takes the label of the checked link.
                            url380 = vList.get(i2).getLabel();

                            radioButton.setChecked(true);
                        }
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Sorry wait Server processing", Toast.LENGTH_SHORT).show();
        }
    }
    class DialogDissmiss implements DialogInterface.OnDismissListener {
        public void onDismiss(DialogInterface dialogInterface) {
            // Runs on every dismiss, including the one after a download, when isQuality is already
            // false.
            MediaPlayerActivity.this.isQuality = false;
        }
    }

    public static void SwithchVimeoDialogue() {
        // Each call builds and shows a new dialog on mActivity; "Yes" opens SearchActivity and
        // closes mActivity, "No" only closes it.
        new AlertDialog.Builder(mActivity).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Downloading " +
                "Server Down!").setMessage("Please Switch Down Vimeo Search ").

                setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        mActivity.startActivity(new Intent(mActivity, SearchActivity.class));
                        mActivity.finish();
                    }
                })

                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        mActivity.finish();
                    }
                })
                .show();

    }
}
