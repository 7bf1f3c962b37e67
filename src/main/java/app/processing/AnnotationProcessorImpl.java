/*
 * Concrete SetBackedProcessor that adds nothing of its own.
 */
package app.processing;

import app.processor.SetBackedProcessor;

public final class AnnotationProcessorImpl extends SetBackedProcessor {}
