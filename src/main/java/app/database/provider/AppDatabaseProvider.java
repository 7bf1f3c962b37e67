package app.database.provider;

import android.content.Context;

import com.valdano.database.AppDatabase;

import it0.d_2;
import it0.g_2;

public abstract class AppDatabaseProvider implements d_2 {
    public static AppDatabase getAppDatabase(Context context) {
        // The result of g_2.d is cast, so any other type throws ClassCastException.
        return (AppDatabase) g_2.d(DatabaseModule.INSTANCE.provideAppDatabase(context));
    }
}
