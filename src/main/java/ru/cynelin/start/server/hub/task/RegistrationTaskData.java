/*
 * Holds the payload of a registration task: registration type, fnNumber, cashier, shop info, KKT
 * registration info and an optional execution date. Most setters return this so calls can be
 * chained. The check methods read these fields to report whether registration details are
 * incomplete and whether the task should wait for its date.
 */
package ru.cynelin.start.server.hub.task;

import java.time.LocalDate;

import ru.vallera.pos.registration.RegistrationType;
import ru.cynelin.start.server.hub.domain.CashierMeta;
import ru.cynelin.start.server.hub.domain.cash_info.KKTRegistrationInfo;
import ru.cynelin.start.server.hub.domain.cash_info.ShopInfo;
import ru.cynelin.utils.time.Now;

/**
 * Данные для процессинга транспортной задачи
 * регистрации/перерегистрации ККТ или смены ОФД, либо замены ФН
 *
 * @see RegistrationTaskProcessor
 * @see TaskType#REGISTRATION
 */
public class RegistrationTaskData implements BaseTaskData {
    private static final long serialVersionUID = -8331153506995387443L;

    private RegistrationType type;
    private String fnNumber;
    private CashierMeta cashier;
    private ShopInfo shopInfo;
    private KKTRegistrationInfo kktRegistrationInfo;
    private LocalDate executeDate;

    public RegistrationType getType() {
        return type;
    }

    public RegistrationTaskData setType(RegistrationType type) {
        this.type = type;
        return this;
    }

    public CashierMeta getCashier() {
        return cashier;
    }

    public RegistrationTaskData setCashier(CashierMeta cashier) {
        this.cashier = cashier;
        return this;
    }

    public String getFnNumber() {
        return fnNumber;
    }

    public RegistrationTaskData setFnNumber(String fnNumber) {
        this.fnNumber = fnNumber;
        return this;
    }

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    public KKTRegistrationInfo getKktRegistrationInfo() {
        return kktRegistrationInfo;
    }

    public RegistrationTaskData setKktRegistrationInfo(KKTRegistrationInfo kktRegistrationInfo) {
        this.kktRegistrationInfo = kktRegistrationInfo;
        return this;
    }

    /**
     * True when any link is missing: no shop info, no KKT info, or KKT info without a registry
     * number. The null checks short-circuit in order, so getRegistryNumber() is only called on a
     * non-null object.
     */
    public boolean absentKktRegisterInfo() {
        return shopInfo == null ||
               kktRegistrationInfo == null ||
               kktRegistrationInfo.getRegistryNumber() == null;
    }

    public LocalDate getExecuteDate() {
        return executeDate;
    }

    public RegistrationTaskData setExecuteDate(LocalDate executeDate) {
        this.executeDate = executeDate;
        return this;
    }

    public boolean hasExecutionDate() {
        return executeDate != null;
    }

    /**
     * Postponed only while today, taken from Now.localDate(), is strictly before executeDate. An
     * execution date of tomorrow gives true; today or any past date gives false, and so does
     * having no date at all.
     */
    public boolean isPostponed() {
        return hasExecutionDate() && Now.localDate().isBefore(executeDate);
    }
}
