/*
 * Gson target for a reply whose "data" array holds story texts. getData returns null when the key
 * is absent.
 */
package com.dravalia.snakevideostatus.request;

import com.dravalia.snakevideostatus.model.StoryGetModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StoryGetResponse {
  @SerializedName("data")
  @Expose
  private ArrayList<StoryGetModel> data = null;

  public ArrayList<StoryGetModel> getData() {
    return data;
  }
}
