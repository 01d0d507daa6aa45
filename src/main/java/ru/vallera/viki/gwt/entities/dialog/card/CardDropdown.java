/*
 * Dropdown card whose result is the value of the selected CardDropdownOption. The constructor
 * points each option's action at onSelect. onSelect stores the option, clears invalid, sets the
 * display name and description, and notifies the change listener.
 */
package ru.vallera.viki.gwt.entities.dialog.card;

import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.viki.gwt.core.client.card.CardDropdownReflex;
import ru.vallera.viki.gwt.entities.Shadow;

public class CardDropdown<T> extends CardBaseTemplate<CardDropdownReflex, T, CardDropdown<T>> {

	private final List<CardDropdownOption<T>> options;
	private CardDropdownOption<T> current;

	public CardDropdown(String placeHolder, List<CardDropdownOption<T>> options) {
		super(placeHolder);
		this.options = options;
		injectHandler();
	}

	private void injectHandler(){
		options.forEach(option -> option.onSelect(() -> onSelect(option)));
	}

	private void onSelect(CardDropdownOption<T> option) {
		this.current = option;
		this.setInvalid(false);
		this.setDisplayString(current != null ? current.getName() : "");
		this.setDescription(current != null ? current.getDescription() : "");
		this.notifyAboutChanges(current != null ? current.getResult() : null);
	}

	public CardDropdown<T> init(T value) {
		return this.setInputValue(value);
	}

	public CardDropdown<T> setInputValue(T value){
		if (value != null) {
			// Selection goes through the option's own action, the same path as a client pick; with
			// options A->1 and B->2, setInputValue(2) shows "B" and notifies 2, while a value with
			// no match leaves the current choice unchanged.
			options.stream().filter(opt -> opt.getResult().equals(value)).findFirst().ifPresent(CardDropdownOption::select);
		} else {
			onSelect(null);
		}
		return this;
	}

	@Override
	protected CardDropdownReflex createReflex(Shadow shadow) {
		CardDropdownReflex reflex = new CardDropdownReflex();
		reflex.setOptions(options.stream().map(option -> option.createClientInstance(shadow)).collect(Collectors.toList()));
		return reflex;
	}

	@Override
	public T getResult(){
		return current == null ? null : current.getResult();
	}

	@Override
	protected CardDropdown<T> getThis() {
		return this;
	}

	@Override
	protected String getStringForValidate() {
		// Validation checks the mapped display name, so required() fails while nothing is selected
		// and the display string is "".
		return this.getDisplayString();
	}

	public List<CardDropdownOption<T>> getOptions() {
		return options;
	}

	@Override
	public String toString() {
		return "CardDropdown{" +
				"options=" + options +
				", current=" + current +
				'}';
	}
}
