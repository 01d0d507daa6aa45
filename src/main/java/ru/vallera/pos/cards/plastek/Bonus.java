/*
 * Serializable per-item bonus record, the element type of AccrueBonusesResult.bonusData, holding
 * barcode, count and several bonus amounts.
 */
package ru.vallera.pos.cards.plastek;

import java.io.Serializable;

public class Bonus implements Serializable {

    private static final long serialVersionUID = 1009928259838079662L;

    public String barcode;

    public int count;

    public long remainder;

    public long bonusRedeem;

    public long bonusAdd;

    public long bonusAddAction;

    public String action;
}
