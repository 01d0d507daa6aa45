/*
 * Amounts for each payment kind (cash, ecash, prepayment, credit and consideration), each a long
 * that starts at 0.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.objects;

public class Payments {

    private long cash;

    private long ecash;

    private long prepayment;

    private long credit;

    private long consideration;

    public long getCash() {
        return cash;
    }

    /**
     * Only this setter returns this, so a chain can go on after setCash but must end at any of the
     * void setters, e.g. new Payments().setCash(100).setEcash(50).
     */
    public Payments setCash( long cash ) {
        this.cash = cash;
        return this;
    }

    public long getEcash() {
        return ecash;
    }

    public void setEcash( long ecash ) {
        this.ecash = ecash;
    }

    public long getPrepayment() {
        return prepayment;
    }

    public void setPrepayment( long prepayment ) {
        this.prepayment = prepayment;
    }

    public long getCredit() {
        return credit;
    }

    public void setCredit( long credit ) {
        this.credit = credit;
    }

    public long getConsideration() {
        return consideration;
    }

    public void setConsideration( long consideration ) {
        this.consideration = consideration;
    }
}
