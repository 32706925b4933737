package com.garrevik.videodownloaderfree.VimeoIntegration.Pojo;

import java.util.ArrayList;

/**
 * A Vimeo search reply: its "data", each video's name and page link.
 */
public class VimeoFeed {
    private ArrayList<Video> data;

    public ArrayList<Video> getData() {
        return data;
    }

    public static class Video {
        private String name;
        private String link;

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }
    }
}
