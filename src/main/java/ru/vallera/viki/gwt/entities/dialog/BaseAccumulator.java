/*
 * Holds the callbacks shared by text-input keyboard listeners and leaves the input text itself to
 * subclasses, through getInputString, setInputListener, reset and setInitValue. The main-button,
 * add-button and hide events each call their callback only when one has been set.
 */
package ru.vallera.viki.gwt.entities.dialog;

import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.gwt.entities.KeyboardListener;

public abstract class BaseAccumulator implements KeyboardListener {

	static final Logger log = LoggerFactory.getLogger(BaseAccumulator.class);

	private Runnable onHide;
	/**
	 * Defaults to accepting every input, so the main-button callback runs unless a stricter
	 * predicate is set.
	 */
	private Predicate<String> canApplyAction = s -> true;

	private Consumer<String> onMainButtonAction;

	private Runnable onAddButtonAction;

	public abstract String getInputString();

	public abstract void setInputListener(BiConsumer<String, String> inputListener);


	public BaseAccumulator setOnMainButtonAction(Consumer<String> onMainButtonAction) {
		this.onMainButtonAction = onMainButtonAction;
		return this;
	}

	public void setOnAddButtonAction(Runnable onAddButtonAction) {
		this.onAddButtonAction = onAddButtonAction;
	}

	@Override
	public void applyAction() {
		if (onMainButtonAction != null) {
			String input = getInputString();
			if (canApplyAction != null && canApplyAction.test(input)) {
				onMainButtonAction.accept(input);
			}
		}

	}

	@Override
	public void addAction() {
		if (onAddButtonAction != null) {
			onAddButtonAction.run();
		}
	}

	public void setCanApplyAction(Predicate<String> onAction) {
		this.canApplyAction = onAction;
	}

	public BaseAccumulator setInputValidator(InputValidator inputValidator) {
		return this;
	}

	public abstract void reset();

	public abstract InputValidator getInputValidator();

	@Override
	public void applyHide() {
		Optional.ofNullable(onHide).ifPresent(Runnable::run);
	}

	public void setOnHide(Runnable onHide) {
		this.onHide = onHide;
	}

	public abstract void setInitValue(String initValue);
}
