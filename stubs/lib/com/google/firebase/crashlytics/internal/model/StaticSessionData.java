// Stand-in for Firebase Crashlytics (not served by the registry): the app, OS and device data of a
// session, handed to the native component unread.
package com.google.firebase.crashlytics.internal.model;

public final class StaticSessionData {
}
