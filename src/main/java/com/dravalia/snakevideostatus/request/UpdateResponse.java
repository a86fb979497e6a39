/*
 * Gson target for a reply whose "data" object holds version_code and redirect_url, both as
 * strings. The nested class is static, so Gson can build it without an outer instance. A missing
 * object or key reads null.
 */
package com.dravalia.snakevideostatus.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateResponse {
  @SerializedName("data")
  @Expose
  private UpdateData data = null;

  public UpdateData getData() {
    return data;
  }

  public static class UpdateData {
    @SerializedName("version_code")
    @Expose
    private String versionCode;
    @SerializedName("redirect_url")
    @Expose
    private String redirectUrl;

    public String getVersionCode() {
      return versionCode;
    }

    public String getRedirectUrl() {
      return redirectUrl;
    }
  }
}
