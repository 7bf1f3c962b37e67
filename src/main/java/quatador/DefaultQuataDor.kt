/*
 * Transformer that always routes to the home path from ServiceUrls.
 */
package quatador

import app.routes.ServiceUrls
import app.steps.Step

class DefaultQuataDor(private val quataDorHelper: ServiceUrls) : Transformer {

    override suspend fun transform(): Step = Step(quataDorHelper.homePath())
}
