package ru.cynelin.utils.concurrent.executors;

import java.util.Objects;

/**
 * Ключ задачи в очереди: задачи с равными ключами считаются одной и той же задачей (например, вызов одного
 * метода или одного события с теми же аргументами). Массивы сравниваются по содержимому.
 */
public final class IdentifyRunnable {

    private final Object id;

    public IdentifyRunnable(Object id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IdentifyRunnable)) {
            return false;
        }
        return Objects.deepEquals(id, ((IdentifyRunnable) o).id);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.deepHashCode(new Object[] {id});
    }

    @Override
    public String toString() {
        return id instanceof Object[] ? java.util.Arrays.deepToString((Object[]) id) : String.valueOf(id);
    }
}
