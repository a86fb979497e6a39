/*
 * Gson target for a reply whose "data" array holds quote categories. getData returns null when the
 * key is absent.
 */
package com.dravalia.snakevideostatus.request;

import com.dravalia.snakevideostatus.model.QuotesCatModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class QuotesCatResponse {
  @SerializedName("data")
  @Expose
  private ArrayList<QuotesCatModel> data = null;

  public ArrayList<QuotesCatModel> getData() {
    return data;
  }
}
