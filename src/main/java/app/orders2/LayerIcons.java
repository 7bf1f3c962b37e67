/*
 * Fixed integer resource ids for the single-layer, multi-layer and unknown layer icons.
 */
package app.orders2;

public abstract class LayerIcons {
    public static final int singleLayerIcon = 2131231176;
    public static final int multiLayerIcon = 2131231177;
    public static final int unknownIcon = 2131231181;
}
