/*
 * Holds a process-wide ChimeraManager that forwards key lookups to a TaskSubmitter wrapping the
 * use-case chain. initialize must run before any lookup because the constructor is private and
 * only initialize creates the instance. Later calls return the first instance and ignore the
 * dependencies they pass.
 */
package app.chimera

import app.chimera.injection.ChimeraCacheUseCase
import app.ipc.messages.Priority
import com.valdano.chimera.vault.models.ChimeraUseCaseSuccessResponse
import app.network2.NetworkDependencies
import common.enums.RetryCount
import common.enums.ValidityType
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex

open class ChimeraManager private constructor(private val holder: TaskSubmitter) {



    companion object  {

        private var instance: ChimeraManager? = null;
        private val mutex: Mutex = Mutex();

         fun initialize(chimeraInitializer: NetworkDependencies) : ChimeraManager
         {
             // This blocks the calling thread until the check finishes, and the mutex stops two
             // concurrent first calls from each building an instance.
             runBlocking executor@{

                 if (instance != null)
                     return@executor

                 mutex.lock()
                 if (instance == null) {
                     instance = ChimeraManager(TaskSubmitter(
                             ChimeraUseCase(ChimeraCacheUseCase(chimeraInitializer))
                         )
                     )
                 }
                 mutex.unlock()

             };

             return instance!!;
         };
    }

     /**
      * The defaults take the NONE values of ValidityType and RetryCount, normal priority, and both
      * flags off, and every argument passes unchanged to the submitter.
      */
     suspend fun resolveKeyFromChimera(keys: ArrayList<String>,
                      contextId: String = ValidityType.NONE.value,
                      maxRetryCount: Int = RetryCount.NONE.count,
                      priority : Priority = Priority.PRIORITY_TYPE_NORMAL,
                       tryNetIfGetCmplxFailed: Boolean = false,
                       isUseCache: Boolean = false): ChimeraUseCaseSuccessResponse {
        return holder.submitTask(keys, contextId, maxRetryCount, priority, tryNetIfGetCmplxFailed, isUseCache);
    }


}
