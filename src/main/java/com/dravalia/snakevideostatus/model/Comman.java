/*
 * Keeps app-wide static state: the cached list of ad id entries, ad placement settings, a list of
 * more-app entries, and a helper that shortens large counts with a metric suffix. CheckArrayAds
 * refills the ad list from shared preferences only when it is empty, so repeated calls do not add
 * the saved entries twice.
 */
package com.dravalia.snakevideostatus.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class Comman {

  public static ArrayList<AdsidModel>arrayAds=new ArrayList<>();

  public static int Banner_Account_Type=1;
  public static int Banner_Ads_Size=1;
  public static String Banner_Ads_id="YOUR_BANNER_PLACEMENT_ID";

  public static int Interstitial_Account_Type=1;
  public static String Interstitial_Ads_id="YOUR_INTERSTITIAL_PLACEMENT_ID";
  public static int CountAds=1;

  public static int Native_Account_Type=1;
  public static String Native_Ads_id="IMG_16_9_LINK#YOUR_NATIVE_PLACEMENT_ID";

  public static int OneByOneAds=2;
    public static ArrayList<MoreAppModel>arrayMore=new ArrayList<>();



  public static void CheckArrayAds(Activity activity){
      if (arrayAds.size()<=0){

          SharedPreferences sharedPrefs =
                  activity.getSharedPreferences("ArrayAds", Context.MODE_PRIVATE);
          Gson gson = new Gson();
          // With nothing saved the default is used and fromJson may return null, which the check
          // below handles.
          String json = sharedPrefs.getString("array", "");
          ArrayList<AdsidModel> savedAds = gson.fromJson(json, new TypeToken<ArrayList<AdsidModel>>() {
          }.getType());
          if (savedAds != null) {
              arrayAds.addAll(savedAds);
          }
      }
  }



  /**
   * Sorted by threshold, so floorEntry in format picks the largest threshold not above the value.
   */
  private static final NavigableMap<Long, String> suffixes = new TreeMap<>();
  static {
    suffixes.put(1_000L, "k");
    suffixes.put(1_000_000L, "M");
    suffixes.put(1_000_000_000L, "G");
    suffixes.put(1_000_000_000_000L, "T");
    suffixes.put(1_000_000_000_000_000L, "P");
    suffixes.put(1_000_000_000_000_000_000L, "E");
  }

  public static String format(long value) {
    //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
    if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
    // A negative value is formatted as its magnitude with a leading minus.
    if (value < 0) return "-" + format(-value);
    if (value < 1000) return Long.toString(value); //deal with easy case

    // For 1,550 the floor entry is 1,000 with "k"; 1550 / (1000 / 10) gives 15, which has a
    // fractional tenth, so the result is "1.5k".
    Map.Entry<Long, String> e = suffixes.floorEntry(value);
    Long divideBy = e.getKey();
    String suffix = e.getValue();
    long truncated = value / (divideBy / 10); //the number part of the output times 10
    // Decimals appear only for results under 10 units, and a zero tenth drops: 2,000 gives 20, and
    // since 2.0 equals 2 it prints "2k"; 123,456 gives 1234, which is 100 or more, so "123k".
    boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
    return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
  }
}
