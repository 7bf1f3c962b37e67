package app.database.provider

import android.content.Context
import androidx.room.Room
import app.db.provider.DatabaseHolder
import chimera.keyvalue.dao.ChimeraKeyValueDao
import com.valdano.database.AppDatabase

/**
 * [DatabaseModule] -> is the class to provide the dependencies related to data-base.
 */
object DatabaseModule {

    /**
     * [provideAppDatabase] -> is the function to provide the instance of [AppDatabase].
     * @param context -> receives the [Context].
     * @return returns the instance of [AppDatabase].
     */
    fun provideAppDatabase(
      context: Context):AppDatabase {
      // Every migration from AppDatabase.getMigrations() is registered, so Room has a path for
      // each schema version step. Without one for an installed version, Room fails when opening
      // the database.
      return  Room.databaseBuilder(
        context,
        AppDatabase::class.java,
        "phonepe-database", // Database name
      )
        .addMigrations(*AppDatabase.getMigrations())
        .build()
    }

  /**
   * [provideCacheDao] -> is the function to provide the instance of [ChimeraKeyValueDao].
   * @param roomDatabase -> receives the instance of [DatabaseHolder].
   * @return returns the instance of [ChimeraKeyValueDao].
   */
    fun provideCacheDao(roomDatabase: DatabaseHolder): ChimeraKeyValueDao {
       // The DAO comes from the DatabaseHolder passed in, not from the AppDatabase built above.
       return roomDatabase.getConfigDao()
    }


}
