package app.image3

private class LargeSizeCheck(logger: Logger) : SizeCheck() {

    companion object{


    }

    /**
     * Both dimensions must be larger than 100 px; non-pixel dimensions count as unbounded.
     */
    override fun isLargeEnough(size: q5.i_2): Boolean {
        // Example: 120x80 px fails on height, while a non-pixel width counts as Int.MAX_VALUE and
        // passes.
        val width = (size.b() as? q5.c_2.a_2)?.a ?: Int.MAX_VALUE
        if (width <= 100) return false

        val height = (size.a() as? q5.c_2.a_2)?.a ?: Int.MAX_VALUE
        if (height <= 100) return false

        return true
    }

    override fun isHardwareAllowed(): Boolean {
        return Composer.isHardwareAvailable(null)
    }

}
