/*
 * Manual weight entry dialog that adds a weight and a total price value to the inherited entry
 * dialog. generateTask lets the parent build and fill the task first, then registers both
 * properties on the shadow and stores the returned handles in the task. Callers read or change the
 * values through the getters, which hand out these same property objects.
 */
package ru.vallera.viki.gwt.entities.dialog.entry.numpad.weight;

import ru.vallera.viki.gwt.core.client.dto.PriceDialogInfo;
import ru.vallera.viki.gwt.core.client.tasks.ShowManualWeightDialogTask;
import ru.vallera.viki.gwt.entities.KeyboardListener;
import ru.vallera.viki.gwt.entities.VikiDoubleProperty;
import ru.vallera.viki.gwt.entities.VikiLongProperty;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.dialog.entry.AbstractEntryDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.entry.numpad.ShadowWithAccumulator;

public class ManualWeightDialogEntity extends AbstractEntryDialogEntity<ShowManualWeightDialogTask, PriceDialogInfo> {

	/**
	 * Starts at 0.0; once registered in generateTask, this property object is the one shared with
	 * the client task.
	 */
	private final VikiProperty<Double> weight = VikiDoubleProperty.of(0.0);
	/**
	 * Starts at 0 and is registered in generateTask together with weight.
	 */
	private final VikiProperty<Long> totalPrice = VikiLongProperty.of(0L);

	public ManualWeightDialogEntity(PriceDialogInfo info, KeyboardListener accumulator) {
		super(info, accumulator);
	}

	@Override
	protected ShowManualWeightDialogTask generateTask(ShadowWithAccumulator shadow) {
		// The parent call comes first so that the two setters below extend the task it built and
		// filled.
		ShowManualWeightDialogTask task = super.generateTask(shadow);
		task.setTotalPrice(shadow.registerClientProperty(totalPrice));
		task.setWeight(shadow.registerClientProperty(weight));
		return task;
	}

	@Override
	protected ShowManualWeightDialogTask getTaskInstance() {
		return new ShowManualWeightDialogTask();
	}

	public VikiProperty<Double> getWeight() {
		return weight;
	}

	public VikiProperty<Long> getTotalPrice() {
		return totalPrice;
	}

	@Override
	public String toString() {
		return super.toString() + "[child: ManualWeightDialogEntity{" +
				"weight=" + weight +
				", totalPrice=" + totalPrice +
				'}' + ']';
	}
}
