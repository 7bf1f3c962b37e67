package app.model2

/** The host's file access handed to the analytics kernel, which keeps it (as the module's event sink). */
interface FileManager
