package ru.vallera.viki.gwt.entities.dialog.card;

import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.gwt.core.client.card.CardInputReflexBase;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.keyboard.Keyboard;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;

public abstract class CardInputBase<T extends CardInputReflexBase, I extends CardInputBase<T, I>> extends CardBaseTemplate<T, String, I> {

    // internal
    VikiBooleanProperty focused = VikiBooleanProperty.of(false);
    private String suffix = "";

    // common
    private final Keyboard keyboard;
    private int focusedIndex;
    private boolean focusNext = true;

    private boolean resetOnLostFocus = true;

    public CardInputBase(String placeHolder, Keyboard keyboard) {
        super(placeHolder);
        this.keyboard = keyboard;
        // Registered once here, so keyboard input for the card's whole life flows through
        // onKeyboardInput.
        this.keyboard.setListener(this::onKeyboardInput);
    }


    public CardInputBase(String placeHolder) {
        this(placeHolder, KeyboardFactory.unlimitedIntegerKeyboard());
    }

    public CardInputBase init(String value) {
        return setInputValue(value);
    }

    @Override
    public I setReadOnly(boolean value) {
        return super.setReadOnly(value);
    }

    /**
     * Loads a value, runs the same reset used on lost focus when resetOnLostFocus is on, and
     * clears any invalid mark.
     */
    public CardInputBase setInputValue(String value) {
        keyboard.setInput(value);
        if (resetOnLostFocus) {
            keyboard.reset();
        }
        setInvalid(false);
        return this;
    }

    @Override
    public I required() {
        return super.required();
    }


    /**
     * Null becomes empty; calling onKeyboardInput with the current result shows the new suffix at
     * once rather than on the next keystroke.
     */
    public CardInputBase setSuffix(String suffix) {
        if (suffix == null) {
            suffix = "";
        }
        this.suffix = suffix;
        onKeyboardInput(getResult());
        return this;
    }

    @Override
    public String getResult() {
        return keyboard.getInputString();
    }

    @Override
    protected String getStringForValidate() {
        return keyboard.getInputString();
    }

    @Override
    protected I getThis() {
        return (I) this;
    }

    @Override
    public I setVisible(boolean visible) {
        return super.setVisible(visible);
    }

    @Override
    public I setOnChangeValue(Consumer<String> onChangeListener) {
        return super.setOnChangeValue(onChangeListener);
    }

    public void setFocused(boolean focused) {
        // Losing focus with resetOnLostFocus on resets the keyboard; every other case, gaining
        // focus included, clears the invalid mark.
        if (!focused && resetOnLostFocus) {
            keyboard.reset();
        } else {
            setInvalid(false);
        }
        this.focused.set(focused);
    }

    public boolean isFocused() {
        return this.focused.get();
    }

    void setFocusedIndex(int focusedIndex) {
        this.focusedIndex = focusedIndex;
    }

    int getFocusedIndex() {
        return focusedIndex;
    }

    public Keyboard getKeyboard() {
        return keyboard;
    }

    private void onKeyboardInput(String input) {
        // The suffix is trimmed and joined by one space: input "12" with suffix " kg " shows "12
        // kg". Empty input shows nothing, not a lone suffix, and listeners get the raw input
        // without it.
        String suffix = StringUtils.isNotEmpty(this.suffix) ? " " + StringUtils.trim(this.suffix) : "";
        setDisplayString(StringUtils.isNotEmpty(input) ? input + suffix : "");
        notifyAboutChanges(input);
    }


    public boolean isFocusNext() {
        return focusNext;
    }

    public CardInputBase setFocusNext(boolean focusNext) {
        this.focusNext = focusNext;
        return this;
    }

    public boolean isResetOnLostFocus() {
        return resetOnLostFocus;
    }

    public CardInputBase<T, I> setResetOnLostFocus(boolean resetOnLostFocus) {
        this.resetOnLostFocus = resetOnLostFocus;
        return this;
    }
}
