package com.garrevik.videodownloaderfree.DailyMotionIntegration.Pojo.LinksPojo;

import java.util.ArrayList;

/**
 * The link service's reply for one video page: its title and one link per quality.
 */
public class GetDownloadLinks {
    private String title;
    private ArrayList<GetLinks> urls;

    public String getTitle() {
        return title;
    }

    public ArrayList<GetLinks> getUrls() {
        return urls;
    }
}
