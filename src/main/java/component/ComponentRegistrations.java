/*
 * Builds gc.c_2 entries that each carry a ComponentVersion: forKey from a fixed name and version,
 * withResolver from a name plus a version that a ValueResolver computes from a Context taken from
 * a gc.d_2 container.
 */
package component;

import android.content.Context;

import gc.q_2;

public abstract class ComponentRegistrations {
    public static gc.c_2 forKey(String name, String version) {
        return gc.c_2.l(ComponentVersion.of(name, version), ComponentVersion.class);
    }

    public static gc.c_2 withResolver(String name, ValueResolver resolver) {
        return gc.c_2.m(ComponentVersion.class).b(q_2.k(Context.class)).f(container -> createFromContext(name, resolver, container)).d();
    }

    /**
     * Casts the container's value to Context before resolving; the resolver's returned string
     * becomes the version.
     */
    private static ComponentVersion createFromContext(String name, ValueResolver resolver, gc.d_2 container) {
        return ComponentVersion.of(name, resolver.resolve((Context) container.a(Context.class)));
    }

    public interface ValueResolver {
        String resolve(Object value);
    }
}
