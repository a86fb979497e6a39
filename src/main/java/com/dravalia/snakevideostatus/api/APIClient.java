package com.dravalia.snakevideostatus.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {

 private static Retrofit retrofit;
 private static Retrofit retrofit1;
 private static Retrofit retrofit3;
 private static Retrofit retrofit4;
  private static Retrofit retrofit2;
 private static String baseURLShare = "http://share.api.example/";
    private static String baseURLShare2 = "http://story.api.example/api/v2/";
 private static String baseURLShare3="http://video.api.example/panel/api/";
    private static String baseURLShare1 = "http://quotes.api.example/api/v2/";

    public static Retrofit getClient() {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder okhttpbuilder = new OkHttpClient.Builder();
        okhttpbuilder.addInterceptor(httpLoggingInterceptor);

        retrofit1 = new Retrofit.Builder()
                .baseUrl("http://main.api.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okhttpbuilder.build())
                .build();
        return retrofit1;
    }

    public static Retrofit APIRequest() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder okhttpbuilder = new OkHttpClient().newBuilder();
        okhttpbuilder.addInterceptor(httpLoggingInterceptor);
        okhttpbuilder.readTimeout(30, TimeUnit.SECONDS);
        okhttpbuilder.connectTimeout(10, TimeUnit.SECONDS);
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseURLShare)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okhttpbuilder.build())
                .build();
        return retrofit;
    }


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
        retrofit2 = new Retrofit.Builder()
                .baseUrl(baseURLShare1)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okhttpbuilder.build())
                .build();
        return retrofit2;
    }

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
        retrofit3 = new Retrofit.Builder()
                .baseUrl(baseURLShare2)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okhttpbuilder.build())
                .build();
        return retrofit3;
    }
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
        retrofit4 = new Retrofit.Builder()
                .baseUrl(baseURLShare3)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okhttpbuilder.build())
                .build();
        return retrofit4;
    }
}
