/*
 * Loads native libraries at most once per name through one shared instance, with a separate
 * coroutine mutex for each library name. loadLibrary checks a shared set of loaded names without
 * locking, then takes that name's mutex inside runBlocking, checks again, and calls tryLoad.
 * tryLoad tries one loading mode and falls back to the other. If both fail, it throws a Throwable
 * whose message bundles both failures and a recursive listing of the app's native library
 * directory. loadLibrary catches that failure and returns false instead of passing it on.
 */
package com.valdano.util

import android.content.Context
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import com.getkeepsafe.relinker.ReLinker
import java.io.File
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

class NativeLibraryLoader private constructor(private val appContext: Context) {
    /**
     * Synchronized because the unlocked check at the start of loadLibrary reads it from any
     * calling thread, outside every mutex.
     */
    private val loadedLibraries: MutableSet<String> = Collections.synchronizedSet(HashSet())
    private val listeners: MutableSet<Any> = HashSet()
    /**
     * One mutex per library name. Calls for different libraries do not wait on each other, while
     * calls for the same name are serialized.
     */
    private val mutexes: ConcurrentMap<String, Mutex> = ConcurrentHashMap()

    /**
     * Implemented in native code. loadLibrary calls it only after one particular library name has
     * just been loaded, so the native symbol is present by then.
     */
    external fun h2(): Boolean

    /**
     * Each call returns a new unlocked Mutex. Only the first one stored for a name in mutexes is
     * ever locked.
     */
    fun newMutex(): Mutex {
        return Mutex()
    }

    /**
     * Produces a comma-separated list of file names under the app's native library directory for
     * the failure report. It returns an empty string when the path is null.
     */
    private fun describeNativeLibraryDir(context: Context): String {
        val nativeLibraryDir = context.applicationInfo.nativeLibraryDir ?: return ""
        return listLibraryFiles(File(nativeLibraryDir)).joinToString()
    }

    /**
     * byPath chooses ReLinker with the context; otherwise the name goes to System.loadLibrary.
     */
    private fun loadLibraryByMode(context: Context, name: String, byPath: Boolean) {
        if (byPath) {
            ReLinker.loadLibrary(context, name)
        } else {
            System.loadLibrary(name)
        }
    }

    // Retries with the other loading mode and reports both failures if that fails too
    private fun tryLoad(name: String, byPath: Boolean) {
        try {
            loadLibraryByMode(appContext, name, byPath)
            return
        } catch (badBinaryFormatException: Throwable) {
            // Records the first attempt's mode and message. ST2 and EXP2 stay blank unless the
            // fallback also fails. Example: with byPath=false, System.loadLibrary fails and
            // ReLinker is tried next; if that fails too, ST1 is "false" and ST2 is "true".
            val packer = mutableMapOf<String, Any>(
                "SRC" to "NativeLibraryLoader",
                "LIB" to name,
                "ST1" to byPath.toString(),
                "ST2" to "",
                "EXP1" to badBinaryFormatException.message.toString(),
                "EXP2" to "",
                "FS" to describeNativeLibraryDir(appContext)
            )
            // Tries the opposite mode. If this succeeds, tryLoad returns normally, so the caller
            // marks the library as loaded.
            try {
                loadLibraryByMode(appContext, name, !byPath)
            } catch (unsatisfiedLinkErrorAttempt2: Throwable) {
                try {
                    packer["ST2"] = (!byPath).toString()
                    packer["EXP2"] = unsatisfiedLinkErrorAttempt2.message.toString()
                    // The whole map, rendered with toString, becomes the message, so both attempts
                    // and the directory listing travel in one Throwable.
                    throw Throwable(packer.toString())
                } finally {
                    try {
                        val iterator = listeners.iterator()
                        if (iterator.hasNext()) {
                            iterator.next()
                            throw NullPointerException()
                        }
                    } catch (ignored: Throwable) {
                    }
                }
            }
            try {
                val iterator = listeners.iterator()
                if (iterator.hasNext()) {
                    iterator.next()
                    throw NullPointerException()
                }
            } catch (ignored: Throwable) {
            }
        }
    }

