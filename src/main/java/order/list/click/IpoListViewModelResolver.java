/*
 * Returns the IPO-list class name through Dagger's non-null check, which always passes here.
 */
package order.list.click;

public abstract class IpoListViewModelResolver implements dagger.internal.Factory {
    public static String resolveClassName() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(IpoListViewModelName.getClassName());
    }
}
