package com.garrevik.videodownloaderfree.DailyMotionIntegration.Pojo.LinksPojo;

/**
 * One downloadable file: id is its link, label its quality, such as "380p - mp4".
 */
public class GetLinks {
    private String id;
    private String label;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
