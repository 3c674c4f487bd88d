/*
 * Proxy invocation handler that forwards each call to a DelegateTarget. It finds a method with the
 * same name and parameter types on the proxy method's declaring class, resolved again through
 * DelegateTarget's class loader, and invokes it reflectively with the original arguments.
 */
package app.proxy;

import delegation.DelegateTarget;

import java.lang.reflect.InvocationHandler;

import java.lang.reflect.InvocationTargetException;

import java.lang.reflect.Method;

public final class ReflectiveDelegateHandler implements InvocationHandler {

    public final DelegateTarget delegate;

    public ReflectiveDelegateHandler(DelegateTarget delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object proxy, Method proxyMethod, Object[] args) throws Throwable {
        DelegateTarget target = delegate;

        ClassLoader loader = DelegateTarget.class.getClassLoader();

        try {
            // The class is looked up by name in DelegateTarget's loader and initialized if needed,
            // so the Method found belongs to the class as that loader sees it.
            Class<?> declaringClass = Class.forName(proxyMethod.getDeclaringClass().getName(), true, loader);
            Class<?>[] parameterTypes = proxyMethod.getParameterTypes();
            Method targetMethod = declaringClass.getDeclaredMethod(proxyMethod.getName(), parameterTypes);

            return targetMethod.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Exceptions thrown by the target itself are unwrapped, so callers receive the
            // original throwable rather than the reflection wrapper.
            throw e.getTargetException();
        } catch (ReflectiveOperationException e) {
            // Lookup or access failures, such as a missing method, surface as an unchecked
            // RuntimeException whose message names the proxy method.
            throw new RuntimeException("Reflection failed for method " + proxyMethod, e);
        }
    }
}
