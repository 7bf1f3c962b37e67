/*
 * Abstract annotation-processor base whose instances each keep their own insertion-ordered,
 * duplicate-free item set.
 */
package app.processor;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;

public abstract class SetBackedProcessor extends AbstractProcessor {
  private final Set items = new LinkedHashSet<>();
}
