/*
 * Progress spinner dialog entity holding a percent value, a text line and an optional break
 * action. The text always comes from the TextInfo at construction, and the percent too when the
 * two-argument constructor is used. generateTask builds a ShowSpinnerTask from the info, registers
 * the break action as the task's confirm action, and registers both properties on a
 * SimpleDialogShadow. The setters return this for chaining and update the same property objects
 * the task was given.
 */
package ru.vallera.viki.gwt.entities.dialog.entry.spinner;

import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.core.client.tasks.ShowSpinnerTask;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.VikiDoubleProperty;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.VikiStringProperty;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogShadow;

public class SpinnerEntity extends Entity<ShowSpinnerTask,SimpleDialogShadow,TextInfo> {

	/**
	 * Starts at -1.0 unless the two-argument constructor or setPercent supplies another value.
	 */
	private final VikiProperty<Double> percentProperty = VikiDoubleProperty.of(-1.0);
	private final VikiProperty<String> textProperty = VikiStringProperty.empty();
	private DialogServerAction breakAction;

	public SpinnerEntity(TextInfo info) {
		super(info);
		// The text property is filled from the info here, so later setText calls replace that
		// initial text.
		textProperty.set(info.getText());
	}

	public SpinnerEntity(TextInfo info, double percent) {
		super(info);
		textProperty.set(info.getText());
		percentProperty.set(percent);
	}

	@Override
	protected ShowSpinnerTask generateTask(SimpleDialogShadow shadow) {
		// The break action is passed as the confirm action; it is read when the task is generated,
		// so setBreakAction must come before that.
		return new ShowSpinnerTask(getInfo())
				.setConfirmAction(shadow.registerAction(breakAction))
				.setPercent(shadow.registerClientProperty(getPercentProperty()))
				.setText(shadow.registerClientProperty(getTextProperty()));
	}

	@Override
	protected SimpleDialogShadow generateShadow(int entityId) {
		return new SimpleDialogShadow(entityId);
	}

	private VikiProperty<Double> getPercentProperty() {
		return percentProperty;
	}

	/**
	 * Updates the registered property in place, so the new percent reaches the same object the
	 * task refers to.
	 */
	public SpinnerEntity setPercent(double percent) {
		this.percentProperty.set(percent);
		return this;
	}

	private VikiProperty<String> getTextProperty() {
		return textProperty;
	}

	public SpinnerEntity setText(String text) {
		this.textProperty.set(text);
		return this;
	}

	public SpinnerEntity setBreakAction(DialogServerAction breakAction) {
		this.breakAction = breakAction;
		return this;
	}

	public DialogServerAction getBreakAction() {
		return breakAction;
	}

}
