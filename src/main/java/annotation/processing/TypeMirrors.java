/*
 * Narrows a TypeMirror to a specific kind by passing it to one shared visitor instance for that
 * kind and casting whatever the visitor returns. Each visitor is a stateless singleton created
 * when its nested class loads. Every accept call passes null as the visitor parameter.
 * OverrideChecker uses asDeclaredType and asExecutableType when it compares method signatures.
 */
package annotation.processing;

import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.ArrayType;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.ExecutableType;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.SimpleTypeVisitor8;

public abstract class TypeMirrors {
    /**
     * Stores the kind name each subclass passes in, such as "executable type" or "array".
     */
    private static abstract class TypeVisitorBase extends SimpleTypeVisitor8 {
        private final String description;

        TypeVisitorBase(String description) {
            this.description = description;
        }

    }

    private static final class ElementVisitor extends SimpleTypeVisitor8 {
        private static final ElementVisitor INSTANCE = new ElementVisitor();
    }

    private static final class ExecutableTypeVisitor extends TypeVisitorBase {
        private static final ExecutableTypeVisitor INSTANCE = new ExecutableTypeVisitor();

        ExecutableTypeVisitor() {
            super("executable type");
        }
    }

    private static final class DeclaredTypeVisitor extends TypeVisitorBase {
        private static final DeclaredTypeVisitor INSTANCE = new DeclaredTypeVisitor();

        DeclaredTypeVisitor() {
            super("declared type");
        }
    }

    private static final class ArrayTypeVisitor extends TypeVisitorBase {
        private static final ArrayTypeVisitor INSTANCE = new ArrayTypeVisitor();

        ArrayTypeVisitor() {
            super("array");
        }
    }

    public static ArrayType asArrayType(TypeMirror mirror) {
        return (ArrayType) mirror.accept(ArrayTypeVisitor.INSTANCE, null);
    }

    public static DeclaredType asDeclaredType(TypeMirror mirror) {
        return (DeclaredType) mirror.accept(DeclaredTypeVisitor.INSTANCE, null);
    }

    public static Element asElement(TypeMirror mirror) {
        return (Element) mirror.accept(ElementVisitor.INSTANCE, null);
    }

    public static ExecutableType asExecutableType(TypeMirror mirror) {
        return (ExecutableType) mirror.accept(ExecutableTypeVisitor.INSTANCE, null);
    }

    /**
     * Two steps: asElement turns the mirror into an element, and ElementUtils.asTypeElement then
     * narrows that element.
     */
    public static TypeElement asTypeElement(TypeMirror mirror) {
        return ElementUtils.asTypeElement(TypeMirrors.asElement(mirror));
    }
}
