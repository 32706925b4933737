/*
 * Lists video files as rows, each showing the filename without its extension and a fixed icon. A
 * tap starts Video_Player with the whole file list and the tapped position. Each holder keeps the
 * same list reference the adapter was given, so the list sent to the player is the one on screen.
 * The launch runs only inside the callback passed to FbAd.displayInterstitial.
 */
package com.garrevik.videodownloaderfree.DailyMotionIntegration.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import apputilitystudio.videodownlaoder.FbAd;
import apputilitystudio.videodownlaoder.R;

import com.garrevik.videodownloaderfree.DailyMotionIntegration.Video_Player;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class PhoneMediaAdapter extends RecyclerView.Adapter<PhoneMediaAdapter.MyViewHolder> {
    Context context;
    ArrayList<File> data;
    LayoutInflater inflator;

    public PhoneMediaAdapter(Context context, ArrayList<File> data) {
        this.context = context;
        this.data = data;
        this.inflator = LayoutInflater.from(context);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflator.inflate(R.layout.phone_media_items, parent, false);
        return new MyViewHolder(view, context, data);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each replace removes its text anywhere in the name, not only at the end, in the order
        // shown. For example, "clip.mpeg-4" loses ".mpeg-4" before ".mpeg" is tried, giving "clip"
        // rather than "clip-4", and "a.mp4b.mkv" becomes "ab".
        holder.video_title.setText(data.get(position).getName().replace(".mp4", "")
                .replace(".avi", "")
                .replace(".flv", "")
                .replace(".mov", "")
                .replace(".wmv", "")
                .replace(".webm", "")
                .replace(".mkv", "")
                .replace(".asf", "")
                .replace(".mpg", "")
                .replace(".mpeg-4", "")
                .replace(".h.264", "")
                .replace(".mpeg", ""));
        // Every row gets the same bundled drawable scaled to 70 by 70 pixels; the file itself is
        // never read for a preview.
        Picasso.with(context).load(R.drawable.video_icons).resize(70, 70).into(holder.video_icon);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * A network that is still connecting counts as online. A null active network, as with no
     * connection at all, returns false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ArrayList<File> data = new ArrayList<>();
        Context context;
        TextView video_title;
        ImageView video_icon;

        public MyViewHolder(View itemView, Context context, ArrayList<File> data) {
            super(itemView);
            this.data = data;
            this.context = context;
            try {

                itemView.setOnClickListener(this);
                video_title = itemView.findViewById(R.id.video_title);
                video_icon = itemView.findViewById(R.id.video_icon);
            } catch (Exception e) {
                Toast.makeText(context, "Server Error. Again open app. Thanks!!!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onClick(View v) {
            FbAd.getInstance().displayInterstitial(context, new FbAd.MyCallback() {
                @Override
                public void callbackCall() {
                    // The position is read when the callback runs, not at click time. If the row
                    // was removed in between, this is RecyclerView.NO_POSITION (-1).
                    int adapterPosition = getAdapterPosition();
                    Intent mIntent = new Intent(context, Video_Player.class);
                    mIntent.putExtra("pos", adapterPosition);
                    // The ArrayList<File> goes in as a Serializable extra, so the player receives
                    // a copy of the list, with "pos" as an index into it.
                    mIntent.putExtra("songlist", data);
                    context.startActivity(mIntent);

                }
            });

        }
    }
}
