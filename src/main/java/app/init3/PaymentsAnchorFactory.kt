/*
 * Keeps processor types mapped to anchor/key pairs, filled at construction with one
 * "configProcessor" entry whose anchor value is "paymentsConfig", and resolves constraints against
 * them. getResolvedAnchors creates the processor for each key of the requested type and keeps it
 * when the anchor matches; resolveConfigProcessorAnchor applies this to "configProcessor" and
 * casts every result to RequestValidator.
 */
package app.init3

import anchors.Anchor
import anchors.AnchorComparator
import anchors.AnchorResolver
import app.constraint.StringConstraint
import app.validation.RequestValidator
import com.valdano.veldevia.payments.config.PaymentConfigLoader
import java.util.UUID

class PaymentsAnchorFactory : AnchorResolver {
    private val processors = HashMap<String, ArrayList<Pair<Anchor, String>>>()

    init {
        registerDefaults()
    }

    private fun register(anchor: Anchor, type: String, key: String) {
        processors.getOrPut(type) { ArrayList() }.add(anchor to key)
    }

    private fun registerDefaults() {
        register(StringConstraint().apply { value = "paymentsConfig" }, "configProcessor", "1")
    }

    override fun resolveConfigProcessorAnchor(
        constraint: StringConstraint,
        comparator: AnchorComparator?
    ): ArrayList<RequestValidator> {
        val anchors = getResolvedAnchors("configProcessor", constraint, comparator)
        val callbacks = ArrayList<RequestValidator>()
        for (anchor in anchors) {
            // Throws ClassCastException if a created processor is not a RequestValidator.
            callbacks.add(anchor as RequestValidator)
        }
        return callbacks
    }

    override fun getResolvedAnchors(
        type: String,
        constraint: Anchor,
        comparator: AnchorComparator?
    ): ArrayList<Any> {
        val list = ArrayList<Any>()
        // Unregistered types return an empty list.
        val anchors = processors[type]
        if (anchors != null) {
            for ((anchor, key) in anchors) {
                val uuid = UUID.randomUUID().toString()
                val processor = createProcessor(key)

                // A non-null comparator decides by isBefore(anchor, constraint); only when it is
                // null does anchor.accepts apply.
                if ((comparator != null && comparator.isBefore(anchor, constraint)) ||
                    (comparator == null && anchor.accepts(constraint))) {
                    list.add(processor as Any)
                }
            }
        }
        return list
    }

    fun createProcessor(key: String): Any? = when(key) {
        "1" -> PaymentConfigLoader()
        else -> null
    }
}
