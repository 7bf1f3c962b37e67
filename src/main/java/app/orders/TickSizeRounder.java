package app.orders;

import com.valdano.veldevia.common.util.TextFormatKt;

public final class TickSizeRounder {

    // Rounds the adjusted price up to a step of 5, 10 or 100 depending on its size.
    public final double roundToTick(double price) {
        double priceWithPercent = TextFormatKt.addPercent(price, 2.0f);
        // Thresholds apply to the adjusted value, not to the input price.
        double tickSize = priceWithPercent < 100 ? 5 : priceWithPercent < 1000 ? 10 : 100;
        // Ceil never lowers the value: an adjusted 251.4 becomes 260, and 99.2 becomes 100.
        return Math.ceil(priceWithPercent / tickSize) * tickSize;
    }
}
