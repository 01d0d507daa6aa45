package ru.vallera.bundles;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import ru.vallera.viki.dependencies.VikiBundleManager;

/**
 * Доступ к модулям и сервисам кассы по их типу: объекты, зарегистрированные через {@link #add},
 * и бины контекстов Spring ({@link VikiBundleManager}).
 */
public final class BundleManager {

    private static final Map<Class<?>, Object> bundles = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Collection<Consumer<Object>>> waiting = new ConcurrentHashMap<>();

    private BundleManager() {
    }

    /**
     * Регистрирует объект под типом и отдаёт его всем, кто его ждёт.
     */
    public static <T> void add(Class<T> cls, T bundle) {
        bundles.put(cls, bundle);
        Collection<Consumer<Object>> consumers = waiting.remove(cls);
        if (consumers != null) {
            consumers.forEach(c -> c.accept(bundle));
        }
    }

    /**
     * @return объект этого типа или null, пока его нет
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> cls) {
        Object bundle = bundles.get(cls);
        return bundle != null ? (T) bundle : VikiBundleManager.getBean(cls);
    }

    public static <T> T getBean(Class<T> cls) {
        return get(cls);
    }

    public static <T> Optional<T> getBeanOptional(Class<T> cls) {
        return Optional.ofNullable(get(cls));
    }

    /**
     * Отдаёт объект потребителю один раз: сразу, если он уже есть, иначе когда он появится.
     */
    @SuppressWarnings("unchecked")
    public static <T> void getBeanWhenAvailable(Class<T> cls, Consumer<T> consumer) {
        T bundle = get(cls);
        if (bundle != null) {
            consumer.accept(bundle);
            return;
        }
        AtomicBoolean done = new AtomicBoolean();
        Consumer<T> once = it -> {
            if (done.compareAndSet(false, true)) {
                consumer.accept(it);
            }
        };
        waiting.computeIfAbsent(cls, k -> new CopyOnWriteArrayList<>()).add(it -> once.accept((T) it));
        Object present = bundles.get(cls);
        if (present != null) {
            once.accept((T) present);
            return;
        }
        VikiBundleManager.getBeanWhenAvailable(cls, once);
    }

    /**
     * Запускает слушателя, когда объект этого типа станет доступен.
     */
    public static void addListener(Class<?> cls, Runnable listener) {
        getBeanWhenAvailable(cls, it -> listener.run());
    }
}
