package classloading;

import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * Utility class useful for loading classes.
 */
public abstract class ClassLoaderUtil {
    /**
     * Loads class, using provided class loader. If class loader not available then class will be loaded using
     * Class.forName().
     * 
     * @param clazz source class
     * @param className class to load
     * @return loaded class or <code>null</code> when not possible to load
     */
    public static Class loadClass(Class clazz, String className) {
        try {
            // A null loader means the class came from the bootstrap loader. A null clazz throws
            // NullPointerException, which is not caught here.
            ClassLoader loader = clazz.getClassLoader();
            if (loader != null) {
                return loader.loadClass(className);
            }

            return (Class) AccessController.doPrivileged(new PrivilegedAction() {
                @Override
                public Object run() {
                    try {
                        // Any exception here, not only ClassNotFoundException, turns into a null
                        // result.
                        return Class.forName(className);
                    } catch (Exception ex) {
                        return null;
                    }
                }
            });
        } catch (ClassNotFoundException ex) {
            // class not found: fall through and report null
        }
        return null;
    }

}
