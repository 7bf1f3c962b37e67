/*
 * Maps integer codes to template types, and fromValue returns UNSUPPORTED for any unmatched code.
 */
package app.template

enum class TemplateType(val value: Int) {
    UNSUPPORTED(0), PRIMARY(1), FALLBACK(2);

    companion object {
        fun fromValue(value: Int): TemplateType {
            values().forEach { if (it.value == value) return it }
            return UNSUPPORTED
        }
    }
}
