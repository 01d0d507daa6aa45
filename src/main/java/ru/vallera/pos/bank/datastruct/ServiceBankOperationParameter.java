/*
 * Describes one input field of a service operation, with its title, prompt text and the value the
 * user entered.
 */
package ru.vallera.pos.bank.datastruct;

public class ServiceBankOperationParameter {

    /**
     * Title and welcome text come from the constructor. inputValue stays null until setInputValue
     * is called.
     */
    public ServiceBankOperationParameter(String inputFieldTittle, String inputFieldWelcomeText) {
	this.inputFieldTittle = inputFieldTittle;
	this.inputFieldWelcomeText = inputFieldWelcomeText;
    }

    private String inputFieldTittle;
    private String inputFieldWelcomeText;
    private String inputValue;

    public String getInputFieldTittle() {
	return inputFieldTittle;
    }

    /**
     * Writes the field read by getInputFieldTittle; the getter and setter are spelled differently.
     */
    public void setInputFieldTitle(String inputFieldTittle) {
	this.inputFieldTittle = inputFieldTittle;
    }

    public String getInputFieldWelcomeText() {
	return inputFieldWelcomeText;
    }

    public void setInputFieldWelcomeText(String inputFieldWelcomeText) {
	this.inputFieldWelcomeText = inputFieldWelcomeText;
    }

    public String getInputValue() {
	return inputValue;
    }

    public void setInputValue(String inputValue) {
	this.inputValue = inputValue;
    }
}
