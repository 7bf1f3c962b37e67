/*
 * Declares a callback that starts an IntentSender, taking the same argument list as Android's
 * startIntentSenderForResult.
 */
package app.intentsender;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

public interface IntentSenderLauncher {
    void launch(IntentSender intentSender, int requestCode, Intent fillInIntent, int flagMask, int flagValues, int extraFlags,
                Bundle options);
}
