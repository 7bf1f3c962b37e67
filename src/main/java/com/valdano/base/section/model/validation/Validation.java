/*
 * Base validation rule identified by its type string, Serializable and filled by Gson.
 */
package com.valdano.base.section.model.validation;

import java.io.Serializable;

public class Validation implements Serializable {
  @com.google.gson.annotations.SerializedName("type")
  protected String type;

  public String getType() {
    return type;
  }
}
