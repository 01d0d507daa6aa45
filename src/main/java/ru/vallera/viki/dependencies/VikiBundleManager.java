package ru.vallera.viki.dependencies;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Static access to the program's modules, plug-ins and services: the beans of the main Spring context
 * ({@link ApplicationContextProvider}) and of the base one ({@link ApplicationBaseContextProvider}).
 * A bean is looked up in the main context first, then in the base context.
 */
public final class VikiBundleManager {

    private VikiBundleManager() {
    }

    /**
     * @return the bean of the given type, or null while no context holds it
     */
    public static <T> T getBean(Class<T> cls) {
        T bean = find(() -> ApplicationContextProvider.getBean(cls));
        return bean != null ? bean : find(() -> ApplicationBaseContextProvider.getBean(cls));
    }

    public static <T> Optional<T> getBeanOptional(Class<T> cls) {
        return Optional.ofNullable(getBean(cls));
    }

    /**
     * Hands the bean to the consumer once: at once when it already exists, else when a context creates it.
     */
    public static <T> void getBeanWhenAvailable(Class<T> cls, Consumer<T> consumer) {
        T bean = getBean(cls);
        if (bean != null) {
            consumer.accept(bean);
            return;
        }
        AtomicBoolean done = new AtomicBoolean();
        Consumer<T> once = it -> {
            if (done.compareAndSet(false, true)) {
                consumer.accept(it);
            }
        };
        ApplicationContextProvider.addListener(cls, once);
        ApplicationBaseContextProvider.addListener(cls, once);
    }

    public static <T> void getWhenAvailable(Class<T> cls, Consumer<T> consumer) {
        getBeanWhenAvailable(cls, consumer);
    }

    /**
     * Hands the bean to the consumer only when it exists now; does not wait for it.
     */
    public static <T> void acceptIfAvailable(Class<T> cls, Consumer<T> consumer) {
        getBeanOptional(cls).ifPresent(consumer);
    }

    /**
     * @return true when a bean of every given type exists
     */
    public static boolean isBeansReady(Class<?>... classes) {
        for (Class<?> cls : classes) {
            if (getBean(cls) == null) {
                return false;
            }
        }
        return true;
    }

    private static <T> T find(Supplier<T> lookup) {
        try {
            return lookup.get();
        } catch (Exception e) {
            return null;
        }
    }
}
