package app.appinfo

/** The host app's details for the analytics payload builder, which may be built without them. */
interface AppInfo
