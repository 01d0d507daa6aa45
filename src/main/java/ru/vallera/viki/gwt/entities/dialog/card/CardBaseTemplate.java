/*
 * Shared base for card inputs. It keeps server-side state as properties: read-only, invalid,
 * visible, scroll, display, forbidden and description text, and extra style. It also keeps two
 * dialog actions, and createClientInstance binds all of these to a client reflex. Subclasses
 * supply the reflex, the current result, the string to validate and themselves through getThis,
 * which lets every fluent setter return the concrete type I. Validation runs the string from
 * getStringForValidate through the InputValidator and stores the outcome in the invalid property.
 * Display text passes through an optional mapper before it is stored.
 */
package ru.vallera.viki.gwt.entities.dialog.card;

import java.util.function.Consumer;
import java.util.function.Function;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.gwt.core.client.card.CardBaseTemplateReflex;
import ru.vallera.viki.gwt.entities.Shadow;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.VikiStringProperty;
import ru.vallera.viki.gwt.entities.dialog.InputValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;

public abstract class CardBaseTemplate<
				T extends CardBaseTemplateReflex,
				R,
				I extends CardBaseTemplate<T, R, I>>
		implements CardItem<T>, ReadOnlyItem<I>, ValidationItem<I> {

	protected final DialogServerAction action;
	protected final DialogServerAction hideAction;
	private final VikiBooleanProperty readOnly = VikiBooleanProperty.of(false);
	private final VikiBooleanProperty invalid = VikiBooleanProperty.of(false);
	private final VikiBooleanProperty visible = VikiBooleanProperty.of(true);
	private final VikiBooleanProperty scrollTo = VikiBooleanProperty.of(true);
	private final VikiStringProperty displayString = VikiStringProperty.of("");
	private final VikiStringProperty forbiddenString = VikiStringProperty.of("");
	private final VikiStringProperty descriptionString = VikiStringProperty.of("");

	private Consumer<R> onChangeListener;
	private Function<String, String> displayMapper;
	/**
	 * Unlike the properties above, runnable and placeHolder go to the reflex as plain values, so a
	 * change made after createClientInstance is not in a reflex already built.
	 */
	protected boolean runnable;

	private String placeHolder;
	/**
	 * Built with forbiddenString as its forbidden-text property, so the validator and
	 * setForbiddenString share one property object.
	 */
	private final InputValidator validator = InputValidator.of().setForbiddenTextProperty(forbiddenString);
	private boolean forceValidation;

	private final VikiStringProperty additionalStyle = VikiStringProperty.of("");

	protected abstract T createReflex(Shadow shadow);
	protected abstract R getResult();
	protected abstract I getThis();
	protected abstract String getStringForValidate();

	CardBaseTemplate(final String placeHolder) {
		this.placeHolder = placeHolder;
		// Both actions start with no info, an empty on-action and the flag false; setOnAction
		// later replaces only the main action's handler.
		this.action = new DialogServerAction(null, () -> {}, false);
		this.hideAction = new DialogServerAction(null, () -> {}, false);
	}

	@Override
	public boolean isForceValidation() {
		return forceValidation;
	}

	@Override
	public I setForceValidation(boolean forceValidation) {
		this.forceValidation = forceValidation;
		return getThis();
	}

	public I setOnAction(Runnable action) {
		this.action.setOnAction(action);
		return getThis();
	}

	@Override
	public boolean isReadOnly() {
		return readOnly.get();
	}

	@Override
	public I setReadOnly(boolean value) {
		this.readOnly.set(value);
		return getThis();
	}

	@Override
	public T createClientInstance(Shadow shadow) {
		// The subclass builds the concrete reflex first; every shared field is then registered
		// with the shadow and attached, so subclasses add only their own bindings.
		T reflex = createReflex(shadow);
		reflex.setPlaceHolder(placeHolder);
		reflex.setAdditionalStyle(shadow.registerClientProperty(additionalStyle));
		reflex.setAction(shadow.registerAction(action));
		reflex.setHideAction(shadow.registerAction(hideAction));
		reflex.setReadOnly(shadow.registerClientProperty(readOnly));
		reflex.setVisible(shadow.registerClientProperty(visible));
		reflex.setDisplayString(shadow.registerClientProperty(displayString));

		reflex.setForbiddenString(shadow.registerClientProperty(forbiddenString));
		reflex.setDescriptionString(shadow.registerClientProperty(descriptionString));
		reflex.setScrollTo(shadow.registerClientProperty(scrollTo));
		reflex.setInvalid(shadow.registerClientProperty(invalid));
		reflex.setRunnable(runnable);
		return reflex;
	}

	@Override
	public I setVisible(boolean visible) {
		this.visible.set(visible);
		return getThis();
	}

	@Override
	public boolean isVisible() {
		return visible.get();
	}

	@Override
	public VikiBooleanProperty getVisibleProperty() {
		return visible;
	}

	@Override
	public InputValidator getValidator(){
		return validator;
	}

	@Override
	public I required() {
		return required(null);
	}

	@Override
	public I required(String forbiddenString) {
		// Each call appends another " *" and adds another non-blank rule, so "Name" becomes "Name
		// *"; the marker shows only on reflexes created after this call.
		this.placeHolder = this.placeHolder + " *";
		this.validator.and(StringUtils::isNotBlank, forbiddenString);
		return getThis();
	}

	@Override
	public boolean validate() {
		// The outcome is also stored, inverted, in the invalid property; a later setInvalid, as
		// CardDropdown does on selection, overrides it.
		boolean result = this.validator.validate(getStringForValidate());
		setInvalid(!result);
		return result;
	}

	@Override
	public void scrollTo() {
		// Flips the value instead of setting true, so each call changes the registered property
		// even when it already holds true.
		this.scrollTo.set(!this.scrollTo.get());
	}

	public I setOnChangeValue(Consumer<R> onChangeListener) {
		this.onChangeListener = onChangeListener;
		return getThis();
	}

	public I setDisplayMapper(Function<String, String> mapper){
		this.displayMapper = mapper;
		return getThis();
	}

	public I setInvalid(boolean value){
		this.invalid.set(value);
		return getThis();
	}

	public boolean isInvalid(){
		return this.invalid.get();
	}

	public void setDisplayString(String value){
		// With a mapper such as s -> s + " kg", "5" is stored as "5 kg"; without one the value is
		// stored as given.
		this.displayString.set(displayMapper != null ? displayMapper.apply(value) : value);
	}

	public void notifyAboutChanges(R result){
		// Subclasses call this with the new result; with no listener set the change is dropped.
		if (onChangeListener != null) onChangeListener.accept(result);
	}

	String getDisplayString(){
		return this.displayString.get();
	}

	public I setDescription(String value){
		this.descriptionString.set(value);
		return getThis();
	}

	public String getDescription(){
		return this.descriptionString.get();
	}

	public void setForbiddenString(String value){
		this.forbiddenString.set(value);
	}

	public String getForbiddenString(){
		return this.forbiddenString.get();
	}

	public String getPlaceHolder() {
		return placeHolder;
	}

	@Override
	public String toString() {
		return "CardBase{" +
				"action=" + action +
				", readOnly=" + readOnly +
				", invalid=" + invalid +
				", visible=" + visible +
				", displayString=" + displayString +
				", forbiddenString=" + forbiddenString +
				", descriptionString=" + descriptionString +
				", placeHolder='" + placeHolder + '\'' +
				", forceValidation=" + forceValidation +
				", additionalStyle='" + additionalStyle + '\'' +
				'}';
	}

	public I setAdditionalStyle(String additionalStyle) {
		this.additionalStyle.set(additionalStyle);
		return getThis();
	}
}
