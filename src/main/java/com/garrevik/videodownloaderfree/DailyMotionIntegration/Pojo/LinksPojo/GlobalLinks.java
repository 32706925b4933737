package com.garrevik.videodownloaderfree.DailyMotionIntegration.Pojo.LinksPojo;

/**
 * The 380p link picked out of a video's links.
 */
public class GlobalLinks {
    private String id_380;
    private String label_380;

    public void setId_380(String id_380) {
        this.id_380 = id_380;
    }

    public void setLabel_380(String label_380) {
        this.label_380 = label_380;
    }
}
