/*
 * Looks up the ListMapper registered for a string key.
 */
package app.provider;

public interface ResolverFactory {
	ListMapper resolve(String key);
}
