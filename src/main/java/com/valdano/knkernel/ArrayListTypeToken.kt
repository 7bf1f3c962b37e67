/*
 * Gson TypeToken subclass that keeps the ArrayList<Any> type available at runtime.
 */
package com.valdano.knkernel

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class ArrayListTypeToken : TypeToken<ArrayList<Any>>()
