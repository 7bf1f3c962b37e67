package com.pp.certificatetransparency.internal.loglist

import retrofit2.http.GET
import retrofit2.http.Headers

/**
 * no-cache makes any HTTP cache revalidate with the server before reuse. Max-Size values are byte
 * counts: 1048576 is 1 MiB and 2097152 is 2 MiB.
 */
internal interface LogListService {
    /**
     * Fetch the log list contents (bytes)
     * Expected JSON ≤ 1MB
     */
    @Headers("Cache-Control: no-cache", "Max-Size: 1048576")
    @GET("log_list.json")
    suspend fun getLogList(): ByteArray

    /**
     * Fetch the log list signature
     * Expected signature ≤ 512 bytes
     */
    @Headers("Cache-Control: no-cache", "Max-Size: 512")
    @GET("log_list.sig")
    suspend fun getLogListSignature(): ByteArray

    /**
     * Fetch the zipped log list
     * Expected zip ≤ 2MB (safety cap)
     */
    @Headers("Cache-Control: no-cache", "Max-Size: 2097152")
    @GET("log_list.zip")
    suspend fun getLogListZip(): ByteArray

}
