/*
 * Decides whether one method overrides another as seen from a given type. overrides runs quick
 * checks on name, owner, static and access first. It then compares signatures through
 * Types.asMemberOf, falling back to erased parameter types from ParameterTypeResolver when
 * asMemberOf rejects the input. Next it searches the class chain or the interface hierarchy for
 * the declaration the type really inherits. It accepts the override only when that declaration
 * comes from a type other than the overridden method's own.
 */
package annotation.processing;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.TypeParameterElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.ArrayType;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.ExecutableType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.type.TypeVariable;
import javax.lang.model.util.ElementFilter;
import javax.lang.model.util.SimpleTypeVisitor8;
import javax.lang.model.util.Types;

import checks.Requirements;
import checks.Verification;

import collect.FrozenList;
import collect.ListFactory;
import collect.MapFactory;

abstract class OverrideChecker {
    static class OverrideCheckerImpl extends OverrideChecker {
        private final Types types;

        OverrideCheckerImpl(Types types) {
            this.types = types;
        }

        /**
         * Views both methods as members of type so that inherited type variables are substituted.
         * Example: Base<T>.put(T) seen from Sub extends Base<String> becomes put(String), a
         * subsignature match for Sub.put(String).
         */
        private boolean isSameSignature(ExecutableElement overrider, ExecutableElement overridden, TypeElement type) {
            DeclaredType declaredType = TypeMirrors.asDeclaredType(type.asType());

            try {
                ExecutableType overriderType = TypeMirrors.asExecutableType(this.types.asMemberOf(declaredType, overrider));
                ExecutableType overriddenType = TypeMirrors.asExecutableType(this.types.asMemberOf(declaredType, overridden));
                return this.types.isSubsignature(overriderType, overriddenType);
            } catch (IllegalArgumentException e) {
                int parameterCount = overrider.getParameters().size();
                if (overridden.getParameters().size() != parameterCount) {
                    return false;
                } else {
                    FrozenList overriderParameters = this.getParameterTypes(overrider, type);
                    FrozenList overriddenParameters = this.getParameterTypes(overridden, type);
                    if (overriderParameters != null && overriddenParameters != null) {
                        for (int i = 0; i < parameterCount; i++) {
                            if (!this.types.isSameType((TypeMirror) overriderParameters.get(i), (TypeMirror) overriddenParameters.get(i))) {
                                return false;
                            }
                        }

                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }

        /**
         * Returns the first method declared directly in type with the same name and count of
         * parameters, and the same erased types, as method's parameters resolved against type. It
         * returns null when none matches or when resolution fails.
         */
        private ExecutableElement findMethodInType(TypeElement type, ExecutableElement method) {
            int parameterCount = method.getParameters().size();
            FrozenList parameterTypes = this.getParameterTypes(method, type);
            if (parameterTypes == null) {
                return null;
            } else {
                Iterator methods = ElementFilter.methodsIn(type.getEnclosedElements()).iterator();

                ExecutableElement candidate;
                while (true) {
                    do {
                        if (!methods.hasNext()) {
                            return null;
                        }

                        candidate = (ExecutableElement) methods.next();
                    } while (!candidate.getSimpleName().equals(method.getSimpleName()));

                    if (candidate.getParameters().size() == parameterCount) {
                        boolean matches = true;
                        int i = 0;

                        while (true) {
                            if (i >= parameterCount) {
                                break;
                            }

                            // The candidate is erased so that List<String> compares equal to the
                            // erased List in parameterTypes.
                            TypeMirror candidateType = this.types.erasure(((VariableElement) candidate.getParameters().get(i)).asType());
                            if (!this.types.isSameType((TypeMirror) parameterTypes.get(i), candidateType)) {
                                matches = false;
                                break;
                            }

                            i++;
                        }

                        if (matches) {
                            break;
                        }
                    }
                }

                return candidate;
            }
        }

        /**
         * Null when the superclass kind is NONE, as for java.lang.Object and for interfaces.
         */
        private TypeElement getSuperclassElement(TypeElement type) {
            TypeMirror superclass = type.getSuperclass();
            return superclass.getKind() == TypeKind.DECLARED ? ElementUtils.asTypeElement(this.types.asElement(superclass)) : null;
        }

        private FrozenList getInterfaceElements(TypeElement type) {
            FrozenList.Builder builder = FrozenList.builder();
            Iterator interfaces = type.getInterfaces().iterator();

            while (interfaces.hasNext()) {
                TypeMirror interfaceType = (TypeMirror) interfaces.next();
                builder.add(ElementUtils.asTypeElement(this.types.asElement(interfaceType)));
            }

            return builder.build();
        }

        /**
         * Each call gets a new resolver, so type-variable bindings never leak between lookups. A
         * method with no parameters yields an empty list. Null means method's declaring type was
         * not reached from type.
         */
        FrozenList getParameterTypes(ExecutableElement method, TypeElement type) {
            return method.getParameters().isEmpty() ? FrozenList.empty() : this.new ParameterTypeResolver().resolveParameterTypes(method, type);
        }

        /**
         * Checks type and then each superclass in turn, so the nearest matching declaration wins;
         * interfaces are not searched here.
         */
        ExecutableElement findOverriddenMethod(TypeElement type, ExecutableElement method) {
            for (TypeElement current = type; current != null; current = this.getSuperclassElement(current)) {
                ExecutableElement found = this.findMethodInType(current, method);
                if (found != null) {
                    return found;
                }
            }

            return null;
        }

        ExecutableElement findInterfaceMethod(TypeElement type, ExecutableElement method) {
            TypeElement interfaceElement = ElementUtils.asTypeElement(method.getEnclosingElement());
            Requirements.require(interfaceElement.getKind().isInterface());
            TypeMirror interfaceType = this.types.erasure(interfaceElement.asType());

            // Walks the type hierarchy level by level
            FrozenList.Builder nextLevel;
            for (FrozenList level = FrozenList.of(type); !level.isEmpty(); level = nextLevel.build()) {
                nextLevel = FrozenList.builder();
                Iterator iterator = level.itemIterator();

                while (iterator.hasNext()) {
                    TypeElement current = (TypeElement) iterator.next();
                    TypeMirror currentType = this.types.erasure(current.asType());
                    // A type not assignable to the interface cannot inherit the method, so its
                    // interfaces are skipped and only a class's superclass goes on.
                    if (this.types.isAssignable(currentType, interfaceType)) {
                        ExecutableElement found = this.findMethodInType(current, method);
                        if (found != null) {
                            return found;
                        }

                        nextLevel.addAll(this.getInterfaceElements(current));
                    }

                    if (current.getKind().isClass()) {
                        TypeElement superclass = this.getSuperclassElement(current);
                        if (superclass != null) {
                            nextLevel.add(superclass);
                        }
                    }
                }
            }

            return null;
        }

        public boolean overrides(ExecutableElement overrider, ExecutableElement overridden, TypeElement type) {
            // Different names, the same declaring element, or a static target each rule out an
            // override immediately.
            if (!overrider.getSimpleName().equals(overridden.getSimpleName())) {
                return false;
            } else if (overrider.getEnclosingElement().equals(overridden.getEnclosingElement())) {
                return false;
            } else if (overridden.getModifiers().contains(Modifier.STATIC)) {
                return false;
            } else {
                AccessLevel overriddenAccess = AccessLevel.of(overridden);
                AccessLevel overriderAccess = AccessLevel.of(overrider);
                // A private target is never overridden. The overrider's AccessLevel must not come
                // before the target's in the enum's constant order.
                if (!overriddenAccess.equals(AccessLevel.PRIVATE) && overriderAccess.compareTo(overriddenAccess) >= 0) {
                    if (!this.isSameSignature(overrider, overridden, type)) {
                        return false;
                    } else if (!ElementUtils.isPackageVisible(overridden, ElementUtils.enclosingPackage(overrider))) {
                        return false;
                    } else if (!ElementUtils.isClassOrInterface(overridden.getEnclosingElement())) {
                        return false;
                    } else {
                        TypeElement overriddenType = ElementUtils.asTypeElement(overridden.getEnclosingElement());
                        // type must be a subtype of the target's declaring type after erasure, or
                        // it does not inherit the target at all.
                        if (!this.types.isSubtype(this.types.erasure(type.asType()), this.types.erasure(overriddenType.asType()))) {
                            return false;
                        } else {
                            if (type.getKind().isClass()) {
                                if (overriddenType.getKind().isClass()) {
                                    // Example: target A.run(), overrider B.run(), type B extends
                                    // A. The search finds B.run() first, and B is not A, so the
                                    // result is true.
                                    ExecutableElement inherited = this.findOverriddenMethod(type, overridden);
                                    return inherited != null && !overridden.getEnclosingElement().equals(inherited.getEnclosingElement());
                                }

                                if (overriddenType.getKind().isInterface()) {
                                    // A concrete overrider of an interface method is accepted at
                                    // once; an abstract one still needs an inherited declaration
                                    // outside the target's interface.
                                    if (overrider.getModifiers().contains(Modifier.ABSTRACT)) {
                                        ExecutableElement inherited = this.findInterfaceMethod(type, overridden);
                                        return inherited != null && !overridden.getEnclosingElement().equals(inherited.getEnclosingElement());
                                    }

                                    return true;
                                }
                            } else {
                                TypeElement overriderType = ElementUtils.asTypeElement(overrider.getEnclosingElement());
                                // Interface case: true only when the overrider's declaring type is
                                // an erased subtype of the target's.
                                if (type.getKind().isInterface()) {
                                    return this.types.isSubtype(this.types.erasure(overriderType.asType()), this.types.erasure(overriddenType.asType()));
                                }
                            }

                            return false;
                        }
                    }
                } else {
                    return false;
                }
            }
        }

        private class ParameterTypeResolver extends SimpleTypeVisitor8 {
            /**
             * Maps each supertype's type parameter to the argument supplied one level below;
             * entries build up over the whole walk and are never removed.
             */
            private final Map typeArgumentMap;

            private ParameterTypeResolver() {
                this.typeArgumentMap = MapFactory.newMap();
            }

            /**
             * A type parameter always has at least one bound, java.lang.Object when none is
             * written, so index 0 exists.
             */
            private static TypeMirror getFirstBound(TypeParameterElement parameter) {
                return (TypeMirror) parameter.getBounds().get(0);
            }

            @Override
            protected Object defaultAction(TypeMirror type, Object p) {
                return type;
            }

            @Override
            public Object visitTypeVariable(TypeVariable type, Object p) {
                TypeMirror bound = (TypeMirror) this.typeArgumentMap.get(type.asElement());
                // A mapped value is visited again so chains resolve, for example T to U to
                // Integer; an unmapped variable is returned unchanged.
                return bound != null ? this.visit(bound) : type;
            }

            @Override
            public Object visitArray(ArrayType type, Object p) {
                // Keeps array dimensions: T[] with T mapped to String becomes String[].
                return OverrideChecker.OverrideCheckerImpl.this.types.getArrayType((TypeMirror) this.visit(type.getComponentType()));
            }

            /**
             * Example: m(T) in Base<T>, A<U> extends Base<U>, Sub extends A<Integer>. From Sub, U
             * maps to Integer; from A, T maps to U; at Base, T resolves through U to Integer.
             */
            FrozenList resolveParameterTypes(ExecutableElement method, TypeElement type) {
                if (method.getEnclosingElement().equals(type)) {
                    FrozenList.Builder builder = FrozenList.builder();
                    Iterator parameters = method.getParameters().iterator();

                    while (parameters.hasNext()) {
                        VariableElement parameter = (VariableElement) parameters.next();
                        builder.add(OverrideChecker.OverrideCheckerImpl.this.types.erasure((TypeMirror) this.visit(parameter.asType())));
                    }

                    return builder.build();
                } else {
                    // Superclass first when it is a declared type, then interfaces in declaration
                    // order; the first branch that reaches the declaring type wins.
                    List supertypes = ListFactory.newList();
                    if (type.getSuperclass().getKind() == TypeKind.DECLARED) {
                        supertypes.add(type.getSuperclass());
                    }

                    supertypes.addAll(type.getInterfaces());
                    Iterator iterator = supertypes.iterator();

                    while (iterator.hasNext()) {
                        TypeMirror supertype = (TypeMirror) iterator.next();
                        DeclaredType declaredType = TypeMirrors.asDeclaredType(supertype);
                        TypeElement supertypeElement = ElementUtils.asTypeElement(declaredType.asElement());
                        List typeArguments = declaredType.getTypeArguments();
                        List typeParameters = supertypeElement.getTypeParameters();
                        // A raw supertype supplies no arguments, so each parameter falls back to
                        // its first bound; raw Base<T extends Number> maps T to Number.
                        if (typeArguments.isEmpty()) {
                            typeArguments = (List) typeParameters.stream().map((Function<? super TypeParameterElement, ? extends TypeMirror>) ParameterTypeResolver::getFirstBound).collect(Collectors.toList());
                        }

                        // Arguments and parameters pair up by position, so the two counts must
                        // match.
                        Verification.verify(typeArguments.size() == typeParameters.size());

                        for (int i = 0; i < typeArguments.size(); i++) {
                            this.typeArgumentMap.put((TypeParameterElement) typeParameters.get(i), (TypeMirror) typeArguments.get(i));
                        }

                        FrozenList resolved = this.resolveParameterTypes(method, supertypeElement);
                        if (resolved != null) {
                            return resolved;
                        }
                    }

                    return null;
                }
            }
        }
    }
}
