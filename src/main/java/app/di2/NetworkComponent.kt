package app.di2

import android.content.Context
import app.dalnevia.NetworkInterceptorModule
import app.network4.ChecksumInterceptor

interface NetworkComponent {
    fun install(checksumInterceptor: ChecksumInterceptor)

    companion object Factory {
        // Every call goes through the builder; the interceptor module comes from
        // NetworkInterceptorModule.getInstance and is not built here.
        fun create(context: Context): NetworkComponent {
            return SubComponentFactory.builder()
                    .networkInterceptorModule(NetworkInterceptorModule.getInstance(context))
                    .build()
        }
    }
}