    /**
     * Walks the directory tree depth-first and collects bare file names, not paths. A directory
     * whose listFiles returns null adds nothing, and files with the same name in different
     * subdirectories each appear.
     */
    private fun listLibraryFiles(nativeLibDir: File?): List<String> {
        if (nativeLibDir == null) {
            return emptyList()
        }
        return if (nativeLibDir.isDirectory) {
            val files = mutableListOf<String>()
            nativeLibDir.listFiles()?.forEach { file ->
                files.addAll(listLibraryFiles(file))
            }
            files
        } else {
            listOf(nativeLibDir.name)
        }
    }

    /**
     * Uses the default mode, so System.loadLibrary is tried first and ReLinker second.
     */
    fun load(libraryName: String): Boolean = loadLibrary(libraryName, false)

    fun loadLibrary(libraryName: String, byPath: Boolean = false): Boolean {
        try {
            if (!loadedLibraries.contains(libraryName)) {
                // runBlocking blocks the calling thread while it suspends on mutex.lock, so the
                // method stays synchronous for callers.
                runBlocking {
                    var mutex = mutexes[libraryName]
                    if (mutex == null) {
                        val createdMutex = newMutex()
                        // putIfAbsent returns the mutex another thread stored first, if any. In
                        // that case the newly created one is discarded, so racing callers share a
                        // single lock.
                        mutex = mutexes.putIfAbsent(libraryName, createdMutex) ?: createdMutex
                    }
                    mutex.lock()
                    try {
                        // Second check under the lock. A caller that waited while another thread
                        // loaded the library finds the name present here and skips tryLoad.
                        if (!loadedLibraries.contains(libraryName)) {
                            tryLoad(libraryName, byPath)
                            // Added only after tryLoad returns. If tryLoad throws, the name stays
                            // absent, so a later call tries again.
                            loadedLibraries.add(libraryName)
                        }
                    } finally {
                        // Released in finally so that a failed load does not leave later callers
                        // for the same name suspended on the lock.
                        mutex.unlock()
                    }
                    val iterator = listeners.iterator()
                    if (iterator.hasNext()) {
                        iterator.next()
                        throw NullPointerException()
                    }
                }
                // Runs for every caller that found the name absent at the unlocked check,
                // including callers that then waited while another thread did the load.
                if ("phonepe-cryptography-support-lib" == libraryName) {
                    h2()
                    return true
                }
            }
            // Names already in loadedLibraries reach here directly, without touching any mutex.
            return true
        } catch (ignored: SecurityException) {
            val iterator = listeners.iterator()
            if (iterator.hasNext()) {
                iterator.next()
                throw NullPointerException()
            }
        } catch (ignored: NullPointerException) {
            val iterator = listeners.iterator()
            if (iterator.hasNext()) {
                iterator.next()
                throw NullPointerException()
            }
        } catch (ignored: UnsatisfiedLinkError) {
            val iterator = listeners.iterator()
            if (iterator.hasNext()) {
                iterator.next()
                throw NullPointerException()
            }
        } catch (ignored: Exception) {
            val iterator = listeners.iterator()
            if (iterator.hasNext()) {
                iterator.next()
                throw NullPointerException()
            }
        } catch (ignored: Error) {
            val iterator = listeners.iterator()
            if (iterator.hasNext()) {
                iterator.next()
                throw NullPointerException()
            }
        } catch (ignored: Throwable) {
            val iterator = listeners.iterator()
            if (iterator.hasNext()) {
                iterator.next()
                throw NullPointerException()
            }
        }
        val iterator = listeners.iterator()
        if (iterator.hasNext()) {
            iterator.next()
            RuntimeException("LIB_NOT_FOUND")
            throw NullPointerException()
        }
        // Reached only through one of the catch blocks above, after a load failure.
        return false
    }

    companion object {
        private var instance: NativeLibraryLoader? = null

        /**
         * Lazy singleton with double-checked locking on the class object. It keeps the application
         * context rather than the passed context, and ignores the context argument once an
         * instance exists.
         */
        fun getInstance(context: Context): NativeLibraryLoader {
            var localInstance: NativeLibraryLoader? = instance
            if (localInstance == null) {
                synchronized(NativeLibraryLoader::class.java) {
                    localInstance = instance
                    if (localInstance == null) {
                        val applicationContext = context.applicationContext
                        val newInstance = NativeLibraryLoader(applicationContext)
                        instance = newInstance
                        localInstance = newInstance
                    }
                }
            }
            return localInstance!!
        }
    }
}
