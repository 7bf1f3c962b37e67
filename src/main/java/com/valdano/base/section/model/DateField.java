package com.valdano.base.section.model;

/**
 * The section field of JSON type DATE_V2, as BaseSectionComponentTypeAdapter reads it; no file
 * reads more of it than the SectionField members.
 */
public class DateField extends SectionField {
}
