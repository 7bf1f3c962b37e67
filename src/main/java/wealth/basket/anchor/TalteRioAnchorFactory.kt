package wealth.basket.anchor

import anchors.Anchor
import anchors.AnchorComparator
import anchors.AnchorResolver
import app.validation.RequestValidator
import app.constraint.StringConstraint
import java.util.UUID
import kotlin.Pair as Pair2
import solsanex.TalteRioConfigHandler

/**
 * [TalteRioAnchorFactory] -> class that manages resolution of anchors.
 */
class TalteRioAnchorFactory : AnchorResolver {

  // Map for storing anchor configurations by type
  private val anchorsByType: MutableMap<String, ArrayList<Pair2<Anchor, String>>> = HashMap()

  init {
    // Defaults are registered at construction, so "configProcessor" resolves without further
    // setup.
    registerDefaults()
  }

  /**
   * [registerAnchor] -> Function to register an anchor.
   */
  private fun registerAnchor(constraint: Anchor, configKey: String, configValue: String) {
    // putIfAbsent keeps an existing list, so repeated registrations for a key append in order.
    anchorsByType.putIfAbsent(configKey, ArrayList())
    anchorsByType[configKey]?.add(Pair2(constraint, configValue))
  }

  /**
   * [registerDefaults] -> Function to register value with constraint.
   */
  private fun registerDefaults() {
    // For TalteRioConfigHandler
    registerAnchor(
      constraint = StringConstraint().apply { value = "talteRioConfig" },
      configKey = "configProcessor",
      configValue = "1"
    )
  }


  override fun resolveConfigProcessorAnchor(constraint: StringConstraint, anchorComparator: AnchorComparator?): ArrayList<RequestValidator> {
    val default = getResolvedAnchors("configProcessor",constraint,anchorComparator)
    // The cast is unchecked because T_CONTEXT is erased. A mismatch only appears when a caller
    // uses an element.
    return default.map { it as RequestValidator }.toCollection(ArrayList())
  }

  /**
   * [getResolvedAnchors] -> Function to perform getting of resolved anchors.
   */
  override fun getResolvedAnchors(configKey: String, constraint: Anchor, anchorComparator: AnchorComparator?): ArrayList<Any> {
    val resolvedAnchors = ArrayList<Any>()
    // An unregistered config key yields an empty list.
    anchorsByType[configKey]?.forEach {item ->
      val anchorClassName = UUID.randomUUID().toString()
      val anchorClass = createAnchor(item.second) //return TalteRio config processor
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
   * [createAnchor] -> Function to create an anchor.
   */
  fun createAnchor(className: String): Any? {
    // Config value "1" builds a new TalteRioConfigHandler on each call, and any other value
    // gives null.
    return when (className) {
      "1" -> {
        TalteRioConfigHandler()
      }
      else -> null
    }
  }
}
