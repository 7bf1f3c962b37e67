/*
 * A Gson type token for ArrayList<Any> that keeps the generic list type available at runtime.
 */
package obsavex.viewmodel

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class ListTypeToken : TypeToken<ArrayList<Any>>()
