/*
 * Declares the Retrofit endpoints as methods that each return a Call, which the caller must
 * enqueue or execute before any request is sent. Each path is resolved against the base URL of
 * whichever Retrofit instance created the implementation, so a method is tied to a backend only by
 * that choice. The form-encoded POST methods send their arguments as url-encoded body fields,
 * while the two video methods send GET query parameters after a key fixed in the path.
 */
package com.dravalia.snakevideostatus.api;

import com.dravalia.snakevideostatus.request.MainResponse;
import com.dravalia.snakevideostatus.request.MoreAppResponse;
import com.dravalia.snakevideostatus.request.QuotesCatResponse;
import com.dravalia.snakevideostatus.request.QuotesResponse;
import com.dravalia.snakevideostatus.request.StoryGetResponse;
import com.dravalia.snakevideostatus.request.StroyResponse;
import com.dravalia.snakevideostatus.request.UpdateResponse;
import com.dravalia.snakevideostatus.request.VideoStatusResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface APIInterface {

    @FormUrlEncoded
    @POST("adsid")
    Call<MainResponse> adsid(@Field("app_id") String app_id);

    @FormUrlEncoded
    @POST("getshareapp")
    Call<MoreAppResponse> MoreApp(
            @Field("package") String package1
    );

  @FormUrlEncoded
  @POST("app_update")
  Call<UpdateResponse> app_update(@Field("package_name") String packagename);


    @FormUrlEncoded
    @POST("get-status")
    Call<StoryGetResponse> StroyStatus(@Field("cat_id") String cat_id,
                                       @Field("status_ids") String status_ids,
                                       @Field("device_id") String device_id,
                                       @Field("language") String language);

    @FormUrlEncoded
    @POST("get-status-categories")
    Call<StroyResponse> StroyStatusCat(@Field("language") String language);

    @FormUrlEncoded
    @POST("quotes")
    Call<QuotesResponse> Quotes(
            @Field("cat_id") String cat_id,
            @Field("device_id") String device_id,
            @Field("quote_ids") String quote_ids);

  /**
   * Posts to the same "quotes" endpoint with the same three fields as Quotes; only the method name
   * differs.
   */
  @FormUrlEncoded
  @POST("quotes")
  Call<QuotesResponse> Memes(
          @Field("cat_id") String cat_id,
          @Field("device_id") String device_id,
          @Field("quote_ids") String quote_ids);

  @POST("categories-for-motivational")
  Call<QuotesCatResponse> QuotesCat();


  @GET("deenew_api.php?key=YOUR_API_KEY")
    Call<VideoStatusResponse> VideoLngWise(
            @Query("param_key") String param,
            @Query("req") String request,
            @Query("category_id") String category_id,
            @Query("video_type") String video_type,
            @Query("page") String page
    );


  /**
   * Differs from VideoLngWise only in sending artist_id in place of category_id.
   */
  @GET("deenew_api.php?key=YOUR_API_KEY")
  Call<VideoStatusResponse> VideoCatWise(
          @Query("param_key") String param,
          @Query("req") String request,
          @Query("artist_id") String artist_id,
          @Query("video_type") String video_type,
          @Query("page") String page
  );

}
