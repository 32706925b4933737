/*
 * Holds one video read from JSON by field name, so each field name must equal the reply's key, as
 * thumbnail_360_url does. The setters let code build an entry by hand.
 */
package com.garrevik.videodownloaderfree.DailyMotionIntegration.Pojo;

/**
 * One Dailymotion video, with the fields that the app asks for.
 */
public class Users {
    private String id;
    private String title;
    private String thumbnail_360_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail_360_url() {
        return thumbnail_360_url;
    }

    public void setThumbnail_360_url(String thumbnail_360_url) {
        this.thumbnail_360_url = thumbnail_360_url;
    }
}
