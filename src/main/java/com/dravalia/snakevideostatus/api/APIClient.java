/*
 * Builds one Retrofit instance per backend, each aimed at its own base URL, with one static method
 * per backend. Every method makes a new OkHttpClient with a body-level logging interceptor, pairs
 * it with a Gson converter, stores the result in that backend's static field and returns it. The
 * four APIRequest methods also set a 30-second read timeout, a 10-second connect timeout and a
 * lenient Gson, while getClient keeps OkHttp's default timeouts and plain Gson settings. No call
 * order is needed, and since no method checks its stored field first, each call yields a fresh
 * client.
 */
package com.dravalia.snakevideostatus.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {

 /**
  * Each of these holds the instance from the latest call of its builder method and is overwritten
  * on every call.
  */
 private static Retrofit retrofitShare;
 private static Retrofit retrofitMain;
 private static Retrofit retrofitStory;
 private static Retrofit retrofitVideo;
  private static Retrofit retrofitQuotes;
 private static String baseURLShare = "http://share.api.example/";
    private static String baseURLStory = "http://story.api.example/api/v2/";
 private static String baseURLVideo="http://video.api.example/panel/api/";
    private static String baseURLQuotes = "http://quotes.api.example/api/v2/";

    public static Retrofit getClient() {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Level BODY logs the headers and the full request and response bodies of every call made
        // through this client.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder okhttpbuilder = new OkHttpClient.Builder();
        okhttpbuilder.addInterceptor(httpLoggingInterceptor);

        // The main host is written inline rather than kept in a field, and the converter uses
        // default Gson settings without setLenient.
        retrofitMain = new Retrofit.Builder()
                .baseUrl("http://main.api.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okhttpbuilder.build())
                .build();
        return retrofitMain;
    }

    public static Retrofit APIRequest() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Starts from a new client's default settings, which the lines below extend with logging
        // and timeouts.
        OkHttpClient.Builder okhttpbuilder = new OkHttpClient().newBuilder();
        okhttpbuilder.addInterceptor(httpLoggingInterceptor);
        // Each socket read may wait up to 30 seconds, and opening the connection up to 10 seconds,
        // before the call fails with a timeout.
        okhttpbuilder.readTimeout(30, TimeUnit.SECONDS);
        okhttpbuilder.connectTimeout(10, TimeUnit.SECONDS);
        // Lenient mode lets Gson accept JSON that bends strict syntax, such as unquoted names,
        // instead of throwing.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        retrofitShare = new Retrofit.Builder()
                .baseUrl(baseURLShare)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okhttpbuilder.build())
                .build();
        return retrofitShare;
    }


    /**
     * Same setup as APIRequest, differing only in the quotes base URL and the field it stores
     * into.
     */
    public static Retrofit APIRequestQuotes() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder okhttpbuilder = new OkHttpClient().newBuilder();
        okhttpbuilder.addInterceptor(httpLoggingInterceptor);
        okhttpbuilder.readTimeout(30, TimeUnit.SECONDS);
        okhttpbuilder.connectTimeout(10, TimeUnit.SECONDS);
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        retrofitQuotes = new Retrofit.Builder()
                .baseUrl(baseURLQuotes)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okhttpbuilder.build())
                .build();
        return retrofitQuotes;
    }

    /**
     * Same setup as APIRequest, aimed at the story base URL.
     */
    public static Retrofit APIRequestStory() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder okhttpbuilder = new OkHttpClient().newBuilder();
        okhttpbuilder.addInterceptor(httpLoggingInterceptor);
        okhttpbuilder.readTimeout(30, TimeUnit.SECONDS);
        okhttpbuilder.connectTimeout(10, TimeUnit.SECONDS);
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        retrofitStory = new Retrofit.Builder()
                .baseUrl(baseURLStory)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okhttpbuilder.build())
                .build();
        return retrofitStory;
    }
    /**
     * Same setup as APIRequest, aimed at the video panel base URL, where the relative
     * deenew_api.php path of the video endpoints resolves.
     */
    public static Retrofit APIRequestVideo() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder okhttpbuilder = new OkHttpClient().newBuilder();
        okhttpbuilder.addInterceptor(httpLoggingInterceptor);
        okhttpbuilder.readTimeout(30, TimeUnit.SECONDS);
        okhttpbuilder.connectTimeout(10, TimeUnit.SECONDS);
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        retrofitVideo = new Retrofit.Builder()
                .baseUrl(baseURLVideo)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okhttpbuilder.build())
                .build();
        return retrofitVideo;
    }
}
