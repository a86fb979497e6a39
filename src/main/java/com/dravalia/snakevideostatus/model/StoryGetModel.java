/*
 * Gson target holding one story's text from the JSON key "quote". A missing key leaves it null.
 */
package com.dravalia.snakevideostatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoryGetModel implements Serializable {
  @SerializedName("quote")
  @Expose
  private String quote;
  private static final long serialVersionUID = 1L;

  public String getQuote() {
    return quote;
  }
}
