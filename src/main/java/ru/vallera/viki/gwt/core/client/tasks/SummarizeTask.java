/*
 * Holds the values of a summary view: two actions, amount and caption text, and a tax-mode caption
 * with its visibility flag. It extends Task directly and declares no createGwtEvent of its own.
 * Its toString lists every field, including the inherited entityId and info.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import ru.vallera.viki.gwt.core.client.dialogs.simple.DialogAction;
import ru.vallera.viki.gwt.core.client.dto.Info;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;

public class SummarizeTask extends Task<Info> {

	private DialogAction toCheckAction;
	private DialogAction multiplyAction;
	private VikiClientProperty<String> amount;
	private VikiClientProperty<String> caption;
	private VikiClientProperty<String> selectedTaxModeCaption;
	private VikiClientProperty<Boolean> selectedTaxModeVisible;


	public void setToCheckAction(DialogAction toCheckAction) {
		this.toCheckAction = toCheckAction;
	}

	public DialogAction getToCheckAction() {
		return toCheckAction;
	}

	public void setMultiplyAction(DialogAction multiplyAction) {
		this.multiplyAction = multiplyAction;
	}

	public DialogAction getMultiplyAction() {
		return multiplyAction;
	}

	public VikiClientProperty<String> getAmount() {
		return amount;
	}

	public void setAmount(VikiClientProperty<String> amount) {
		this.amount = amount;
	}

	public VikiClientProperty<String> getCaption() {
		return caption;
	}

	public void setCaption(VikiClientProperty<String> caption) {
		this.caption = caption;
	}

	public void setSelectedTaxModeCaption(VikiClientProperty<String> selectedTaxModeCaption) {
		this.selectedTaxModeCaption = selectedTaxModeCaption;
	}

	public VikiClientProperty<String> getSelectedTaxModeCaption() {
		return selectedTaxModeCaption;
	}

	/**
	 * Named like a boolean getter, but returns the VikiClientProperty object itself, which is null
	 * if it was never set.
	 */
	public VikiClientProperty<Boolean> isSelectedTaxModeVisible() {
		return selectedTaxModeVisible;
	}

	public void setSelectedTaxModeVisible(VikiClientProperty<Boolean> selectedTaxModeVisible) {
		this.selectedTaxModeVisible = selectedTaxModeVisible;
	}

	/**
	 * Replaces Task's short form, which prints only the class name and info, with all six fields
	 * plus entityId and info. Each value goes through string concatenation, so a null field prints
	 * as null.
	 */
	@Override
	public String toString() {
		return "SummarizeTask{" +
				"toCheckAction=" + toCheckAction +
				", multiplyAction=" + multiplyAction +
				", amount=" + amount +
				", caption=" + caption +
				", selectedTaxModeCaption=" + selectedTaxModeCaption +
				", selectedTaxModeVisible=" + selectedTaxModeVisible +
				", entityId=" + entityId +
				", info=" + info +
				'}';
	}
}
