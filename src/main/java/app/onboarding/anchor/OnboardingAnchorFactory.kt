/*
 * Resolves request validators for onboarding. A StringConstraint of "onboardingConfig" is
 * registered at construction under type "configProcessor" with key "1". getResolvedAnchors turns
 * each key into a new OnboardingConfigUpdater and keeps those whose anchor matches the constraint;
 * resolveConfigProcessorAnchor wraps it with a cast.
 */
package app.onboarding.anchor

import anchors.Anchor
import anchors.AnchorComparator
import anchors.AnchorResolver
import app.constraint.StringConstraint
import app.kyc2.OnboardingConfigUpdater
import kotlin.Pair as Pair2
import app.validation.RequestValidator
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

class OnboardingAnchorFactory : AnchorResolver {
    /**
     * Type name to ordered (anchor, key) pairs; getOrPut creates a type's list on first use.
     */
    private val processorsByType = HashMap<String, ArrayList<Pair2<Anchor, String>>>()

    private fun registerProcessor(anchor: Anchor, type: String, key: String) {
        val list = processorsByType.getOrPut(type) { ArrayList() }
        list.add(Pair2(anchor, key))
    }
    
    /**
     * Runs after processorsByType is initialized because it is declared below it.
     */
    init {
        registerDefaults()
    }

    private fun registerDefaults() {
        // Register config processor
        registerProcessor(
            StringConstraint().apply { value = "onboardingConfig" },
            "configProcessor",
            "1"
        )
    }

    override fun resolveConfigProcessorAnchor(constraint: StringConstraint, comparator: AnchorComparator?): ArrayList<RequestValidator> {
        val anchors = getResolvedAnchors("configProcessor", constraint, comparator)
        val list = ArrayList<RequestValidator>()
        for (a in anchors) {
            list.add(a as RequestValidator)
        }
        return list
    }

    override fun getResolvedAnchors(type: String, constraint: Anchor, comparator: AnchorComparator?): ArrayList<Any> {
        val result = ArrayList<Any>()
        // An unregistered type gives null here, and the method then returns an empty list.
        val list = processorsByType[type]
        if (list != null) {
            for (pair in list) {
                UUID.randomUUID().toString()
                val processor = createProcessor(pair.second)
                // With a comparator the match is comparator.isBefore(anchor, constraint); with
                // null it is anchor.accepts(constraint), e.g. the "onboardingConfig" anchor tested
                // against the caller's constraint.
                if (comparator != null && comparator.isBefore(pair.first, constraint) || comparator == null && pair.first.accepts(constraint)) {
                    result.add(processor!!)
                }
            }
        }
        return result
    }

    fun createProcessor(key: String): Any? {
        // Key "1" yields a new OnboardingConfigUpdater per call; any other key yields null.
        return when (key) {
            "1" -> OnboardingConfigUpdater()
            else -> null
        }
    }
}
