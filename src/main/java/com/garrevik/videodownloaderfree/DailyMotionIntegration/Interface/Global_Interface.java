/*
 * Declares Retrofit calls whose relative paths resolve against whatever base address the building
 * Retrofit instance was given, so one interface serves several hosts. searchVideo, alllist and
 * searchRelated answer with Feed, and searchVimeo with VimeoFeed. The Authorization header is
 * passed in on each call.
 */
package com.garrevik.videodownloaderfree.DailyMotionIntegration.Interface;

import com.garrevik.videodownloaderfree.DailyMotionIntegration.Pojo.Feed;
import com.garrevik.videodownloaderfree.DailyMotionIntegration.Pojo.LinksPojo.GetDownloadLinks;
import com.garrevik.videodownloaderfree.VimeoIntegration.Pojo.VimeoFeed;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The web services: Dailymotion's data API, the link service (called on a whole URL) and Vimeo's
 * search.
 */
public interface Global_Interface {

    @GET("videos")
    Call<Feed> searchVideo(@Query("search") String q, @Query("limit") int limit, @Query("fields") String fields);

    @GET("videos")
    Call<Feed> alllist();

    /**
     * Retrofit fills {id} from the id argument and URL-encodes it.
     */
    @GET("video/{id}/related")
    Call<Feed> searchRelated(@Path("id") String id, @Query("limit") int limit, @Query("fields") String fields);

    @GET
    Call<GetDownloadLinks> getLinks(@Url String url);

    @GET("videos")
    Call<VimeoFeed> searchVimeo(@Header("Authorization") String authorization, @Query("query") String query);
}
