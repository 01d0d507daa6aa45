/*
 * Read access to a bank dialog's type, message, values and buttons, plus a settable title.
 */
package ru.vallera.pos.bank;

import java.util.List;

public interface BankDialog {

    BankDialogType getDialogType();

    String getMessage();

    List<String> getValues();

    List<String> getButtons();

    void setTitle(String title);

    String getTitle();
}
