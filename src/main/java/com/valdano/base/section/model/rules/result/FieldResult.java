package com.valdano.base.section.model.rules.result;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valdano.base.section.model.RetryPropertyData;
import com.valdano.base.section.model.validation.Validation;

import java.io.Serializable;
import java.util.List;

import pd.c_2;

public class FieldResult implements Serializable {
  @c_2("title")
  String title;
  @c_2("type")
  String type;
  /**
   * An object here, while values below may be an array, object or primitive.
   */
  @c_2("defaultValue")
  private JsonObject defaultValue;

  @c_2("placeholder")
  String placeholder;

  /**
   * editable, visible and optional are boxed and can be null, so check them before unboxing.
   */
  @c_2("editable")
  Boolean editable;

  @c_2("validations")
  private List<Validation> validations;

  @c_2("visible")
  Boolean visible;

  @c_2("optional")
  Boolean optional;

  @c_2("pivots")
  private List<Object> pivots;

  @c_2("values")
  private JsonElement values;

  /**
   * Primitive, so cachingAllowed and successful read false when never set.
   */
  @c_2("cachingAllowed")
  boolean cachingAllowed;

  @c_2("subscribedFieldIds")
  private List<String> subscribedFieldIds;


  @c_2("url")
  String url;

  @c_2("selectedValueMeta")
  private RuleResult selectedValueMeta;

  @c_2("label")
  String label;

  @c_2("description")
  String description;

  @c_2("successful")
  private boolean successful;

  @c_2("hintText")
  String hintText;

  @c_2("retryProperty")
  private RetryPropertyData retryProperty;
}
