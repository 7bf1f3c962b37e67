// Stand-in for Firebase Crashlytics (not served by the registry): the native crash component
// interface that crashlytics/CrashlyticsNativeBridge implements and forwards to. Members are the
// ones the bridge calls.
package com.google.firebase.crashlytics.internal;

import com.google.firebase.crashlytics.internal.model.StaticSessionData;

public interface CrashlyticsNativeComponent {
  NativeSessionFileProvider getSessionFileProvider(String sessionId);

  boolean hasCrashDataForCurrentSession();

  boolean hasCrashDataForSession(String sessionId);

  void prepareNativeSession(String sessionId, String generator, long startedAtSeconds, StaticSessionData sessionData);
}
