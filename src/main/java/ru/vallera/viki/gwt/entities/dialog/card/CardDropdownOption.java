/*
 * One dropdown entry: a name, an optional description, a result value and an enabled flag. It also
 * holds a DialogServerAction whose on-action the owning CardDropdown sets through onSelect. select
 * runs that on-action directly, and createClientInstance registers the action so a client pick
 * runs the same code.
 */
package ru.vallera.viki.gwt.entities.dialog.card;

import java.util.Optional;

import ru.vallera.viki.gwt.core.client.card.CardDropdownOptionReflex;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.entities.Shadow;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;

public class CardDropdownOption<T> {

	private final String name;
	private final T result;
	private String description;
	private boolean enabled = true;
	/**
	 * Starts with a null on-action, so select does nothing until onSelect has installed one.
	 */
	private final DialogServerAction action = new DialogServerAction(new DialogActionInfo(), null, false);

	public CardDropdownOption(String name, String description, T result) {
		this.name = name;
		this.description = description;
		this.result = result;
	}

	public CardDropdownOption(String name, T result) {
		this(name, null, result);
	}

	void onSelect(Runnable onAction) {
		action.setOnAction(onAction);
	}

	public DialogServerAction getAction(){
		return action;
	}

	CardDropdownOptionReflex createClientInstance(Shadow shadow){
		// Name, description and enabled are copied as plain values, so setEnabled or
		// setDescription after this call leave an already built reflex unchanged.
		CardDropdownOptionReflex action = new CardDropdownOptionReflex();
		action.setName(name);
		action.setDescription(description);
		action.setAction(shadow.registerAction(this.action));
		action.setEnabled(enabled);
		return action;
	}

	public T getResult() {
		return result;
	}

	String getName() {
		return name;
	}

	public String getDescription(){
		return description;
	}

	public CardDropdownOption<T> setDescription(String description){
		this.description = description;
		return this;
	}

	public CardDropdownOption<T> setEnabled(boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	void select() {
		Optional.ofNullable(this.action.getOnAction()).ifPresent(Runnable::run);
	}

	@Override
	public String toString() {
		return "CardDropdownOption{" +
				"name='" + name + '\'' +
				"description='" + description + '\'' +
				", result=" + result +
				", action=" + action +
				"}";
	}
}
