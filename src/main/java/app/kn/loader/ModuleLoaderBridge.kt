package app.kn.loader

/** The kernel's module loader, handed to the analytics success processor (none is given here). */
interface ModuleLoaderBridge
