package app.sync7;

import android.content.Context;

import java.util.List;

import app.hurdle4.RecordBase;

public interface Availability {
    boolean isReady();

    List pending();

    /**
     * schedule is the only member needing a Context and an Uploader.
     */
    boolean schedule(Context context, RecordBase recordBase, String value, Uploader uploader);
}
