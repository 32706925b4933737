package com.garrevik.videodownloaderfree.DailyMotionIntegration.model;

/**
 * Listens for the interstitial of the video page.
 */
public interface InterstitialListner {
}
