/*
 * Gathers what a report needs to identify the app. The caller supplies the key, secret, file list
 * and configuration, and create reads the package name, session id and version details from the
 * running package. The constructor only stores its arguments; create derives the rest and then
 * delegates to it.
 */
package app.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

import crashlytics.AppConfig;

public class AppInfo {
    public final List files;
    public final String key;
    public final String packageName;
    public final String secret;
    public final String sessionId;
    public final String versionCode;
    public final String versionName;
    public final AppConfig config;

    public AppInfo(String key, String secret, List files, String sessionId, String packageName, String versionCode, String
            versionName, AppConfig config) {
        this.key = key;
        this.secret = secret;
        this.files = files;
        this.sessionId = sessionId;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.config = config;
    }

    /**
     * Throws PackageManager.NameNotFoundException when the package manager has no entry for this
     * package. The int version code becomes a decimal string, so 57 gives "57". A null version
     * name falls back to "0.0".
     */
    public static AppInfo create(Context context, IdManager fileManager, String appKey, String appSecret, List files,
            AppConfig config) throws PackageManager.NameNotFoundException {
        final String packageName = context.getPackageName();
        final String sessionId = fileManager.getId();
        final PackageInfo pacInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        final String versionCode = Integer.toString(pacInfo.versionCode);
        final String versionName = pacInfo.versionName == null ? "0.0" : pacInfo.versionName;
        return new AppInfo(appKey, appSecret, files, sessionId, packageName, versionCode, versionName, config);
    }
}
