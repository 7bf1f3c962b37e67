package app.db2;

import app.dao.ProfileDao;
import app.db.provider.DatabaseHolder;

import it0.d_2;
import it0.g_2;

public abstract class ResponseConverter implements d_2 {

  /**
   * Builds the profile DAO from the holder through the provider factory, then returns it as passed
   * through g_2.d.
   */
  public static ProfileDao toResponse(
      DatabaseHolder databaseHolder
  ) {
    return g_2.d(
        DatabaseProvider.factory.provideProfileDao(
            databaseHolder
        )
    );
  }

}
