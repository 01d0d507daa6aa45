package ru.cynelin.start.server.hub.task;

/**
 * Данные для процессинга транспортной задачи
 * удаления привязки номенклатуры (скидки) к ЕРП <code>{@link DeleteEntityTaskData#remId}</code>, со стороны ЕРП <code>{@link DeleteEntityTaskData#erpId}</code>
 *
 *
 * <p>{@link #remId}          - идентификатор привязки ЕРП п.+локальный id
 * <p>{@link #erpId}          - идентификатор в ЕРП
 *
 * @see DeleteProductTaskProcessor
 * @see DeleteDiscountTaskProcessor
 * @see TaskType#DELETE_PRODUCT
 * @see TaskType#DELETE_DISCOUNT
 */
public class DeleteEntityTaskData implements BaseTaskData {
    private static final long serialVersionUID = 1272999897501298487L;

    private String remId;
    /**
     * Unlike remId, erpId has a getter but no setter. It is filled only reflectively, for example
     * by deserialization, and stays null otherwise.
     */
    private String erpId;

    public String getRemId() {
        return remId;
    }

    public DeleteEntityTaskData setRemId(String remId) {
        this.remId = remId;
        return this;
    }

    public String getErpId() {
        return erpId;
    }
}
