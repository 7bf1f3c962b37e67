package app.db2;

import app.dao.ProfileDao;
import app.db.provider.DatabaseHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ResponseConverter implements Factory {

  /**
   * Builds the profile DAO from the holder through DatabaseProvider's static mapper, then returns it as passed
   * through checkNotNullFromProvides.
   */
  public static ProfileDao toResponse(
      DatabaseHolder databaseHolder
  ) {
    return Preconditions.checkNotNullFromProvides(
        DatabaseProvider.DatabaseMapper.toConnection(
            databaseHolder
        )
    );
  }

}
