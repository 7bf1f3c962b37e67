/*
 * Empty marker interface; SectionField holds one as a transient, unserialized reference.
 */
package com.valdano.base.section.model;

public interface ActionHandler{
}
