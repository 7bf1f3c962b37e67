/*
 * Captures the full generic type ArrayList of SelectField.Option so Gson can deserialize that
 * list.
 */
package obsavex.viewmodel;

import com.google.gson.reflect.TypeToken;
import com.valdano.base.section.model.SelectField;

import java.util.ArrayList;

class OptionListTypeToken extends TypeToken<ArrayList<SelectField.Option>> {
}
