/*
 * Gson target for one video status. It reads the id, name, imgurl, videourl and view keys, all as
 * strings. Values are set only by deserialization, and any absent key leaves its field null.
 */
package com.dravalia.snakevideostatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoModel implements Serializable {
  @SerializedName("id")
  @Expose
  private String id;
  @SerializedName("name")
  @Expose
  private String name;
  @SerializedName("imgurl")
  @Expose
  private String imgurl;
  @SerializedName("videourl")
  @Expose
  private String videourl;
  /**
   * The view count arrives as text. Numeric use needs parsing, and a null must be handled.
   */
  @SerializedName("view")
  @Expose
  private String view;
  private static final long serialVersionUID = 1L;

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getImgurl() {
    return imgurl;
  }

  public String getVideourl() {
    return videourl;
  }

  public String getView() {
    return view;
  }
}
