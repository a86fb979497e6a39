/*
 * Gson target for a reply whose "data" array holds quote images. getData returns null when the key
 * is missing.
 */
package com.dravalia.snakevideostatus.request;

import com.dravalia.snakevideostatus.model.QuotesModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class QuotesResponse {
  @SerializedName("data")
  @Expose
  private ArrayList<QuotesModel> data = null;

  public ArrayList<QuotesModel> getData() {
    return data;
  }
}
