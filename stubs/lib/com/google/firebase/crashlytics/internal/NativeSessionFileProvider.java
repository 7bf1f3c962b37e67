// Stand-in for Firebase Crashlytics (not served by the registry): the files a native crash session
// leaves behind; any may be null.
package com.google.firebase.crashlytics.internal;

import java.io.File;

public interface NativeSessionFileProvider {
  File getMinidumpFile();

  File getBinaryImagesFile();

  File getMetadataFile();

  File getSessionFile();

  File getAppFile();

  File getDeviceFile();
}
