/*
 * Serializable type with no fields, carrying only a fixed serial version.
 */
package com.dravalia.snakevideostatus.model;

import java.io.Serializable;

public class AdsidModel implements Serializable {
  private static final long serialVersionUID = 1L;
}
