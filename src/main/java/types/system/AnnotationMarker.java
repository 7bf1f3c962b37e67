/*
 * Member-less marker that TypeSystemContext returns from getParameterAt and getAnnotationsOf.
 */
package types.system;

public interface AnnotationMarker {
}
