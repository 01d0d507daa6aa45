/*
 * Read-only pair of a numeric check result and a validity flag; these read 0 and false when never
 * assigned.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.objects;

public class FnCheck {

    private int checkResult;

    private boolean isValid;

    public int getCheckResult() {
        return checkResult;
    }

    public boolean isValid() {
        return isValid;
    }
}
