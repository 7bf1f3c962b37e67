/*
 * Holds a screener entry's identifiers and display text together with its price state. It answers
 * every ResizableLayout call by passing it on to that price state. The grid reads the title, ref
 * id and key from here, and reads the price, change and trend through the delegated calls.
 */
package screener3

import app.bolt.subscription.buildScripItemKey
import app.layout2.ResizableLayout
import app.layout2.ScripPriceState
import com.valdano.veldevia.common.util.TrendType

/**
 * priceInfo defaults to a new ScripPriceState for each instance. The setters change that same
 * object, which getPriceInfo also returns.
 */
class ScreenerStock (
    private val scripId : String,
    private val symbol : String,
    private val name : String,
    private val exchange : String,
    private val ppRefId:String,
    private val code:Int=0,
    private val title : String,
    private val url : String,
    private val priceInfo: ResizableLayout = ScripPriceState()
): ResizableLayout {
    override fun getPolicy(): TrendType {
        return priceInfo.getPolicy()
    }

    override fun getWidth(): Float {
        return priceInfo.getWidth()
    }

    override fun getHeight(): Float {
        return priceInfo.getHeight()
    }

    override fun setWidth(width: Float) {
        priceInfo.setWidth(width)
    }

    override fun getScale(): Float {
        return priceInfo.getScale()
    }

    override fun setScale(scale: Float) {
        priceInfo.setScale(scale)
    }

    override fun setHeight(height: Float) {
        priceInfo.setHeight(height)
    }

    fun getCode(): Long {
        return code.toLong()
    }

    fun getName(): String {
        return name
    }

    fun getPpRefId(): String {
        return ppRefId
    }

    fun getPriceInfo(): ResizableLayout {
        return priceInfo
    }

    fun getScripId(): String {
        return scripId
    }

    fun getSymbol(): String {
        return symbol
    }

    fun getTitle(): String {
        return title
    }

    /**
     * Combines scripId with code, widened to Long, as topicId. A code left at its default of 0
     * gives topicId 0.
     */
    fun getKey(): Any {
        return getScripId().buildScripItemKey(
            topicId = getCode().toLong()
        )
    }

}
