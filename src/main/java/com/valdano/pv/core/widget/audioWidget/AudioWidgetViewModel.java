package com.valdano.pv.core.widget.audioWidget;

import obsavex.viewmodel.ShadowViewModel;

/**
 * Declares no members of its own beyond what ShadowViewModel provides.
 */
public abstract class AudioWidgetViewModel extends ShadowViewModel {
}
