/*
 * Plays one local video file full screen with EasyVideoPlayer. onCreate takes the file at "pos"
 * from the "songlist" extra, applies a theme color read from the session value "name", and starts
 * playback automatically. onPause and onStop pause the player and onDestroy stops and releases it.
 * Of the player callbacks only onError acts, showing a toast and releasing the player.
 */
package com.garrevik.videodownloaderfree.DailyMotionIntegration;

import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import apputilitystudio.videodownlaoder.R;

import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.garrevik.videodownloaderfree.DailyMotionIntegration.SessionManager.SessionManager;

import java.io.File;
import java.util.ArrayList;

public class Video_Player extends AppCompatActivity  implements EasyVideoCallback {
    ArrayList<? extends File> mySongs;
    Bundle extras;
    /**
     * Null until onCreate sets it; the lifecycle methods check for null before using it.
     */
    EasyVideoPlayer player=null;
    SessionManager session;
    /**
     * The session value under "name", read as an integer color for the player theme.
     */
    String save=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session=new SessionManager(this);
        setContentView(R.layout.activity_video_player);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        save=session.getUserDetails().get("name");
        extras = getIntent().getExtras();
        // The intent must carry extras with a "songlist" of files, put as a Serializable
        // ArrayList. "pos" picks the file to play and defaults to 0, so it must be within the list.
        mySongs = (ArrayList<? extends File>) extras.getSerializable("songlist");
        // The chosen file's path string is parsed as the player source.
        Uri myUri = Uri.parse(mySongs.get(extras.getInt("pos", 0)).toString());
        player =findViewById(R.id.player);
        if(save!=null){
            // save must be a decimal integer string, or parseInt throws NumberFormatException and
            // onCreate fails.
            player.setThemeColor(Integer.parseInt(save));
        }
        player.setCallback(this);
        player.setSource(myUri);
        // Playback starts by itself once the source is prepared.
        player.setAutoPlay(true);
    }

    public void onStarted(EasyVideoPlayer player) {

    }

    public void onPaused(EasyVideoPlayer player) {

    }

    @Override
    public void onPreparing(EasyVideoPlayer player) {

    }

    @Override
    public void onPrepared(EasyVideoPlayer player) {

    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {
        Toast.makeText(Video_Player.this, "Sorry!! The Player can't play this video", Toast.LENGTH_SHORT).show();
        // After an error the player is released, and the activity stays open without playing.
        player.release();

    }

    @Override
    public void onCompletion(EasyVideoPlayer player) {

    }

    @Override
    public void onRetry(EasyVideoPlayer player, Uri source) {

    }

    @Override
    public void onSubmit(EasyVideoPlayer player, Uri source) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialogue_content2, null);


    }
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // True only with an active network that is connected or still connecting.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    class DialogClickListener implements DialogInterface.OnClickListener{

        @Override
        public void onClick(DialogInterface dialog, int which) {


        }
    }

    @Override
    protected void onPause() {
        if (player!=null){
            // Pauses before the activity pauses; onStop pauses again in case the player is still
            // playing.
            player.pause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {

        if (player!=null){
            player.pause();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (player!=null){
            // Stops playback and then frees the player's resources as the activity ends.
            player.stop();
            player.release();
        }
        super.onDestroy();
    }
}
