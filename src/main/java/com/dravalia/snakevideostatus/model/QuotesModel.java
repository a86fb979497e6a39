/*
 * Gson target for one quote image. It reads the id and url keys, and the JSON key thumbnail_url
 * fills thumbnailUrl. Values are set only by deserialization, and missing keys read null.
 */
package com.dravalia.snakevideostatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuotesModel implements Serializable {
  @SerializedName("id")
  @Expose
  private String id;
  @SerializedName("url")
  @Expose
  private String url;
  @SerializedName("thumbnail_url")
  @Expose
  private String thumbnailUrl;
  private static final long serialVersionUID = 1L;

  public String getId() {
    return id;
  }

  public String getUrl() {
    return url;
  }

  public String getThumbnailUrl() {
    return thumbnailUrl;
  }
}
