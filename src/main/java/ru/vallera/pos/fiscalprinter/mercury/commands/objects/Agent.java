/*
 * Holds the details of an agent: a code, the paying operator, names, INNs, an address and phone
 * lists for the transfer operator and the supplier. Chainable setters fill them in and plain
 * getters read them back.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.objects;

public class Agent {

    /**
     * This is a primitive, so it reads 0 until setCode is called; every other field stays null
     * until its setter runs.
     */
    private int code;

    private String payingOp;

    /**
     * The phone fields take whole arrays and keep the same array object the caller passed, so a
     * later change to that array also changes what the getter returns.
     */
    private String[] payingPhone;

    private String transfName;

    private String transfINN;

    private String transfAddress;

    private String[] transfPhone;

    private String[] operatorPhone;

    private String[] supplierPhone;

    private String supplierINN;

    private String supplierName;

    public int getCode() {
        return code;
    }

    /**
     * Each setter returns this so that calls chain, e.g. new
     * Agent().setCode(2).setSupplierINN(inn).setSupplierName(name), which leaves every other field
     * untouched.
     */
    public Agent setCode( int code ) {
        this.code = code;
        return this;
    }

    public String getPayingOp() {
        return payingOp;
    }

    public Agent setPayingOp( String payingOp ) {
        this.payingOp = payingOp;
        return this;
    }

    public String[] getPayingPhone() {
        return payingPhone;
    }

    public Agent setPayingPhone( String[] payingPhone ) {
        this.payingPhone = payingPhone;
        return this;
    }

    public String getTransfName() {
        return transfName;
    }

    public Agent setTransfName( String transfName ) {
        this.transfName = transfName;
        return this;
    }

    public String getTransfINN() {
        return transfINN;
    }

    public Agent setTransfINN( String transfINN ) {
        this.transfINN = transfINN;
        return this;
    }

    public String getTransfAddress() {
        return transfAddress;
    }

    public Agent setTransfAddress( String transfAddress ) {
        this.transfAddress = transfAddress;
        return this;
    }

    public String[] getTransfPhone() {
        return transfPhone;
    }

    public Agent setTransfPhone( String[] transfPhone ) {
        this.transfPhone = transfPhone;
        return this;
    }

    public String[] getOperatorPhone() {
        return operatorPhone;
    }

    public Agent setOperatorPhone( String[] operatorPhone ) {
        this.operatorPhone = operatorPhone;
        return this;
    }

    public String[] getSupplierPhone() {
        return supplierPhone;
    }

    public Agent setSupplierPhone( String[] supplierPhone ) {
        this.supplierPhone = supplierPhone;
        return this;
    }

    public String getSupplierINN() {
        return supplierINN;
    }

    public Agent setSupplierINN( String supplierINN ) {
        this.supplierINN = supplierINN;
        return this;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public Agent setSupplierName( String supplierName ) {
        this.supplierName = supplierName;
        return this;
    }
}
