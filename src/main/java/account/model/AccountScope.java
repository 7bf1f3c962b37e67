/*
 * Enumerates two account scopes, Profile and AccountInfo.
 */
package account.model;

public enum AccountScope
{
    Profile,
    AccountInfo
}
