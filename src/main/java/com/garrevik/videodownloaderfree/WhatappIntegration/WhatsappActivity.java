package com.garrevik.videodownloaderfree.WhatappIntegration;

import android.os.Environment;

import com.garrevik.videodownloaderfree.DailyMotionIntegration.Downloads;

import java.io.File;

/**
 * Lists the status videos that WhatsApp keeps on external storage, as Downloads lists the album;
 * a tap plays one in Video_Player.
 */
public class WhatsappActivity extends Downloads {

    @Override
    protected File scanRoot() {
        return new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    }
}
