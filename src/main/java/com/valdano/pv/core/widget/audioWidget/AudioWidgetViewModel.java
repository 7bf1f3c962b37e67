package com.valdano.pv.core.widget.audioWidget;

import obsavex.viewmodel.BaseViewModel;

/**
 * Declares no members of its own beyond what BaseViewModel provides.
 */
public abstract class AudioWidgetViewModel extends BaseViewModel {
}
