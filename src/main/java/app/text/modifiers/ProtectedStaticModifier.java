/*
 * A single shared AccessLevel for protected static, reached only through instance because the
 * constructor is private. It supplies its own display text and gives
 * AccessLevels.Protected.INSTANCE as its base level.
 */
package app.text.modifiers;

import visibility.AccessLevel;
import visibility.AccessLevels;

public final class ProtectedStaticModifier
extends AccessLevel {
    public static final ProtectedStaticModifier instance = new ProtectedStaticModifier();

    private ProtectedStaticModifier() {
        super("protected_static", true);
    }

    @Override
    public String displayName() {
        return "protected/*protected static*/";
    }

    @Override
    public AccessLevel baseLevel() {
        return AccessLevels.Protected.INSTANCE;
    }
}
