package debug;

import android.util.Log;

import java.util.function.Supplier;

/** Debug lines whose text is built only when debug logging is on for the tag. */
public final class DebugLog {
  private DebugLog() {
  }

  public static void log(String tag, Supplier<String> message) {
    if (Log.isLoggable(tag, Log.DEBUG)) Log.d(tag, message.get());
  }
}
