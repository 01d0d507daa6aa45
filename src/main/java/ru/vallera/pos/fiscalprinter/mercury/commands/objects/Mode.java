/*
 * Set of flags describing a work mode, read by RegistrationInfo.getWorkModes and built with
 * setters that return this, e.g. new Mode().setOffline(true).setAsbso(true). Every boolean starts
 * false and automatNum starts null.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.objects;

import com.fasterxml.jackson.annotation.JsonAlias;

public class Mode {

    private boolean encryptData;

    private boolean offline;

    private boolean forService;

    @JsonAlias("ASBSO")
    private boolean asbso;

    private boolean forInternet;

    /**
     * forAutomat and automat are separate flags; getWorkModes adds WorkMode.AUTOMATIC from
     * automat, not from this one.
     */
    private boolean forAutomat;

    private boolean automat;

    private String automatNum;

    private boolean forExcisableGoods;

    /**
     * getWorkModes reads none of forMarkedGoods, forLombard, forInsurance or autoMode, so changing
     * them leaves its result as it was.
     */
    private boolean forMarkedGoods;

    private boolean forLombard;

    private boolean forInsurance;

    private boolean forGambling;

    private boolean forLottery;

    private boolean autoMode;

    public boolean isEncryptData() {
        return encryptData;
    }

    public boolean isOffline() {
        return offline;
    }

    public boolean isForService() {
        return forService;
    }

    public boolean isAsbso() {
        return asbso;
    }

    public boolean isForInternet() {
        return forInternet;
    }

    public boolean isForAutomat() {
        return forAutomat;
    }

    public boolean isAutomat() {
        return automat;
    }

    public String getAutomatNum() {
        return automatNum;
    }

    public boolean isForExcisableGoods() {
        return forExcisableGoods;
    }

    public boolean isForMarkedGoods() {
        return forMarkedGoods;
    }

    public boolean isForLombard() {
        return forLombard;
    }

    public boolean isForInsurance() {
        return forInsurance;
    }

    public boolean isAutoMode() {
        return autoMode;
    }

    public boolean isForGambling() {
        return forGambling;
    }

    public boolean isForLottery() {
        return forLottery;
    }

    public Mode setEncryptData( boolean encryptData ) {
        this.encryptData = encryptData;
        return this;
    }

    public Mode setOffline( boolean offline ) {
        this.offline = offline;
        return this;
    }
    public Mode setForService( boolean forService ) {
        this.forService = forService;
        return this;
    }

    public Mode setAsbso( boolean asbso ) {
        this.asbso = asbso;
        return this;
    }

    public Mode setForInternet( boolean forInternet ) {
        this.forInternet = forInternet;
        return this;
    }

    public Mode setAutomat( boolean automat ) {
        this.automat = automat;
        return this;
    }

    public Mode setAutomatNum( String automatNum ) {
        this.automatNum = automatNum;
        return this;
    }

    public Mode setForExcisableGoods( boolean forExcisableGoods ) {
        this.forExcisableGoods = forExcisableGoods;
        return this;
    }

    public Mode setAutoMode( boolean autoMode ) {
        this.autoMode = autoMode;
        return this;
    }

    public Mode setForGambling( boolean forGambling ) {
        this.forGambling = forGambling;
        return this;
    }

    public Mode setForLottery( boolean forLottery ) {
        this.forLottery = forLottery;
        return this;
    }

    public Mode setForMarkedGoods(boolean forMarkedGoods) {
        this.forMarkedGoods = forMarkedGoods;
        return this;
    }

    public Mode setForLombard(boolean forLombard) {
        this.forLombard = forLombard;
        return this;
    }

    public Mode setForInsurance(boolean forInsurance) {
        this.forInsurance = forInsurance;
        return this;
    }
}
