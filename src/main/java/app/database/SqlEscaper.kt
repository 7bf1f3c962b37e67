/*
 * Quotes a string as an SQL literal through Android's DatabaseUtils or, if that call throws, by
 * hand.
 */
package app.database

import android.database.DatabaseUtils

object SqlEscaper {
    @JvmStatic
    fun escapeSqlString(string: String): String {
        return try {
            DatabaseUtils.sqlEscapeString(string)
        } catch (e: Exception) {
            val sb = StringBuilder()
            sb.append('\'')
            if (string.indexOf('\'') != -1) {
                for (c in string.toCharArray()) {
                    // Each single quote is doubled, so it's becomes 'it''s'.
                    if (c == '\'') sb.append('\'')
                    sb.append(c)
                }
            } else {
                sb.append(string)
            }
            sb.append('\'')
            sb.toString()
        }
    }
}
