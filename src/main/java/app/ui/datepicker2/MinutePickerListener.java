package app.ui.datepicker2;

import com.valdano.base.ui.view.datePicker.DatePickerView;
import com.valdano.base.ui.view.datePicker.widget.MinutePicker;

/**
 * Implements MinutePicker.Listener and keeps the DatePickerView it was built with in a public
 * final field.
 */
public final class MinutePickerListener implements MinutePicker.Listener {
    public final DatePickerView datePickerView;

    public MinutePickerListener(DatePickerView datePickerView) {
        this.datePickerView = datePickerView;
    }
}
