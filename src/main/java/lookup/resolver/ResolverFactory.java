/*
 * Declares one method that returns a ListResolver chosen by a type string.
 */
package lookup.resolver;

public interface ResolverFactory {
    ListResolver createResolver(String type);
}
