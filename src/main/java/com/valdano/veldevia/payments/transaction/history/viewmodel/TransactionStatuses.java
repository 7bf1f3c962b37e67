/*
 * Turns integer transaction status codes into TransactionState values through one shared mapper
 * exposed as MAPPER.
 */
package com.valdano.veldevia.payments.transaction.history.viewmodel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.payments.TransactionState;

@Retention(RetentionPolicy.RUNTIME)
public @interface TransactionStatuses {

  StatusMapper MAPPER = StatusMapper.INSTANCE;

  final class StatusMapper {

    static final StatusMapper INSTANCE = new StatusMapper();

    private StatusMapper() {
      // prevent instantiation
    }

    public final TransactionState toStatus(int status) {
      // Only 2 and 3 map to COMPLETED and ERRORED; every other code, including 0, 1 and negatives,
      // is treated as PENDING.
      switch (status) {
        case 2:
          return TransactionState.COMPLETED;
        case 3:
          return TransactionState.ERRORED;
      }

      return TransactionState.PENDING;
    }
  }

}
