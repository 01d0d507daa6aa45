/*
 * Card item backed by an input validator; required and setForceValidation return the item itself
 * so that calls can be chained.
 */
package ru.vallera.viki.gwt.entities.dialog.card;

import ru.vallera.viki.gwt.entities.dialog.InputValidator;

public interface ValidationItem<T extends CardItem<?>> {

	InputValidator getValidator();

	boolean validate();

	boolean isForceValidation();

	T required();

	T setForceValidation(boolean forceValidation);

	T required(String error);

	void scrollTo();
}
