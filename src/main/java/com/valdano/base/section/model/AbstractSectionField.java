/*
 * Abstract base for section fields that adds nothing to SectionField's serialized properties.
 */
package com.valdano.base.section.model;

public abstract class AbstractSectionField extends SectionField {

}
