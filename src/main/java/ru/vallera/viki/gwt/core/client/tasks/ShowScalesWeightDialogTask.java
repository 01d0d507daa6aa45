/*
 * Extends the numeric dialog task with everything a scales-weighing dialog carries: a hint, an
 * image string, the current weight, a total price, two Boolean flags and two actions named after
 * those flags. createGwtEvent wraps the task in a ShowScalesWeightDialogEvent. The weight and
 * totalPrice fields match the manual-weight task's fields in name and type, but each class
 * declares its own.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.dialogs.simple.DialogAction;
import ru.vallera.viki.gwt.core.client.dto.ScalesDialogInfo;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowScalesWeightDialogEvent;

public class ShowScalesWeightDialogTask extends ShowBaseNumericDialogTask<ScalesDialogInfo> {

	private VikiClientProperty<String> hint;
	private VikiClientProperty<String> image;
	private VikiClientProperty<Double> weight;
	private VikiClientProperty<Long> totalPrice;
	/**
	 * The zero and tare flags are values, while zeroAction and tareAction are separate
	 * DialogAction objects; setting one does not set the other.
	 */
	private VikiClientProperty<Boolean> zero;
	private VikiClientProperty<Boolean> tare;
	private DialogAction zeroAction;
	private DialogAction tareAction;

	@Override
	public GwtEvent createGwtEvent() {
		return new ShowScalesWeightDialogEvent(this);
	}

	public VikiClientProperty<String> getImage() {
		return image;
	}

	public void setImage(VikiClientProperty<String> image) {
		this.image = image;
	}

	public VikiClientProperty<String> getHint() {
		return hint;
	}

	public void setHint(VikiClientProperty<String> hint) {
		this.hint = hint;
	}

	public VikiClientProperty<Double> getWeight() {
		return weight;
	}

	public void setWeight(VikiClientProperty<Double> weight) {
		this.weight = weight;
	}

	public VikiClientProperty<Long> getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(VikiClientProperty<Long> totalPrice) {
		this.totalPrice = totalPrice;
	}

	public VikiClientProperty<Boolean> getZero() {
		return zero;
	}

	/**
	 * Returns this so calls can be chained, unlike setTare and the other setters here, which
	 * return void.
	 */
	public ShowScalesWeightDialogTask setZero(VikiClientProperty<Boolean> zero) {
		this.zero = zero;
		return this;
	}

	public VikiClientProperty<Boolean> getTare() {
		return tare;
	}

	public void setTare(VikiClientProperty<Boolean> tare) {
		this.tare = tare;
	}

	public DialogAction getZeroAction() {
		return zeroAction;
	}

	public void setZeroAction(DialogAction zeroAction) {
		this.zeroAction = zeroAction;
	}

	public DialogAction getTareAction() {
		return tareAction;
	}

	public void setTareAction(DialogAction tareAction) {
		this.tareAction = tareAction;
	}
}
