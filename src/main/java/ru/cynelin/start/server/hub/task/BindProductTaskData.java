package ru.cynelin.start.server.hub.task;

/**
 * Данные для процессинга транспортной задачи
 * создания привязки локальной номенклатуры к ЕРП <code>{@link BindProductTaskData#remId}</code>, со стороны ЕРП <code>{@link BindProductTaskData#erpId}</code>
 *
 * <p>{@link #itemId}         - идентификатор локальной номенклатуры
 * <p>{@link #remId}          - идентификатор привязки ЕРП п.+локальный id
 * <p>{@link #erpId}          - идентификатор привязки ЕРП
 *
 * @see BindProductTaskProcessor
 * @see TaskType#BIND_PRODUCT
 */
public class BindProductTaskData implements BaseTaskData {
    /**
     * Changing this value makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 5368195362417508589L;

    private String itemId;
    private String remId;
    private String erpId;

    public String getItemId() {
        return itemId;
    }

    public BindProductTaskData setItemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    public String getRemId() {
        return remId;
    }

    public BindProductTaskData setRemId(String remId) {
        this.remId = remId;
        return this;
    }

    public String getErpId() {
        return erpId;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit inside a fluent chain and must
     * be called last or separately.
     */
    public void setErpId(String erpId) {
        this.erpId = erpId;
    }
}
