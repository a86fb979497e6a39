/*
 * Gson target for a reply whose "data" array holds video statuses. getData returns null when the
 * key is missing.
 */
package com.dravalia.snakevideostatus.request;

import com.dravalia.snakevideostatus.model.VideoModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoStatusResponse {
  @SerializedName("data")
  @Expose
  private ArrayList<VideoModel> data = null;

  public ArrayList<VideoModel> getData() {
    return data;
  }
}
