/*
 * Avatar icon sizes, each pairing a width with a padding. The constructor takes width first, then
 * padding, so FIFTY_SIX means width 56 and padding 16.
 */
package app.ui.avatar;

public enum IconSize {
    NINETY_SIX(96, 0),
    SIXTY_FOUR(64, 20),
    FIFTY_SIX(56, 16),
    FORTY_EIGHT(48, 16),
    FORTY(40, 14),
    THIRTY_SIX(36, 14),
    THIRTY_TWO(32, 14),
    TWENTY_FOUR(24, 0),
    TWENTY(20, 0);

    private final int padding;
    private final int width;

    IconSize(int width, int padding) {
        this.width = width;
        this.padding = padding;
    }
}
