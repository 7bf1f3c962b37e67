/*
 * Serves as the InvocationHandler behind a java.lang.reflect proxy, holding the proxied interface,
 * a handler map, two n_2 hook objects and an interceptor list, all fixed at construction. Every
 * invoke forwards these, together with the proxy, method and arguments, to
 * ProxyInvocations.handleInvocation and returns its result as is.
 */
package proxy.handler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import mu0.n_2;

class ProxyInvocationHandler implements InvocationHandler {

    private final Class proxyInterface;
    private final Map handlers;
    private final n_2 beforeHooks;
    private final n_2 afterHooks;
    private final List interceptors;

    public ProxyInvocationHandler(Class proxyInterface,
                                  Map handlers,
                                  n_2 beforeHooks,
                                  n_2 afterHooks,
                                  List interceptors)
    {
        this.proxyInterface = proxyInterface;
        this.handlers = handlers;
        this.beforeHooks = beforeHooks;
        this.afterHooks = afterHooks;
        this.interceptors = interceptors;
    }


    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {

        return ProxyInvocations.handleInvocation(proxyInterface,handlers,beforeHooks, afterHooks, interceptors,proxy,method,args);
    }

}
