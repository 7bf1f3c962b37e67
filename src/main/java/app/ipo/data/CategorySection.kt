/*
 * Holds a titled group of subcategories, each a pair of strings.
 */
package app.ipo.data

class CategorySection(    val title: Pair<String, String>,
                          val subcategories: List<Pair<String, String>>)
