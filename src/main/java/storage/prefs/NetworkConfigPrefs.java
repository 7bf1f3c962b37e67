/*
 * Reads network settings from the "network_config" preferences file, and each getter returns a
 * built-in default when its key is absent. The Context given at construction is passed to every
 * inherited read and write, and the parent store reuses the SharedPreferences handle after its
 * first use. The two request limits come from storage only when the eligibility flag is set.
 * setSecurityLevel is the only writer.
 */
package storage.prefs;

import android.content.Context;

public class NetworkConfigPrefs extends PreferenceStore {
    private Context context;

    public NetworkConfigPrefs(Context context) {
        this.context = context;
    }

    @Override
    protected String getPrefsName() {
        return "network_config";
    }

    /**
     * Read under a fixed opaque key with a default of 2, then boxed to Integer.
     */
    public Integer getCacheVersion() {
        return Integer.valueOf(getInt(this.context, "d7021deb-3adb-448d-a48d-5e9ed1cda297", 2));
    }

    public int getConnectTimeout() {
        return getInt(this.context, "connect_timeout", 45);
    }

    public String getIpvMode(String defaultMode) {
        return getString(this.context, "ipv_mode", defaultMode);
    }

    /**
     * The stored value is read only when the eligibility flag is true. With the flag false, a
     * stored max_request of 100 still yields 64. getMaxRequestsPerHost applies the same gate with
     * 5.
     */
    public int getMaxRequests() {
        if (isEligibleForNetworkConfiguration()) {
            return getInt(this.context, "max_request", 64);
        }
        return 64;
    }

    public int getMaxRequestsPerHost() {
        if (isEligibleForNetworkConfiguration()) {
            return getInt(this.context, "max_request_per_host", 5);
        }
        return 5;
    }

    public int getWriteTimeout() {
        return getInt(this.context, "write_timeout", 45);
    }

    public long getKeepAliveSeconds() {
        return getLong(this.context, "keep_alive", 60);
    }

    public String getSecurityLevel() {
        return getString(this.context, "security_level", "v2");
    }

    public int getReadTimeout() {
        return getInt(this.context, "read_timeout", 45);
    }

    public boolean isAegisEnabled() {
        return getBoolean(this.context, "is_aegis_enabled", true);
    }

    public boolean isEligibleForNetworkConfiguration() {
        return getBoolean(this.context, "is_eligible_for_network_configuration", false);
    }

    /**
     * Reads the security level up to three times. An unset store falls back to "v2" and so returns
     * true, while a stored "v3" returns false.
     */
    public boolean isSecurityLevelSupported() {
        return "v2".equals(getSecurityLevel()) || "v3_1".equals(getSecurityLevel()) || "v4_1".equals(getSecurityLevel());
    }

    public boolean isTokenPassedInWhitelistedCall() {
        return getBoolean(this.context, "enable_token_to_be_passed_in_whitelisted_call", false);
    }

    /**
     * apply() writes to disk in the background, but the in-memory SharedPreferences changes at
     * once, so a following getSecurityLevel sees the new value.
     */
    public void setSecurityLevel(String securityLevel) {
        putString(this.context, "security_level", securityLevel);
    }
}
