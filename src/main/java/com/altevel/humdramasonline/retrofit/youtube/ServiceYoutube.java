/*
 * Declares the Retrofit calls that fetch a playlist's items, up to fifty per request with the
 * snippet part, each sending a fixed Referer header. The one-argument form asks for the first
 * page; the two-argument form adds a pageToken to fetch a later page.
 */
package com.altevel.humdramasonline.retrofit.youtube;

import com.altevel.humdramasonline.retrofit.playlistmodel.RetrofitModelDrama;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface ServiceYoutube {

    @Headers("Referer: videoapp.example")
    @GET("playlistItems?part=snippet&maxResults=50&key=YOUR_API_KEY")
    Call<RetrofitModelDrama> getDrama(@Query("playlistId") String playlist_id);

    /**
     * Pass the nextPageToken from a previous RetrofitModelDrama here to continue the same
     * playlist.
     */
    @Headers("Referer: videoapp.example")
    @GET("playlistItems?part=snippet&maxResults=50&key=YOUR_API_KEY")
    Call<RetrofitModelDrama> getDrama(@Query("playlistId") String playlist_id, @Query("pageToken") String page_token);
}
