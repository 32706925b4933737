/*
 * Binds Item objects into the platform's two-line list row and turns every row into a download
 * trigger. A tap hands over its choice through MediaPlayerActivity's static state: it writes
 * selected_index, calls the static startDownload11 and dismisses the static dialog. That dialog
 * must exist before any tap.
 */
package com.garrevik.videodownloaderfree.DailyMotionIntegration.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garrevik.videodownloaderfree.DailyMotionIntegration.MediaPlayerActivity;
import com.garrevik.videodownloaderfree.DailyMotionIntegration.model.Item;

import java.util.ArrayList;

/**
 * The rows of the quality list: title and label. A tap downloads that entry and closes the list.
 */
public class CustomListAdapter extends ArrayAdapter<Item> {

    public CustomListAdapter(Context context, ArrayList<Item> items) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, items);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The super call inflates or reuses simple_list_item_2 and puts the item's toString into
        // text1, which the next line overwrites with the title.
        View row = super.getView(position, convertView, parent);
        ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
        ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getLabel());
        // A new listener is set on every bind, so a recycled row reports its current position, not
        // the one it was first built for.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startDownload11 takes no argument, so the chosen position reaches it only
                // through this static field, set first.
                MediaPlayerActivity.selected_index = position;
                MediaPlayerActivity.startDownload11();
                MediaPlayerActivity.dialog.dismiss();
            }
        });
        return row;
    }
}
