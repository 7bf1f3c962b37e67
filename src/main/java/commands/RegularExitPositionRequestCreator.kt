package commands

import app.positions.Position
import countdown.PositionMath
import grouping.RegularOrderRequest
import java.util.UUID
import kotlin.math.abs

/**
 * The exit-all requests of intraday (MIS) positions: for each one a market order on the other side
 * for its open quantity.
 */
class RegularExitPositionRequestCreator : CommandHandler {
    override suspend fun handle(list: List<Position>): List<Any> = list.map { position ->
        RegularOrderRequest(
            UUID.randomUUID().toString(),
            "REGULAR",
            position.ppRefId,
            PositionMath.getSide(position).value,
            position.positionProductType,
            "MARKET",
            "DAY",
            abs(position.netInfo.netQuantity),
            0,
            false,
        )
    }
}
