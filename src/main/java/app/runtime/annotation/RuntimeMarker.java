/*
 * Marker annotation with no elements, kept at runtime so reflection can detect it.
 */
package app.runtime.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeMarker {
}
