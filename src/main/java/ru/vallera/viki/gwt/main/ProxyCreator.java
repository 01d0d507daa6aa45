/*
 * Wraps a client object in a dynamic proxy. Methods in the safe list are moved onto the UI
 * executor, and every other call runs directly on the caller's thread. Void safe methods are
 * queued asynchronously and return null. Safe methods that return a value block until the UI
 * executor produces it. Exceptions thrown by the client are unwrapped and rethrown as
 * IllegalStateException.
 */
package ru.vallera.viki.gwt.main;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.ClassUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.executors.CoreExecutor;
import ru.cynelin.utils.concurrent.executors.IdentifyRunnable;

public class ProxyCreator implements InvocationHandler {

    private final Object client;
    /**
     * Only listed Method objects take the UI path; membership uses Method.equals, so methods must
     * come from the same declaring type.
     */
    private final List<Method> safeMethods;
    protected final Logger log;

    private ProxyCreator(Object client, List<Method> safeMethods) {
        this.client = client;
        this.safeMethods = safeMethods;
        this.log = LoggerFactory.getLogger(client.getClass());
    }

    /**
     * Class.getInterfaces lists only interfaces the client's class declares itself, so interfaces
     * inherited from a superclass are not proxied.
     */
    public static Object newInstance(Object client, List<Method> safeMethods) {
        return Proxy.newProxyInstance(
                client.getClass().getClassLoader(),
                client.getClass().getInterfaces(),
                new ProxyCreator(client, safeMethods));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String methodName = method.getName();

        if (!safeMethods.contains(method)) {
            log("Server invoke: {}({})", methodName, args);
            return invokeOriginal(method, args);
        }

        log("Client invoke: {}({})", methodName, args);
        String name = String.format("%s#%s", ClassUtils.getShortClassName(client.getClass()), methodName);

        // For fireDialogEvent the task identity is built from the call arguments; for every other
        // method it is built from the method itself.
        IdentifyRunnable id = "fireDialogEvent".equals(methodName) ? new IdentifyRunnable(args) : new IdentifyRunnable(method);
        if (method.getReturnType() == void.class)
            CoreExecutor.runAsyncUI(() -> invokeOriginal(method, args), id, name);
        else
            return CoreExecutor.acceptSyncUI(() -> invokeOriginal(method, args), id, name);
        return null;
    }

    /**
     * toString calls are left out of trace logging; empty or absent arguments log as an empty
     * string.
     */
    private void log(String format, String methodName, Object[] args) {
        if (!"toString".equals(methodName))
            log.trace(format, methodName, args == null || args.length == 0 ? "" : Arrays.deepToString(args));
    }

    /**
     * The client's own exception is kept as the cause and its message reused, so callers see it
     * rather than the reflection wrapper.
     */
    private Object invokeOriginal(Method method, Object[] args) {
        try {
            return method.invoke(client, args);
        } catch (InvocationTargetException e) {
            Throwable targetException = e.getTargetException();
            throw new IllegalStateException(targetException.getMessage(), targetException);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Used when the handler itself is printed; toString calls on the proxy go through invoke to
     * the client instead.
     */
    @Override
    public String toString() {
        return client.getClass().getSimpleName();
    }

}
