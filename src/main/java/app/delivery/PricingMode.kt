package app.delivery

// ─── PricingMode sealed class ────────────────────────────────────────────────
// Singleton modes, plus modes that carry a float value.

sealed class PricingMode {
    object ModeA  : PricingMode()
    object ModeB  : PricingMode()
    object ModeC  : PricingMode()
    object ModeD  : PricingMode()
    object ModeE  : PricingMode()
    object ModeF  : PricingMode()
    object ModeG  : PricingMode()
    object ModeH  : PricingMode()
    object ModeI  : PricingMode()
    object ModeJ  : PricingMode()
    object ModeK  : PricingMode()
    object ModeL  : PricingMode()
    object ModeM  : PricingMode()
    object ModeN  : PricingMode()
    /**
     * Value-carrying modes are plain classes, not data classes, so two instances with equal values
     * are not == to each other. Match them with is.
     */
    class  ModeO(val value: Float) : PricingMode()
    class  ModeP(val value: Float) : PricingMode()
    object ModeQ  : PricingMode()
    object ModeR  : PricingMode()
    object ModeS  : PricingMode()
    object ModeT  : PricingMode()
    object ModeU  : PricingMode()
    object ModeV  : PricingMode()
    object ModeW  : PricingMode()
    object ModeX  : PricingMode()
    object ModeY  : PricingMode()
    class  ModeZ(val value: Float) : PricingMode()
    object ModeA0 : PricingMode()
    object ModeB0 : PricingMode()
    class  ModeC0(val value: Float) : PricingMode()
    class  ModeD0(val value: Float) : PricingMode()
    /**
     * Here the value is private, so only code inside the class can read it. ModeO, ModeP, ModeZ,
     * ModeC0, ModeD0 and ModeI0 expose theirs.
     */
    class  ModeE0(private val value: Float) : PricingMode()
    class  ModeF0(private val value: Float) : PricingMode()
    class  ModeG0(private val value: Float) : PricingMode()
    class  ModeH0(private val value: Float) : PricingMode()
    class  ModeI0(val value: Float) : PricingMode()
}
