/*
 * Holds two loader flags; loadLoader reports true when either flag is set.
 */
package entrypoint

data class EntryPointLoader(val circularLoader : Boolean = false, val dialogueLoader : Boolean = false){
    fun loadLoader() = circularLoader || dialogueLoader
}
