package biometric

import android.content.Context
import app.network5.RestRequestBuilder
import app.thread.TaskExecutor
import com.valdano.veldevia.core.network.response.BaseResponse
import kotlinx.coroutines.withContext
import network.request.HttpMethod

/** The disable-biometric call, sent with the session's token. */
class BiometricStore(private val context: Context) : BiometricService {
    override suspend fun getResponse(): BaseResponse = withContext(TaskExecutor.ioContext) {
        RestRequestBuilder(context)
            .setSubUrl("apis/meta/v1/users/biometric/disable")
            .setRequestType(HttpMethod.POST)
            .build()
            .executeRequest()
    }
}
