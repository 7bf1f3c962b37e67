/*
 * Produces a ComponentInfo whose describe text lists component versions as name/version pairs. The
 * set taken from the container is formatted once in the constructor, while the VersionSource is
 * read again on every describe call and its entries are appended after a space. registration
 * passes create as a method reference into the gc.c_2 chain for ComponentInfo.
 */
package component;

import gc.q_2;

import java.util.Iterator;
import java.util.Set;

public class ComponentInfoProvider implements ComponentInfo {
    private final String name;
    private final VersionSource versions;

    ComponentInfoProvider(Set versionSet, VersionSource source) {
        this.name = formatVersions(versionSet);
        this.versions = source;
    }

    public static gc.c_2 registration() {
        return gc.c_2.e(ComponentInfo.class).b(q_2.m(ComponentVersion.class)).f(ComponentInfoProvider::create).d();
    }

    private static ComponentInfo create(gc.d_2 container) {
        return new ComponentInfoProvider(container.e(ComponentVersion.class), VersionSource.getDefault());
    }

    /**
     * Joins entries as name/version with single spaces between and none trailing, in the set's
     * iteration order; e.g. {a 1.0, b 2} gives "a/1.0 b/2", an empty set gives "". A
     * non-ComponentVersion element throws ClassCastException.
     */
    private static String formatVersions(Set versionSet) {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = versionSet.iterator();
        while (iterator.hasNext()) {
            ComponentVersion version = (ComponentVersion) iterator.next();
            builder.append(version.getName());
            builder.append('/');
            builder.append(version.getVersion());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    @Override
    public String describe() {
        // Skipping an empty source avoids a trailing space: a name of "a/1.0" with no source
        // entries returns "a/1.0" unchanged.
        if (this.versions.getVersions().isEmpty()) {
            return this.name;
        }
        return this.name + " " + formatVersions(this.versions.getVersions());
    }
}
