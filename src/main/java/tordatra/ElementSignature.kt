/*
 * Lets a type expose its identity as an element array; companion helpers compare two signatures
 * element by element and hash an array by its contents.
 */
package tordatra

interface ElementSignature {
    fun getElements(): Array<Any?>

    // Helpers to compare and hash the elements of signatures.
    companion object {
        // Gives false when either argument, including null, is not an ElementSignature.
        fun sameElements(a: Any?, b: Any?): Boolean {
            return if (a is ElementSignature && b is ElementSignature) {
                arraysEqual(a.getElements(), b.getElements())
            } else false
        }

        fun arraysEqual(first: Array<Any?>, second: Array<Any?>): Boolean {
            if (first.size != second.size) {
                return false
            }
            for (i in first.indices) {
                // Uses == per index, so nested arrays match only if they are the same instance.
                if (first[i] != second[i]) {
                    return false
                }
            }
            return true
        }

        fun hashElements(elements: Array<Any?>): Int {
            return elements.contentHashCode()
        }
    }
}
