/*
 * Reports whether strong biometric authentication can be used, and picks the BiometricManager
 * query by platform level. checkAvailability returns the raw status code together with an
 * availability flag, and isAvailable narrows that pair to a plain boolean.
 */
package app.biometric

import android.content.Context
import android.os.Build
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG

object BiometricAvailability {

     fun checkAvailability(context: Context): Pair<Int, Boolean> {
        val biometricManager = BiometricManager.from(context)
        var code: Int
        var isAvailable: Boolean

        // On API 30 and above, a BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED status still counts as
        // available, so the flag can be true while the code is not BIOMETRIC_SUCCESS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // API 30+: kiểm tra với BIOMETRIC_STRONG
            code = biometricManager.canAuthenticate(BIOMETRIC_STRONG);
            isAvailable = if (code == BiometricManager.BIOMETRIC_SUCCESS || code == BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED)
                        {true} else {false};
        } else {
            // Dưới API 30: gọi canAuthenticate() không tham số
            code = biometricManager.canAuthenticate()
            isAvailable = (code == BiometricManager.BIOMETRIC_SUCCESS)
        }

        return   code to isAvailable;
    }

    fun isAvailable(context: Context): Boolean {
        val checkAvailability = checkAvailability(context);

        val isAvailable = checkAvailability.second;
        if(!isAvailable)
        {
            return false;
        }

        val code = checkAvailability.first;
        // This also requires the code to be BIOMETRIC_SUCCESS, so a security-update-required
        // status returns false here even though checkAvailability flagged it as available.
        if (code == BiometricManager.BIOMETRIC_SUCCESS)
        {
            return true;
        }

        return false;
    }

}
