/*
 * Extends d_2 with annotations as a list, as a lookup by c_2, and as the Java AnnotatedElement.
 */
package app.reflect;

import ew0.d_2;

import java.lang.reflect.AnnotatedElement;
import java.util.List;

import nw0.c_2;

import app.reflect.e_2;

public interface AnnotatedDeclaration extends d_2 {
    List getAnnotations();

    AnnotatedElement toJavaElement();

    e_2 findAnnotation(c_2 cb);
}
