/*
 * Lists transaction filter states whose Gson names and getValue strings both equal each constant's
 * own name.
 */
package com.valdano.veldevia.transactioncore.filter;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public enum TransactionFilterState {

  @SerializedName("PENDING")
  @Keep
  PENDING("PENDING"),
  @SerializedName("DECLINED")
  @Keep DECLINED("DECLINED"),
  @SerializedName("FAILED")
  @Keep FAILED("FAILED"),
  @SerializedName("CANCELLED")
  @Keep CANCELLED("CANCELLED"),
  @SerializedName("SUCCESS")
  @Keep
  SUCCESS("SUCCESS"),
  @SerializedName("UNKNOWN")
  @Keep UNKNOWN("UNKNOWN");

  private final String value;

  TransactionFilterState(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

}
