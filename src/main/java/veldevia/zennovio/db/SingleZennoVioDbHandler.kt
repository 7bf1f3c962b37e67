package veldevia.zennovio.db

import fetching.ZennoVioOrderMapper
import zennovio.impl.ZennoVioRepository
import orders2.Order

open class SingleZennoVioDbHandler internal constructor(
    private val zennoVioRepo: ZennoVioRepository,
    private val zennoVioEntityTransformer: ZennoVioOrderMapper,
) : ZennoVioDbHandler {

    override fun handle(response: Order) {
        zennoVioRepo.saveOrder(transformResponse(response))
    }

    /**
     * Protected so that GroupZennoVioDbHandler can reuse the same mapping before it stores the
     * group status.
     */
    protected fun transformResponse(response: Order) =
        zennoVioEntityTransformer.toBookItem(response)
}
