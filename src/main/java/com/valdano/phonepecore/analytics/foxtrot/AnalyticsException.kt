/*
 * Declares an Exception subclass whose message goes straight to Exception.
 */
package com.valdano.phonepecore.analytics.foxtrot

class AnalyticsException(message: String): Exception(message) {

}
