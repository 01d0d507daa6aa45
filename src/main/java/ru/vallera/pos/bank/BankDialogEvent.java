/*
 * Listener that receives a BankDialog to show on a custom process screen.
 */
package ru.vallera.pos.bank;

public interface BankDialogEvent {

    void showCustomProcessScreen(BankDialog dialog);

}
