package app.profile2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Base of the section kit's actions (buttons, dialogs, popups, the PV page's sections): the JSON
 * "type" names the action, and the section type adapters pick the concrete class from it.
 * Serializable, as the sections and popups that hold actions are.
 */
public abstract class ActionBase implements Serializable {
  @SerializedName("type")
  private String type;

  public String getType() {
    return type;
  }
}
