package app.avatar2

/** Icons beside a button's label only decorate it: screen readers read the label alone. */
fun String.Companion.contentDescription(): String? = null

/** An enabled text button shows its label in capitals, as every button of the design system does. */
fun format(text: String): String = text.uppercase()
