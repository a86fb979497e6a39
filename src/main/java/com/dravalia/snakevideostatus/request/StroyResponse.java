/*
 * Gson target for a reply whose "data" array holds story categories. getData returns null when the
 * key is missing.
 */
package com.dravalia.snakevideostatus.request;

import com.dravalia.snakevideostatus.model.StoryModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StroyResponse {
  @SerializedName("data")
  @Expose
  private ArrayList<StoryModel> data = null;

  public ArrayList<StoryModel> getData() {
    return data;
  }
}
