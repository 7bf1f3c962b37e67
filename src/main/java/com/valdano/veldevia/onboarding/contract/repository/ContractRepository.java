package com.valdano.veldevia.onboarding.contract.repository;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Each method is a Kotlin suspend function seen from Java; the Continuation receives the result.
 */
public interface ContractRepository {

  Object submitContract(
      Function2 f2,
      Function2 f3,
      Function2 f4,
      Function1 f1,
      Continuation $completion);

  Object fetchContract(Continuation $completion);

  Object saveContract(
      Function2 f2,
      Function2 f3,
      Continuation $completion);
}
