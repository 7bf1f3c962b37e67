package search.anchor

import anchors.Anchor
import anchors.AnchorComparator
import anchors.AnchorResolver
import app.validation.RequestValidator
import app.constraint.StringConstraint
import app.search.SearchConfigLoader
import java.util.UUID
import kotlin.Pair as Pair2

/**
 * [SearchAnchorFactory] resolves anchors to the search config processor.
 */
class SearchAnchorFactory : AnchorResolver {

  /**
   * Maps each config key to its registered (constraint, config value) pairs. Each key's list keeps
   * the order of registration.
   */
  private val anchorsByType: MutableMap<String, ArrayList<Pair2<Anchor, String>>> = HashMap()
  init {
    // Defaults are registered at construction, so a new factory resolves "configProcessor" with no
    // further setup.
    registerDefaults()
  }

  private fun registerAnchor(constraint: Anchor, configKey: String, configValue: String) {
    // putIfAbsent keeps an existing list, so later registrations for the same key append instead
    // of replacing it.
    anchorsByType.putIfAbsent(configKey, ArrayList())
    anchorsByType[configKey]?.add(Pair2(constraint, configValue))
  }

  /**
   * [registerDefaults] -> is the function to register the default anchors.
   */
  private fun registerDefaults() {
    // For SearchConfigLoader
    registerAnchor(
      constraint = StringConstraint().apply { value = "searchConfig" },
      configKey = "configProcessor",
      configValue = "1"
    )
  }


  override fun resolveConfigProcessorAnchor(constraint: StringConstraint, anchorComparator: AnchorComparator?): ArrayList<RequestValidator> {
    val default = getResolvedAnchors("configProcessor",constraint,anchorComparator)
    // The cast is unchecked because T_CONTEXT is erased. A type mismatch only appears when a
    // caller uses an element.
    return default.map { it as RequestValidator }.toCollection(ArrayList())
  }

/**
 * [getResolvedAnchors] -> is the function to perform the task of getting the resolved anchors.
 * @param configKey -> receives the config key.
 * @param constraint -> receives the [Anchor] constraint.
 * @param anchorComparator -> receives the [AnchorComparator].
 * @return returns the [ArrayList] of [Any].
 */
  override fun getResolvedAnchors(configKey: String, constraint: Anchor, anchorComparator: AnchorComparator?): ArrayList<Any> {
    val resolvedAnchors = ArrayList<Any>()
    // An unregistered config key yields an empty list.
    anchorsByType[configKey]?.forEach {item ->
      val anchorClassName = UUID.randomUUID().toString()
      val anchorClass = createAnchor(item.second) //return SearchConfig processor
      // When a comparator is given, only isBefore decides. accepts is used only when the
      // comparator is null.
      if ((anchorComparator?.isBefore(item.first, constraint) ?: false) ||
        (anchorComparator == null && item.first.accepts(constraint))
      ) {
        resolvedAnchors.add(anchorClass as Any)
      }
    }
    return resolvedAnchors
  }

  /**
   * [createAnchor] -> is the function to create the anchor.
   * @return returns the [SearchConfigLoader] for "1", else null.
   */
  fun createAnchor(className: String): Any? {
    // Config value "1" builds a new SearchConfigLoader on each call, and any other value gives
    // null.
    return when (className) {
      "1" -> {
        SearchConfigLoader()
      }
      else -> null
    }
  }
}
