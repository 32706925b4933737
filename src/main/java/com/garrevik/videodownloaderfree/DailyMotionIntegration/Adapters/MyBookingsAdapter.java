/*
 * Shows a list of Users items as rows with a title and thumbnail, and opens MediaPlayerActivity
 * for the tapped row. The adapter hands its own list and context to each MyViewHolder, so delete
 * and the holders work on the same list object. Each holder constructor reads the int "id" from
 * the "save" preferences into the adapter-level restoredText. A click checks the network and then
 * uses that value to decide whether the current activity is also finished. Click work runs only
 * inside the callback passed to FbAd.displayInterstitial.
 */
package com.garrevik.videodownloaderfree.DailyMotionIntegration.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.garrevik.videodownloaderfree.DailyMotionIntegration.MediaPlayerActivity;
import com.garrevik.videodownloaderfree.DailyMotionIntegration.Pojo.Users;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyBookingsAdapter extends RecyclerView.Adapter<MyBookingsAdapter.MyViewHolder> {
    Context context;
    ArrayList<Users> data;
    LayoutInflater inflator;


    private static int defaultViewType = 1;

    /**
     * These adapter fields are written by every MyViewHolder constructor, not by the adapter, so
     * they hold whatever the most recently created holder read. The value is refreshed only when
     * RecyclerView creates a new holder.
     */
    SharedPreferences prefs;
    int restoredText;

    public MyBookingsAdapter(Context context, ArrayList<Users> data) {
        this.context = context;
        this.data = data;
        this.inflator = LayoutInflater.from(context);


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflator.inflate(R.layout.videosrecycler, parent, false);
        return new MyViewHolder(view, context, data);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The id goes into a hidden TextView because onClick reads the id back from that view
        // rather than from the list.
        holder.vid.setText(data.get(position).getId());

        holder.vtitle.setText(data.get(position).getTitle());
        // Picasso loads the thumbnail URL asynchronously, so the image can appear after the row is
        // already shown.
        Picasso.with(context).load((data.get(position).getThumbnail_360_url())).into(holder.thumbnailss);


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Removes the item from the same list the holders hold. notifyItemRemoved then lets
     * RecyclerView animate the removal and shift later rows up by one. The position must be in
     * 0..size-1, or ArrayList.remove throws.
     */
    public void delete(int position) {

        data.remove(position);
        notifyItemRemoved(position);


    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ArrayList<Users> data = new ArrayList<>();
        Context context;
        TextView vid, vtitle;
        ImageView thumbnailss;

        public MyViewHolder(View itemView, Context context, ArrayList<Users> data) {
            super(itemView);
            this.data = data;
            this.context = context;
            try {


                prefs = context.getSharedPreferences(
                        "save", Context.MODE_PRIVATE);


                // A missing key yields 0, which falls into the branch that also finishes the
                // current activity.
                restoredText = prefs.getInt("id", 0);

                itemView.setOnClickListener(this);
                vid = itemView.findViewById(R.id.vid);
                vid.setVisibility(View.INVISIBLE);
                vtitle = itemView.findViewById(R.id.vtitle);

                thumbnailss = itemView.findViewById(R.id.thumb_image);
            } catch (Exception e) {
                throw e;
            }
        }

        @Override
        public void onClick(View v) {
            FbAd.getInstance().displayInterstitial(context, new FbAd.MyCallback() {
                @Override
                public void callbackCall() {


                    int adapterPosition = getAdapterPosition();
                    try {
                        if (!isOnline()) {
                            Toast.makeText(context, "No Internet Connection!!!", Toast.LENGTH_SHORT).show();
                        } else {

                            // Both branches start MediaPlayerActivity with the hidden id as "mid".
                            // Only a stored value of exactly 1 keeps the current screen on the
                            // back stack. Any other value, including the default 0, finishes it,
                            // which requires context to be an Activity.
                            if (restoredText == 1) {
                                Intent mIntent = new Intent(context, MediaPlayerActivity.class);
                                mIntent.putExtra("mid", vid.getText().toString());
                                context.startActivity(mIntent);
                            } else {


                                Intent intent = new Intent(context, MediaPlayerActivity.class);
                                intent.putExtra("mid", vid.getText().toString());
                                context.startActivity(intent);
                                ((Activity) context).finish();

                            }
                        }

                    } catch (Exception e) {
                        // Any exception from starting the activity or from the Activity cast ends
                        // here as a toast instead of a crash.
                        Toast.makeText(context, "Sorry server down. Try again. Thanks!!!", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }

        public boolean isOnline() {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no default network, so that case
            // counts as offline; a network that is still connecting counts as online.
            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                return true;
            }
            return false;
        }
    }
}
