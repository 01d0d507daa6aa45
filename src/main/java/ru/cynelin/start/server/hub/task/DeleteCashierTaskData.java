package ru.cynelin.start.server.hub.task;

/**
 * Данные для процессинга транспортной задачи
 * удаления кассира
 * <p>{@link #tabNumber}                  - табельный номер
 *
 * @see DeleteCashierTaskProcessor
 * @see TaskType#DELETE_CASHIER
 * @see UpsertCashierTaskProcessor
 */
public class DeleteCashierTaskData implements BaseTaskData {
    private static final long serialVersionUID = 3197516628385067444L;

    /**
     * There is no setter, so this value can only be filled reflectively, for example by
     * deserialization.
     */
    private String tabNumber;

    public String getTabNumber() {
        return tabNumber;
    }
}
