package ru.vallera.pos.api.ext.loyal.dto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import ru.vallera.pos.spi.receipt.Card;

public class AppliedAdvertisingAction {

    private Long guid;

    private String externalCode;

    /**
     * labels and appliedCards have no setters; their getters create empty collections on first
     * call and callers fill those.
     */
    private Set<String> labels;

    /**
     * Both permissions default to true, so an action restricts bonuses only when a setter passes
     * false.
     */
    private boolean payBonusAllowed = true;

    private boolean accrueBonusAllowed = true;

    private Collection<Card> appliedCards;

    public AppliedAdvertisingAction() {
        // no-op
    }

    /**
     * Получить идентификатор.
     *
     * @return идентификатор.
     */
    public Long getGuid() {
        return guid;
    }

    /**
     * Установить идентификатор.
     *
     * @param guid идентификатор.
     */
    public void setGuid(Long guid) {
        this.guid = guid;
    }

    /**
     * Получить внешний код.
     *
     * @return внешний код.
     */
    public String getExternalCode() {
        return externalCode;
    }

    /**
     * Установить внешний код.
     *
     * @param externalCode внешний код.
     */
    public void setExternalCode(String externalCode) {
        this.externalCode = externalCode;
    }

    /**
     * Получить список меток.
     *
     * @return список меток.
     */
    public Set<String> getLabels() {
        // Never returns null, even on a freshly built action.
        if (labels == null) {
            labels = new HashSet<>();
        }
        return labels;
    }

    /**
     * Разрешение списать бонус по данной акции.
     *
     * @return true — если разрешение списать бонус по данной акции.
     */
    public boolean isPayBonusAllowed() {
        return payBonusAllowed;
    }

    /**
     * Установить разрешение списать бонус по данной акции.
     *
     * @param payBonusAllowed разрешение списать бонус.
     */
    public void setPayBonusAllowed(boolean payBonusAllowed) {
        this.payBonusAllowed = payBonusAllowed;
    }

    /**
     * Разрешение начислить бонус по данной акции.
     *
     * @return true — если разрешение начислить бонус по данной акции.
     */
    public boolean isAccrueBonusAllowed() {
        return accrueBonusAllowed;
    }

    /**
     * Установить разрешение начислить бонус по данной акции.
     *
     * @param accrueBonusAllowed разрешение начислить бонус.
     */
    public void setAccrueBonusAllowed(boolean accrueBonusAllowed) {
        this.accrueBonusAllowed = accrueBonusAllowed;
    }

    /**
     * Получить карты участвующие в списании по данной акции.
     *
     * @return коллекция {@link Card}.
     */
    public Collection<Card> getAppliedCards() {
        // Never returns null; cards are added to the returned collection.
        if (appliedCards == null) {
            appliedCards = new ArrayList<>();
        }
        return appliedCards;
    }
}
