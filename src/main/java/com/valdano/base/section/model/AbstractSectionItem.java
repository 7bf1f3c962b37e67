/*
 * Abstract type that inherits SectionHeader unchanged and declares no members of its own.
 */
package com.valdano.base.section.model;

public abstract class AbstractSectionItem extends SectionHeader {
}
