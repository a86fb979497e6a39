/*
 * Gson-mapped body holding the "adsid" array as AdsidModel entries; the field stays null when the
 * JSON lacks that key, and a fixed serialVersionUID keeps serialized forms tied to this class.
 */
package com.dravalia.snakevideostatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MainModel implements Serializable {
  @SerializedName("adsid")
  @Expose
  private ArrayList<AdsidModel> adsid = null;
  private static final long serialVersionUID = 4554856712070587392L;

  public ArrayList<AdsidModel> getAdsid() {
    return adsid;
  }

  public void setAdsid(ArrayList<AdsidModel> adsid) {
    this.adsid = adsid;
  }
}
