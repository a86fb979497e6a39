/*
 * Gson target for one story category, read from the id, name and url keys. id is a primitive int,
 * so a missing key reads 0 rather than null.
 */
package com.dravalia.snakevideostatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoryModel implements Serializable {
  @SerializedName("id")
  @Expose
  private int id;
  @SerializedName("name")
  @Expose
  private String name;
  @SerializedName("url")
  @Expose
  private String url;
  private static final long serialVersionUID = 1L;

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getUrl() {
    return url;
  }
}
