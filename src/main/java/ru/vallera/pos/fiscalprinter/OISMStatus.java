package ru.vallera.pos.fiscalprinter;

/**
 * Состояние обмена с ОИСМ: заполнение памяти ФН для уведомлений и счётчики кодов маркировки.
 */
public class OISMStatus {
    private OISMMemoryStatus memoryStatus;
    /** заполнение памяти уведомлений, % */
    private int memoryUsagePercent;
    /** коды маркировки, включённые в уведомления */
    private int includedMarkCodesCount;
    /** уведомления, ещё не переданные в ОИСМ */
    private int notificationsCount;
    /** сохранённые результаты проверки кодов */
    private int savedResultsCount;

    public OISMMemoryStatus getMemoryStatus() {
        return memoryStatus;
    }

    public void setMemoryStatus(OISMMemoryStatus memoryStatus) {
        this.memoryStatus = memoryStatus;
    }

    public int getMemoryUsagePercent() {
        return memoryUsagePercent;
    }

    public void setMemoryUsagePercent(int memoryUsagePercent) {
        this.memoryUsagePercent = memoryUsagePercent;
    }

    public int getIncludedMarkCodesCount() {
        return includedMarkCodesCount;
    }

    public void setIncludedMarkCodesCount(int includedMarkCodesCount) {
        this.includedMarkCodesCount = includedMarkCodesCount;
    }

    public int getNotificationsCount() {
        return notificationsCount;
    }

    public void setNotificationsCount(int notificationsCount) {
        this.notificationsCount = notificationsCount;
    }

    public int getSavedResultsCount() {
        return savedResultsCount;
    }

    public void setSavedResultsCount(int savedResultsCount) {
        this.savedResultsCount = savedResultsCount;
    }
}
