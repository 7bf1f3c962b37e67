/*
 * Keeps a map from type string to registered (anchor, key) pairs and turns the matching entries
 * into fresh processor objects on every resolve. The init block registers one default: a
 * StringConstraint valued "userConfig" under type "configProcessor" with key "1".
 * getResolvedAnchors builds an object per entry through createProcessor and keeps it when the
 * comparator says the anchor comes before the constraint, or, with no comparator, when the anchor
 * accepts it.
 */
package configprocessor

import anchors.Anchor
import anchors.AnchorComparator
import anchors.AnchorResolver
import app.constraint.StringConstraint
import app.login.config.LoginConfigParser
import app.validation.RequestValidator
import java.util.UUID

class ConfigProcessorAnchorFactory : AnchorResolver {
    private val callbacksByType: HashMap<String?, ArrayList<Pair<Anchor?, Any?>?>> =
        HashMap()

    init {
        registerDefaults()
    }

    private fun registerCallback(anchor: Anchor?, type: String, key: String) {
        // Creates the list for a type on first registration.
        var callbacks = callbacksByType[type]
        if (callbacks == null) {
            callbacks = ArrayList()
            callbacksByType[type] = callbacks
        }

        // Duplicates are allowed, so the same pair registered twice yields two objects per
        // resolve.
        callbacks.add(Pair(anchor, key))
    }

    private fun registerDefaults() {
        val anchor = StringConstraint()
        anchor.value = "userConfig"
        registerCallback(anchor, "configProcessor", "1")

    }

    override fun resolveConfigProcessorAnchor(constraint: StringConstraint, comparator: AnchorComparator?): ArrayList<RequestValidator?> {
        val obs = getResolvedAnchors("configProcessor", constraint, comparator)
        val sortedObs = ArrayList<RequestValidator?>()
        for (o in obs) {
            // Throws ClassCastException if any resolved object is not a RequestValidator.
            sortedObs.add(o as RequestValidator)
        }
        return sortedObs
    }

    override fun getResolvedAnchors(type: String, constraint: Anchor, comparator: AnchorComparator?): ArrayList<Any> {
        val obs = ArrayList<Any>()

        val callbacks = callbacksByType[type]
        if (callbacks != null) {
            for (register in callbacks) {
                // The generated id is not used
                UUID.randomUUID().toString()
                // The object is built before the match test, so a new instance is created for
                // every entry even when it is then dropped.
                val ob = createProcessor(register!!.second as String)
                if (comparator != null && comparator.isBefore(register.first, constraint) ||
                    (comparator == null && register.first!!.accepts(constraint))) {
                    // If createProcessor returned null for an unknown key, this cast throws.
                    obs.add(ob as Any)
                }
            }
        }

        return obs
    }

    /**
     * Only key "1" maps to an object, a new LoginConfigParser; every other key gives null.
     */
    fun createProcessor(key: String): Any? {
        if ("1" == key) {
            return LoginConfigParser()
        }
        return null
    }
}
