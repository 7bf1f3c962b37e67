/*
 * Immutable decode settings: by default decoding is enabled, RGB565 and hardware are allowed, and
 * maxSize is 4.
 */
package app.image3

class DecodeOptions(

     val isEnabled: Boolean = true,
     val isAllowRgb565: Boolean = true,
     val isAllowHardware: Boolean = true,
     val maxSize: Int = 4,
     val precision : h5.j_2 = h5.j_2.RESPECT_PERFORMANCE
){

}
