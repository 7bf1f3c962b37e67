/*
 * Holds a list of fund titles whose elements may be of any type.
 */
package app.sorting

class FundsTitlesHolder(val fundsTitles: List<*>)
