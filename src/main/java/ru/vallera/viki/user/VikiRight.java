package ru.vallera.viki.user;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import ru.vallera.viki.lang.V;

/**
 * Права пользователей кассы. guid - идентификатор права в таблице us_right, менять его нельзя.
 */
public enum VikiRight {
    SALE(1),
    REFUND(2),
    SHIFTS(3),
    EDO_ACCEPTANCE(4),
    VIEW_CASH(5),
    CASH_IN_CASH_OUT(6),
    PRICE_CHANGE(7),
    QUANTITY_DECREASE(8),
    CLEAR_PURCHASE(9),
    DEFER_DELETE(10),
    MANUAL_INPUT_WEIGHT(11),
    CREATE_PRODUCTS(12),
    TAX_CHANGE(13),
    TAX_SYSTEM_CHANGE(14),
    TAPS_VIEW(15),
    TILES_EDIT(16),
    LOYALTY_PROGRAM(17),
    SETTINGS(18),
    SETTINGS_KKT(19);

    /** Права кассира по умолчанию: продажа, возврат, смены, приемка ЭДО */
    private static final Set<VikiRight> DEFAULT_CASHIERS_RIGHTS =
            Collections.unmodifiableSet(EnumSet.of(SALE, REFUND, SHIFTS, EDO_ACCEPTANCE));

    private final int guid;

    VikiRight(int guid) {
        this.guid = guid;
    }

    public int getGuid() {
        return guid;
    }

    public String getDescription() {
        return V.L("Settings.Users.Rights." + name());
    }

    /**
     * @return право с таким именем или null
     */
    public static VikiRight ofName(String name) {
        for (VikiRight right : values()) {
            if (right.name().equals(name)) {
                return right;
            }
        }
        return null;
    }

    /**
     * @return множество прав; пустое, если прав нет
     */
    public static EnumSet<VikiRight> enumSetOf(VikiRight... rights) {
        EnumSet<VikiRight> result = EnumSet.noneOf(VikiRight.class);
        if (rights != null) {
            Collections.addAll(result, rights);
        }
        return result;
    }

    /**
     * @return права, которые можно назначить пользователю в настройках
     */
    public static Set<VikiRight> getAllAssignableRights() {
        return EnumSet.allOf(VikiRight.class);
    }

    /**
     * @return права кассира по умолчанию (копия, ее можно менять)
     */
    public static EnumSet<VikiRight> getDefaultCashiersRights() {
        EnumSet<VikiRight> result = EnumSet.noneOf(VikiRight.class);
        result.addAll(DEFAULT_CASHIERS_RIGHTS);
        return result;
    }
}
