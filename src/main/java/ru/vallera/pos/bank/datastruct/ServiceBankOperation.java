/*
 * Base for a service operation that a bank plugin offers to the user. Subclasses supply the form,
 * command and progress texts. parameter holds the optional input field, and provider holds the
 * plugin that runs the operation.
 */
package ru.vallera.pos.bank.datastruct;

import ru.vallera.pos.bank.BankPlugin;

public abstract class ServiceBankOperation {

    public abstract String getFormTitle();

    public abstract String getCommandTitle();

    public abstract String getSpinnerMessage();

    /**
     * Null until set, which is the state of an operation that asks for no input.
     */
    private ServiceBankOperationParameter parameter;

    public ServiceBankOperationParameter getParameter() {
	return parameter;
    }

    public void setParameter(ServiceBankOperationParameter parameter) {
	this.parameter = parameter;
    }

    private BankPlugin provider;

    public BankPlugin getProvider() {
	return provider;
    }

    public void setProvider(BankPlugin provider) {
	this.provider = provider;
    }
}
