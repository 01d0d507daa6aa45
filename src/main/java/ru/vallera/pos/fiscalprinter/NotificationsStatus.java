package ru.vallera.pos.fiscalprinter;

/**
 * Уведомления о реализации маркированного товара в ФН.
 */
public class NotificationsStatus {
    /** уведомления, не переданные в ОИСМ */
    private long totalNotificationsCount;
    /** номер самого старого непереданного уведомления */
    private long oldestNotificationNumber;

    public long getTotalNotificationsCount() {
        return totalNotificationsCount;
    }

    public NotificationsStatus setTotalNotificationsCount(long totalNotificationsCount) {
        this.totalNotificationsCount = totalNotificationsCount;
        return this;
    }

    public long getOldestNotificationNumber() {
        return oldestNotificationNumber;
    }

    public NotificationsStatus setOldestNotificationNumber(long oldestNotificationNumber) {
        this.oldestNotificationNumber = oldestNotificationNumber;
        return this;
    }
}
