/*
 * Holds process-wide host and URL settings in static fields that init fills in. init stores the
 * application context and pulls three host arrays from the source's map by integer keys. It then
 * derives every URL from the selected API host and a set of fixed hosts. Until init runs,
 * getBaseUrl returns the empty string.
 */
package app.network7;

import android.content.Context;

import java.util.HashMap;

import storage.prefs.NetworkConfigPrefs;

public abstract class HostConfig {
    private static String adServeUrl = "";
    private static String adsHost = "ads-testing.example";
    private static String apiHost = "";
    private static String baseUrl = "";
    private static Context context = null;
    public static int envDefault = 1;
    private static String[] extraHosts;
    private static String[] hostOptions;
    private static String[] otherHosts;

    private static String documentsUrl = "";
    public static int envPrimary = 1;
    public static int envSecondary = 2;
    private static String documentsHost = "documents.example";
    private static String publicDocsHost = "documents.example";

    private static String publicDocsUrl = "";

    private static String publicUrl = "";

    public interface ConfigSource {
        HashMap getHostGroups();

        Context getContext();
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    // Version 2 uses the first host option, anything else the second.
    private static String selectHost(NetworkConfigPrefs networkConfigPrefs) {
        if (networkConfigPrefs.getCacheVersion().intValue() == 2) {
            return hostOptions[0];
        }
        return hostOptions[1];
    }

    /**
     * apiHost must be chosen before baseUrl is built from it. The other URLs depend only on the
     * fixed hosts assigned just above them.
     */
    private static void configureUrls(NetworkConfigPrefs networkConfigPrefs) {
        apiHost = selectHost(networkConfigPrefs);
        documentsHost = "documents.example";
        publicDocsHost = "docs.example";
        adsHost = "ads.example";
        baseUrl = "https://" + apiHost;
        documentsUrl = "https://" + documentsHost;
        publicDocsUrl = "https://" + publicDocsHost;
        publicUrl = "https://" + publicDocsHost + "/public";
        adServeUrl = "https://" + adsHost + "/apis/adserve/dpor25/{publisherId}/{siteId}";
    }

    public static void init(ConfigSource configSource) {
        // Stores the application context rather than the one passed in, so the static field does
        // not reference a shorter-lived context.
        context = configSource.getContext().getApplicationContext();
        extraHosts = (String[]) configSource.getHostGroups().get(Integer.valueOf(2));
        // Group 1 must exist, and it needs at least two entries whenever the cached version is not
        // 2, because selectHost then reads index 1. If group 1 is missing, hostOptions is null and
        // selectHost throws.
        hostOptions = (String[]) configSource.getHostGroups().get(Integer.valueOf(1));
        otherHosts = (String[]) configSource.getHostGroups().get(Integer.valueOf(3));
        configureUrls(new NetworkConfigPrefs(context));
    }
}
