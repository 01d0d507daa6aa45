package ru.vallera.pos.egais.rests;

/**
 * Вид акта по остаткам ЕГАИС. Склад - регистр 1 (учет по справкам Б), торговый зал - регистр 2.
 */
public enum EgaisActType {

    CHARGE_ON_WAREHOUSE("Акт постановки на баланс склада", "", "Склад", true),
    CHARGE_ON_SALEROOM("Акт постановки на баланс торгового зала", "", "Торговый зал", false),
    WRITE_OFF_WAREHOUSE("Акт списания со склада", "Склад", "", true),
    WRITE_OFF_SALEROOM("Акт списания из торгового зала", "Торговый зал", "", false),
    MOVE_TO_SALEROOM("Перемещение в торговый зал", "Склад", "Торговый зал", true),
    MOVE_FROM_SALEROOM("Возврат из торгового зала на склад", "Торговый зал", "Склад", false),
    INVENTORY("Инвентаризация торгового зала", "Торговый зал", "", false),
    INVENTORY_WAREHOUSE("Инвентаризация склада", "Склад", "", true),
    RETURN_TO_SHIPPER("Возврат поставщику", "Склад", "Поставщик", true),
    INVOICE_FROM_ME("Расходная накладная", "Склад", "Получатель", true),
    FIX_BARCODE("Фиксация марок на складе", "Склад", "", true),
    UNFIX_BARCODE("Отмена фиксации марок на складе", "Склад", "", true);

    private final String description;
    private final String source;
    private final String dest;
    private final boolean warehouse;

    EgaisActType(String description, String source, String dest, boolean warehouse) {
        this.description = description;
        this.source = source;
        this.dest = dest;
        this.warehouse = warehouse;
    }

    /** Вид акта по сохраненному имени; неизвестное имя или null дают null */
    public static EgaisActType fromType(String type) {
        for (EgaisActType actType : values()) {
            if (actType.getType().equals(type)) {
                return actType;
            }
        }
        return null;
    }

    /** Имя вида, под которым акт хранится в базе */
    public String getType() {
        return name();
    }

    /**
     * Начало имени вида, общее для актов с одной нумерацией: списания, постановки на баланс, перемещения и
     * инвентаризации склада и зала нумеруются вместе.
     */
    public String getTypeForNumber() {
        switch (this) {
            case CHARGE_ON_WAREHOUSE:
            case CHARGE_ON_SALEROOM:
                return "CHARGE_ON";
            case WRITE_OFF_WAREHOUSE:
            case WRITE_OFF_SALEROOM:
                return "WRITE_OFF";
            case MOVE_TO_SALEROOM:
            case MOVE_FROM_SALEROOM:
                return "MOVE_";
            case INVENTORY:
            case INVENTORY_WAREHOUSE:
                return "INVENTORY";
            default:
                return name();
        }
    }

    public String getDescription() {
        return description;
    }

    /** Откуда уходит продукция */
    public String getSource() {
        return source;
    }

    /** Куда приходит продукция */
    public String getDest() {
        return dest;
    }

    /**
     * Подпись вида в списке выбора, где спрашивают "откуда" (списание, перемещение) или "куда" (постановка на баланс):
     * для постановки на баланс - куда, для остальных - откуда
     */
    public String getSelectorDescription() {
        return isChargeOn() ? dest : source;
    }

    /** Акт работает с остатками склада (регистр 1) */
    public boolean isWarehouse() {
        return warehouse;
    }

    /** Возврат поставщику и расходная накладная отправляются в ЕГАИС накладной */
    public boolean isInvoice() {
        return this == RETURN_TO_SHIPPER || this == INVOICE_FROM_ME;
    }

    public boolean isInventory() {
        return this == INVENTORY || this == INVENTORY_WAREHOUSE;
    }

    public boolean isWriteOff() {
        return this == WRITE_OFF_WAREHOUSE || this == WRITE_OFF_SALEROOM;
    }

    public boolean isChargeOn() {
        return this == CHARGE_ON_WAREHOUSE || this == CHARGE_ON_SALEROOM;
    }

    /** Для постановки на баланс и списания ЕГАИС требует причину */
    public boolean isReasonRequired() {
        return isChargeOn() || isWriteOff();
    }
}
