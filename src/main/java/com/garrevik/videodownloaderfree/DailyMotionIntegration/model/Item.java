package com.garrevik.videodownloaderfree.DailyMotionIntegration.model;

/**
 * One row of the quality list: the shortened title and the quality's label.
 */
public class Item {
    private String title;
    private String label;

    public Item(String title, String label) {
        this.title = title;
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }
}
