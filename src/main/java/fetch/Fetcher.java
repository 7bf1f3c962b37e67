package fetch;

import app.ipo.model.Application2;

import qu0.d_2;

/**
 * Takes a continuation as its last argument and returns an untyped Object.
 */
public interface Fetcher {

  Object fetch(
      Application2 input,
      d_2 continuation
  );

}
