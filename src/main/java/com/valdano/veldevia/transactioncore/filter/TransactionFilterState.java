package com.valdano.veldevia.transactioncore.filter;

import androidx.annotation.Keep;

import pd.c_2;

public enum TransactionFilterState {

  /**
   * Keep each annotation argument, constant name and value string identical when renaming any of
   * them.
   */
  @c_2("PENDING")
  @Keep
  PENDING("PENDING"),
  @c_2("DECLINED")
  @Keep DECLINED("DECLINED"),
  @c_2("FAILED")
  @Keep FAILED("FAILED"),
  @c_2("CANCELLED")
  @Keep CANCELLED("CANCELLED"),
  @c_2("SUCCESS")
  @Keep
  SUCCESS("SUCCESS"),
  @c_2("UNKNOWN")
  @Keep UNKNOWN("UNKNOWN");

  private final String value;

  TransactionFilterState(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

}
