/*
 * Receives the shop and cash numbers entered through FirstStartCashShopNumber.
 */
package ru.vallera.pos.visualizationtouch.forms.firststart;

public interface FirstStartCashShopNumberListener {
    // Номер магазина
    void setShopNumber(int shopNumber);
    
    // Номер кассы
    void setCashNumber(int cashNumber);
}
