/*
 * Names a string-keyed map of arbitrary values used as topic metadata.
 */
package com.valdano.appandroid.bullhorn.datasource.network.model.topic

class TopicMetadata : HashMap<String, Any>()
