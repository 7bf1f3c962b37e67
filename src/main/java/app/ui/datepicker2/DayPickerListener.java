package app.ui.datepicker2;

import com.valdano.base.ui.view.datePicker.DatePickerView;
import com.valdano.base.ui.view.datePicker.widget.DayOfMonthPicker;

/**
 * Implements DayOfMonthPicker.Listener and keeps the DatePickerView it was built with in a public
 * final field.
 */
public final class DayPickerListener implements DayOfMonthPicker.Listener {
    public final DatePickerView datePickerView;

    public DayPickerListener(DatePickerView datePickerView) {
        this.datePickerView = datePickerView;
    }
}
