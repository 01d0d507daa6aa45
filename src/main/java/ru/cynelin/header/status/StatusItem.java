package ru.cynelin.header.status;

/**
 * Сообщение строки состояния. Текст - шаблон для String.format (параметры подставляются, только если они
 * переданы). Предупреждения ({@link #isAlert()}) показываются раньше информационных сообщений.
 */
public interface StatusItem {

    /** Сколько показывается временное сообщение, мс */
    long DEFAULT_STATUS_LIFE = 10_000;

    String getText();

    boolean isAlert();

    default boolean isInfo() {
        return !isAlert();
    }

    /** Время показа временного сообщения, мс */
    default long getStatusLife() {
        return DEFAULT_STATUS_LIFE;
    }

    /** Порядковый номер сообщения в своем перечне */
    int ordinal();

    /** Порядок показа: сначала предупреждения, затем информационные сообщения, внутри - в порядке перечня */
    default int compareTo(StatusItem other) {
        if (isAlert() != other.isAlert()) {
            return isAlert() ? -1 : 1;
        }
        return Integer.compare(ordinal(), other.ordinal());
    }
}
