/*
 * Static element helpers that OverrideChecker relies on: narrowing an element to a type, finding
 * its package, and deciding whether a method can be seen from another package. overrides builds a
 * new OverrideCheckerImpl for each call, so no state carries over between checks.
 */
package annotation.processing;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.SimpleElementVisitor8;
import javax.lang.model.util.Types;

public abstract class ElementUtils {
    private static abstract class ElementVisitorBase extends SimpleElementVisitor8 {
        private final String description;

        ElementVisitorBase(String description) {
            this.description = description;
        }

        @Override
        protected Object defaultAction(Element e, Object p) {
            // Every element kind the subclass does not handle ends here, so asTypeElement throws
            // IllegalArgumentException for packages, methods, fields and the like.
            throw new IllegalArgumentException(e + " does not represent a " + description);
        }
    }

    private static final class TypeElementVisitor extends ElementVisitorBase {
        /**
         * The visitor holds no state, so one shared instance serves every call.
         */
        private static final TypeElementVisitor INSTANCE = new TypeElementVisitor();

        TypeElementVisitor() {
            super("type element");
        }

        @Override
        public Object visitType(TypeElement e, Object p) {
            return e;
        }
    }

    public static TypeElement asTypeElement(Element element) {
        return (TypeElement) element.accept(TypeElementVisitor.INSTANCE, null);
    }

    public static PackageElement enclosingPackage(Element element) {
        while (element.getKind() != ElementKind.PACKAGE) {
            element = element.getEnclosingElement();
        }

        return (PackageElement) element;
    }

    static boolean isPackageVisible(ExecutableElement method, PackageElement packageElement) {
        // PRIVATE is never visible, and DEFAULT is visible only within the same package; any other
        // level counts as visible, so a protected method in another package gives true.
        switch (AccessLevel.of(method)) {
            case PRIVATE:
                return false;
            case DEFAULT:
                return ElementUtils.enclosingPackage(method).equals(packageElement);
        }

        return true;
    }

    public static boolean isClassOrInterface(Element element) {
        return element.getKind().isClass() || element.getKind().isInterface();
    }

    public static boolean overrides(ExecutableElement overrider, ExecutableElement overridden, TypeElement type, Types types) {
        return new OverrideChecker.OverrideCheckerImpl(types).overrides(overrider, overridden, type);
    }
}
