package asset

import java.io.Serializable

/**
 * A section's asset block ("assetDetail" in the section JSON). Its callers only test whether a
 * section carries one, so it holds no fields of its own.
 */
class AssetDetail : Serializable
