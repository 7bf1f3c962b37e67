package discover

import com.valdano.veldevia.common.util.PercentChangeCalculator
import app.format.AmountFormatter
import app.instrument.icon.ImageUrlBuilder
import app.recommendation.Instrument
import screener3.ScreenerStock

/**
 * Mapper from [Instrument] to the [ScreenerStock] display model.
 */
object InstrumentMapper {

    /**
     * Convert Instrument to ScreenerStock.
     *
     * Maps:
     * - instrumentId → instrumentId
     * - name → title (display name)
     * - symbol → subtitle (trading symbol)
     * - exchange → exchange
     * - ltp → width (last traded price)
     * - percentage change → scale
     * - absolute change → height
     */
    fun Instrument.toDisplayModel(): ScreenerStock {
        // Both title and assetDisplayName take name, and imageUrl comes from ppRefId alone.
        return ScreenerStock(
            scripId = this.instrumentId,
            title = this.name,
            symbol = this.symbol,
            exchange = this.exchange,
            ppRefId = this.ppRefId,
            code = this.boltId,
            name = this.name,
            url = ImageUrlBuilder.buildIconUrl(pprefId = this.ppRefId,),
        ).apply {
            // Inside apply, this is the ScreenerStock, so the Instrument fields need the
            // this@toDisplayModel label. height subtracts in paise before converting: ltp 10550
            // and prevClose 10000 pass 550.
            width = AmountFormatter.paiseToRupees(this@toDisplayModel.ltp)
            // changePercent
            scale = PercentChangeCalculator.calculatePercentChange(
                AmountFormatter.paiseToRupees(this@toDisplayModel.ltp),
                AmountFormatter.paiseToRupees(this@toDisplayModel.prevClose)
            )
            // change
            height = AmountFormatter.paiseToRupees(this@toDisplayModel.ltp - this@toDisplayModel.prevClose)
        }
    }
}
