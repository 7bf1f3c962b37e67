package app.database.provider;

import android.content.Context;

import com.valdano.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AppDatabaseProvider implements Factory {
    public static AppDatabase getAppDatabase(Context context) {
        // The result of checkNotNullFromProvides is cast, so any other type throws ClassCastException.
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAppDatabase(context));
    }
}
