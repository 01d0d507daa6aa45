package ru.cynelin.edo.cis;

import java.util.EnumSet;
import java.util.Set;

/**
 * Состояние кода маркировки по данным Честного ЗНАКа.
 * Продавать можно товар, введенный (или возвращенный) в оборот, а принимать возврат - выбывший из оборота;
 * код в "серой зоне" (еще не прослеживается) допустим в обоих случаях.
 */
public enum Status {

    EMITTED("Эмитирован"),
    APPLIED("Нанесен"),
    INTRODUCED("Введен в оборот"),
    INTRODUCED_RETURNED("Возвращен в оборот"),
    RETIRED("Выбыл из оборота"),
    RECYCLED("Утилизирован"),
    IN_GRAY_ZONE("Серая зона"),
    DK_NOT_FOUND("Код не найден"),
    UNREACHABLE("Нет связи с Честным ЗНАКом");

    private static final Set<Status> FOR_SALE = EnumSet.of(INTRODUCED, INTRODUCED_RETURNED, IN_GRAY_ZONE);
    private static final Set<Status> FOR_REFUND = EnumSet.of(RETIRED, IN_GRAY_ZONE);
    private static final Set<Status> INTERNAL = EnumSet.of(DK_NOT_FOUND, UNREACHABLE);

    private final String description;

    Status(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public boolean isIncompatibleForSale() {
        return !FOR_SALE.contains(this);
    }

    public boolean isIncompatibleForRefund() {
        return !FOR_REFUND.contains(this);
    }

    /** Несовместимо с продажей (forSale) или с возвратом */
    public boolean isIncompatible(boolean forSale) {
        return forSale ? isIncompatibleForSale() : isIncompatibleForRefund();
    }

    public boolean notForSale() {
        return isIncompatibleForSale();
    }

    /** Состояние выставлено кассой (код не найден, нет связи), а не пришло из Честного ЗНАКа */
    public boolean isInternal() {
        return INTERNAL.contains(this);
    }

    /** Состояние по имени без учета регистра; null для неизвестного имени */
    public static Status ofName(String name) {
        for (Status status : values()) {
            if (status.name().equalsIgnoreCase(name == null ? null : name.trim())) {
                return status;
            }
        }
        return null;
    }
}
