package com.valdano.veldevia.onboarding.contract.repository;

import kotlin.coroutines.Continuation;

import app.function.l_2;
import app.function.p_2;

/**
 * Each method is a Kotlin suspend function seen from Java; the Continuation receives the result.
 */
public interface ContractRepository {

  Object submitContract(
      p_2 f2,
      p_2 f3,
      p_2 f4,
      l_2 f1,
      Continuation $completion);

  Object fetchContract(Continuation $completion);

  Object saveContract(
      p_2 f2,
      p_2 f3,
      Continuation $completion);
}
