/*
 * Gson-mapped rule outcome for one field, bundling display properties (title, type, label,
 * placeholder, hint, description, visibility, editability), validations, values, pivots,
 * subscribed field ids, a URL and retry settings.
 */
package com.valdano.base.section.model.rules.result;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valdano.base.section.model.RetryPropertyData;
import com.valdano.base.section.model.validation.Validation;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class FieldResult implements Serializable {
  @SerializedName("title")
  String title;
  @SerializedName("type")
  String type;
  /**
   * Kept as a raw JsonObject, so its structure is interpreted by the reading code rather than by
   * Gson.
   */
  @SerializedName("defaultValue")
  private JsonObject defaultValue;

  @SerializedName("placeholder")
  String placeholder;

  @SerializedName("editable")
  Boolean editable;

  @SerializedName("validations")
  private List<Validation> validations;

  @SerializedName("visible")
  Boolean visible;

  @SerializedName("optional")
  Boolean optional;

  @SerializedName("pivots")
  private List<Object> pivots;

  /**
   * JsonElement lets values arrive as an array, object or primitive without a fixed type.
   */
  @SerializedName("values")
  private JsonElement values;

  /**
   * Primitive booleans such as this and successful read false when absent, unlike the nullable
   * Boolean flags.
   */
  @SerializedName("cachingAllowed")
  boolean cachingAllowed;

  @SerializedName("subscribedFieldIds")
  private List<String> subscribedFieldIds;


  @SerializedName("url")
  String url;

  /**
   * Nested RuleResult attached to the selected value.
   */
  @SerializedName("selectedValueMeta")
  private RuleResult selectedValueMeta;

  @SerializedName("label")
  String label;

  @SerializedName("description")
  String description;

  @SerializedName("successful")
  private boolean successful;

  @SerializedName("hintText")
  String hintText;

  @SerializedName("retryProperty")
  private RetryPropertyData retryProperty;
}
