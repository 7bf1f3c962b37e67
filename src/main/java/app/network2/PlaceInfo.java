package app.network2;

import com.valdano.chimera.vault.models.ChimeraPlaceModel;

/**
 * Read-only view of a place: label, count and model.
 */
public interface PlaceInfo {
    /** Display label for the place. */
    String getLabel();

    /** Count for the place. */
    int getCount();

    /** Underlying Chimera place model. */
    ChimeraPlaceModel getPlaceModel();
}
