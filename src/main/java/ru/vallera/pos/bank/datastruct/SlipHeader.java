/*
 * Header values printed on a bank slip: shift number, document number, cash register number,
 * cashier and header length. Each value is null until its setter is called.
 */
package ru.vallera.pos.bank.datastruct;

import ru.vallera.pos.fiscalprinter.datastruct.documents.Cashier;

public class SlipHeader {

    /**
     * The existing field comments give the format width, here four characters.
     */
    private Long shiftNum = null; // 4 AN Номер смены на POS-терминале.
    private Long docNum = null; // 4 AN Номер чека на данном POS-терминале.
    private Long cashNum = null; // 4 N Номер кассы.
    private Cashier cashier = null;
    /**
     * A Long like the other numbers, so callers must check for null before unboxing.
     */
    private Long headerLen = null; // header len

    public void setShiftNum(Long shiftNum) {
	this.shiftNum = shiftNum;
    }

    public Long getShiftNum() {
	return shiftNum;
    }

    public void setDocNum(Long docNum) {
	this.docNum = docNum;
    }

    public Long getDocNum() {
	return docNum;
    }

    public void setCashNum(Long cashNum) {
	this.cashNum = cashNum;
    }

    public Long getCashNum() {
	return cashNum;
    }

    public void setCashier(Cashier cashier) {
	this.cashier = cashier;
    }

    public Cashier getCashier() {
	return cashier;
    }

    public Long getHeaderLen() {
	return headerLen;
    }

    public void setHeaderLen(Long headerLen) {
	this.headerLen = headerLen;
    }
}
