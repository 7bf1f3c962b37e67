package processing2;

import app.processor.SetBackedProcessor;

/**
 * @see SetBackedProcessor
 */
public final class AnnotationProcessor extends SetBackedProcessor {
}
