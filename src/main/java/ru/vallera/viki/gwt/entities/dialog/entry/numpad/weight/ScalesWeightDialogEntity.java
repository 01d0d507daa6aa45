/*
 * Scales weight dialog that shows a hint, an image, the weight, the total price, zero and tare
 * flags, and zero and tare buttons. The constructor sets every property to a default. generateTask
 * registers each property as a client property and each action as a server action on a
 * SimpleDialogShadow, and puts the results into the task. The actions are plain fields read when
 * generateTask runs, so setZeroAction and setTareAction must be called before the task is
 * generated for those buttons to be included. The accumulator is stored for callers and is not
 * used in this class.
 */
package ru.vallera.viki.gwt.entities.dialog.entry.numpad.weight;

import ru.vallera.viki.gwt.core.client.dto.ScalesDialogInfo;
import ru.vallera.viki.gwt.core.client.tasks.ShowScalesWeightDialogTask;
import ru.vallera.viki.gwt.entities.BaseDialogEntity;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.VikiDoubleProperty;
import ru.vallera.viki.gwt.entities.VikiLongProperty;
import ru.vallera.viki.gwt.entities.VikiStringProperty;
import ru.vallera.viki.gwt.entities.dialog.ScalesAccumulator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogShadow;

public class ScalesWeightDialogEntity extends BaseDialogEntity<ShowScalesWeightDialogTask, SimpleDialogShadow, ScalesDialogInfo> {

	/**
	 * Stored here and handed out by getAccumulator; this class does not call it.
	 */
	protected final ScalesAccumulator accumulator;

	private final VikiStringProperty hint;
	private final VikiStringProperty image;
	private final VikiDoubleProperty weightProperty;
	private final VikiLongProperty totalPriceProperty;
	/**
	 * Unlike the properties, the two actions are not final and start as null until their setters
	 * are called.
	 */
	private DialogServerAction zeroAction;
	private DialogServerAction tareAction;
	private final VikiBooleanProperty zeroProperty;
	private final VikiBooleanProperty tareProperty;

	public ScalesWeightDialogEntity(ScalesDialogInfo info, ScalesAccumulator accumulator) {
		super(info);

		this.accumulator = accumulator;
		hint = VikiStringProperty.of("");
		// The image defaults to "scales" while the hint starts empty; setImage and setHint change
		// the same registered property objects later.
		image = VikiStringProperty.of("scales");
		weightProperty = VikiDoubleProperty.of(0.0);
		totalPriceProperty = VikiLongProperty.of(0L);
		zeroProperty = VikiBooleanProperty.of(false);
		tareProperty = VikiBooleanProperty.of(false);
	}

	@Override
	protected ShowScalesWeightDialogTask generateTask(SimpleDialogShadow shadow) {
		ShowScalesWeightDialogTask task = super.generateTask(shadow);
		task.setHint(shadow.registerClientProperty(hint));
		task.setImage(shadow.registerClientProperty(image));
		task.setTotalPrice(shadow.registerClientProperty(totalPriceProperty));
		task.setWeight(shadow.registerClientProperty(weightProperty));
		task.setTare(shadow.registerClientProperty(tareProperty));
		task.setZero(shadow.registerClientProperty(zeroProperty));
		// Both actions are read at this moment, so an action set after the task is generated is
		// not part of this task.
		task.setTareAction(shadow.registerAction(tareAction));
		task.setZeroAction(shadow.registerAction(zeroAction));
		return task;
	}

	@Override
	protected SimpleDialogShadow generateShadow(int entityId) {
		return new SimpleDialogShadow(entityId);
	}

	public ScalesAccumulator getAccumulator() {
		return accumulator;
	}

	@Override
	protected ShowScalesWeightDialogTask getTaskInstance() {
		return new ShowScalesWeightDialogTask();
	}

	public String getHint() {
		return hint.get();
	}

	public void setHint(String hint) {
		this.hint.set(hint);
	}

	public String getImage() {
		return image.get();
	}

	public void setImage(String image) {
		this.image.set(image);
	}

	public VikiDoubleProperty getWeightProperty() {
		return weightProperty;
	}

	public VikiLongProperty getTotalPriceProperty() {
		return totalPriceProperty;
	}

	public void setZeroAction(DialogServerAction zeroAction) {
		this.zeroAction = zeroAction;
	}

	public void setTareAction(DialogServerAction tareAction) {
		this.tareAction = tareAction;
	}

	public VikiBooleanProperty getZeroProperty() {
		return zeroProperty;
	}

	public VikiBooleanProperty getTareProperty() {
		return tareProperty;
	}

	/**
	 * Does nothing while no tare action is set, so calling it early has no effect on a later
	 * action.
	 */
	public void setTareEnabled(boolean enabled) {
		if (tareAction != null) {
			tareAction.setEnabled(enabled);
		}
	}

	/**
	 * Same as setTareEnabled: a no-op until setZeroAction has been called.
	 */
	public void setZeroEnabled(boolean enabled) {
		if (zeroAction != null) {
			zeroAction.setEnabled(enabled);
		}
	}
}
