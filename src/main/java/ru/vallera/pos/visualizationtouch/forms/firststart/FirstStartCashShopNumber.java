/*
 * Form for entering shop and cash numbers, reporting them through a listener.
 */
package ru.vallera.pos.visualizationtouch.forms.firststart;

public interface FirstStartCashShopNumber {
    void setListener(FirstStartCashShopNumberListener listener); 
    void start();
}
