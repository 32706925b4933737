package com.garrevik.videodownloaderfree.DailyMotionIntegration.Pojo;

import java.util.ArrayList;

/**
 * A Dailymotion API reply: its "list" of videos.
 */
public class Feed {
    private ArrayList<Users> list;

    public ArrayList<Users> getList() {
        return list;
    }
}
