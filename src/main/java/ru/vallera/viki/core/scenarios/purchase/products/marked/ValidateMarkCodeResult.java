/*
 * Immutable pair returned by ValidateMarkCodeScenario: an int held as tag_2106 and a validation
 * message, both fixed in the constructor.
 */
package ru.vallera.viki.core.scenarios.purchase.products.marked;

public class ValidateMarkCodeResult {
    private final int tag_2106;
    private final String validationMessage;

    public ValidateMarkCodeResult(int tag_2106, String validationMessage) {
        this.tag_2106 = tag_2106;
        this.validationMessage = validationMessage;
    }

    public int getTag_2106() {
        return tag_2106;
    }

    public String getValidationMessage() {
        return validationMessage;
    }
}
