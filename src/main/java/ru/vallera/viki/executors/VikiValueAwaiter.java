package ru.vallera.viki.executors;

import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Значение, которое появится позже: waitFor блокирует поток, пока значение не будет установлено
 * (значением может быть и null).
 */
public class VikiValueAwaiter<T> {

    private final String name;
    private final Consumer<Throwable> onError;
    private final CountDownLatch latch = new CountDownLatch(1);
    private volatile T value;

    public VikiValueAwaiter(String name) {
        this(null, name);
    }

    /**
     * Сразу хранит значение по умолчанию; set заменяет его
     */
    public VikiValueAwaiter(String name, T defaultValue) {
        this(null, name);
        set(defaultValue);
    }

    /**
     * @param onError получает ошибку ожидания (прерывание потока) и ошибку обработчика asyncAwait
     */
    public VikiValueAwaiter(Consumer<Throwable> onError, String name) {
        this.onError = onError;
        this.name = name;
    }

    public synchronized void set(T value) {
        this.value = value;
        latch.countDown();
    }

    /**
     * Устанавливает значение, только если оно еще не установлено
     */
    public synchronized void setIfEmpty(T value) {
        if (!containsValue()) {
            set(value);
        }
    }

    public boolean containsValue() {
        return latch.getCount() == 0;
    }

    /**
     * Ждет значения
     * @throws IllegalStateException если поток прерван
     */
    public T waitFor() {
        try {
            latch.await();
            return value;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw error(new IllegalStateException("Interrupted waiting for " + name, e));
        }
    }

    /**
     * Ждет значения не дольше timeout
     * @throws IllegalStateException если значение не появилось за это время или поток прерван
     */
    public T waitFor(long timeout, TimeUnit unit) {
        try {
            if (!latch.await(timeout, unit)) {
                throw new IllegalStateException("No value for " + name + " in " + timeout + " " + unit);
            }
            return value;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw error(new IllegalStateException("Interrupted waiting for " + name, e));
        }
    }

    public Optional<T> waitForOptional() {
        return Optional.ofNullable(waitFor());
    }

    /**
     * Передает значение обработчику в отдельном потоке, когда оно появится
     */
    public void asyncAwait(Consumer<T> consumer) {
        CoreExecutor.runAsync(() -> {
            try {
                consumer.accept(waitFor());
            } catch (RuntimeException e) {
                throw error(e);
            }
        }, VikiValueAwaiter.class, name);
    }

    private RuntimeException error(RuntimeException e) {
        if (onError != null) {
            onError.accept(e);
        }
        return e;
    }

    @Override
    public String toString() {
        return "VikiValueAwaiter " + name;
    }
}
