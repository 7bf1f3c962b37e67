package app.chart;

/**
 * @Description: data class for chart
 * @param x x-axis position
 * @param y y-axis position
 */
public final class ChartEntry {
    /**
     * x-axis position
     */
    private final float x;

    /**
     * y-axis position
     */
    private final float y;

    /**
     * method to return class as string
     */
    @Override
    public String toString() {
        return "ChartEntry(x=" + x + ", y=" + y + ")";
    }

    /**
     * method to return hash code for chart entry
     */
    @Override
    public int hashCode() {
        // Combines both coordinates with multiplier 31, e.g. ChartEntry(0f, 1f) gives 0 * 31 +
        // 1065353216 = 1065353216.
        int result = Float.hashCode(this.x);
        result = result * 31 + Float.hashCode(this.y);
        return result;
    }

    /**
     * method to check chart entry equality
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ChartEntry)) {
            return false;
        } else {
            ChartEntry entry = (ChartEntry)other;
            // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, matching
            // Float.hashCode.
            if (Float.compare(this.x, entry.x) != 0) {
                return false;
            } else {
                return Float.compare(this.y, entry.y) == 0;
            }
        }
    }

    /**
     * method to get x-axis position
     */
    public final float getX() {
        return this.x;
    }

    /**
     * method to get y-axis position
     */
    public final float getY() {
        return this.y;
    }

    /**
     * parameterised constructor for chart entry
     * @param x x-axis position
     * @param y y-axis position
     */
    public ChartEntry(float x, float y) {
        super();
        this.x = x;
        this.y = y;
    }
}
