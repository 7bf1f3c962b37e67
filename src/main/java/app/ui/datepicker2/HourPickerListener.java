package app.ui.datepicker2;

import com.valdano.base.ui.view.datePicker.widget.HourPicker;

/**
 * Implements HourPicker.Listener with an empty body and holds no state.
 */
public final class HourPickerListener implements HourPicker.Listener {
}
