/*
 * Holds a read-only list of translator strings.
 */
package translators

class TranslatorList(val translators: List<String>)
