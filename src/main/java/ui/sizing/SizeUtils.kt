/*
 * Compares a Size with Size.ORIGINAL using data-class equality of both dimensions.
 */
package ui.sizing

object SizeUtils {
    fun isOriginal(size: Size): Boolean {
        return size == Size.ORIGINAL
    }


}
