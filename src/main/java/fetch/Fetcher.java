package fetch;

import app.ipo.model.Application2;

import kotlin.coroutines.Continuation;

/**
 * Takes a continuation as its last argument and returns an untyped Object.
 */
public interface Fetcher {

  Object fetch(
      Application2 input,
      Continuation continuation
  );

}
