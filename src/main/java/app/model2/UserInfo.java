/*
 * Read-only view of a user account: contact details, status, codes, locale and permissions.
 */
package app.model2;

/**
 * Interface for user account information.
 */
public interface UserInfo {
    String getPhone();

    String getName();

    String getEmail();

    boolean isActive();

    int getCode();

    int getAppVersionCode();

    String getApplicationLocale();

    String getPermissions();
}
