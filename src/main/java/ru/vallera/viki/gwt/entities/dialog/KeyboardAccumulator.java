/*
 * Holds typed text as one string; key presses, backspace, paste and applyString store a new string
 * only when the current InputValidator accepts it, and those edits end in refresh, which passes
 * the text to inputListener as a value and a display form. reset() does not clear at once: it
 * marks the text so the next edit starts from empty. Subclasses shape keys through
 * doAppendDecimal, appendDelimiter and getDelimiter.
 */
package ru.vallera.viki.gwt.entities.dialog;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

import ru.vallera.utils.SystemUtils;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;

@SuppressWarnings({"WeakerAccess", "unused"})
public class KeyboardAccumulator extends BaseAccumulator {
    private int maxLength = Integer.MAX_VALUE;
    // Set by reset and consumed by checkReset on the next edit.
    private boolean reset;
    private InputValidator inputValidator = InputValidator.of();
    // Gets the stored text and the text to display; here both are the same string, while a
    // subclass may send a masked second argument.
    BiConsumer<String, String> inputListener;
    private String inputString = "";
    private String initText = "";
    private boolean hidden = true;

    private Consumer<KeyboardLayout> onChangeLayout = l -> {
    };

    public void switchHidden() {
        hidden = !hidden;
    }

    public boolean isHidden() {
        return hidden;
    }

    public KeyboardAccumulator(Consumer<String> inputListener, Consumer<String> onMainButtonAction) {
        this(inputListener, onMainButtonAction, null);
    }

    public KeyboardAccumulator(Consumer<String> inputListener, Consumer<String> onMainButtonAction, Runnable onAddButtonAction) {
        // A single-argument listener sees only the first argument; a null one becomes a no-op.
        this.inputListener = inputListener != null
                ? (open, hidden) -> inputListener.accept(open)
                : (open, hidden) -> {
                };
        setOnMainButtonAction(onMainButtonAction);
        setOnAddButtonAction(onAddButtonAction);
    }

    public KeyboardAccumulator(Consumer<String> onSave) {
        this(s -> {
        }, onSave);
    }

    public void changeLayout(KeyboardLayout layout) {
        onChangeLayout.accept(layout);
    }

    public void applyBackspace() {
        checkReset();
        saveInput(doBackspace(inputString));
        refresh();
    }

    private void saveInput(String inputString) {
        // Rejected text leaves the previous value in place; accepted null is stored as "".
        if (inputValidator.validate(inputString)) {
            this.inputString = StringUtils.defaultString(inputString);
        }
    }

    @Override
    public InputValidator getInputValidator() {
        return inputValidator;
    }

    private void checkReset() {
        if (reset) {
            reset = false;
            this.saveInput("");
        }
    }

    public void applyString(String string) {
        saveInput(string);
        refresh();
    }

    @Override
    public KeyboardAccumulator setInputValidator(InputValidator validator) {
        this.inputValidator = validator;
        return this;
    }

    public void copy() {
        // Falls back to the initial text when nothing non-blank was typed.
        SystemUtils.setClipboardString(StringUtils.defaultIfBlank(inputString, initText));
    }

    public boolean paste(String clipboard) {
        // A rejected paste is retried with its first dot turned into a comma, e.g. "12.5" becomes
        // "12,5"; it must then pass and fit maxLength, and is stored directly without saveInput.
        if (!inputValidator.validate(clipboard)) {
            clipboard = StringUtils.replaceOnce(clipboard, ".", ",");
        }
        if (inputValidator.validate(clipboard) && StringUtils.length(clipboard) <= maxLength) {
            checkReset();
            inputString = clipboard;
            refresh();
            return true;
        }

        return false;
    }

    public void applyKey(char keyCode) {
        checkReset();
        saveInput(doAppendDecimal(this.inputString, keyCode));
        refresh();
    }

    @Override
    public void applyDelimiter(String delimiter) {
        // Only the first character of the delimiter is applied.
        applyKey(delimiter.charAt(0));
    }

    protected String doAppendDecimal(String in, char keyCode) {
        in = appendDelimiter(in, keyCode);
        // At maxLength the key is dropped: with maxLength 3, "123" plus '4' stays "123". If the
        // longer text fails validation, the text from appendDelimiter is returned, which may still
        // differ from the input.
        String val = StringUtils.length(in) < maxLength ? in + keyCode : in;
        return inputValidator.validate(val) ? val : in;
    }

    @NotNull
    protected String appendDelimiter(@NotNull String in, char keyCode) {
        return in;
    }

    private String doBackspace(String in) {
        return in.isEmpty() ? "" : in.substring(0, in.length() - 1);
    }

    public void refresh() {
        inputListener.accept(inputString, inputString);
    }

    public void setInputListener(BiConsumer<String, String> inputListener) {
        this.inputListener = inputListener;
    }

    public String getInputString() {
        return this.inputString;
    }

    public KeyboardAccumulator setInputString(String value) {
        this.inputString = value;
        return this;
    }

    public void setInitValue(String initText) {
        hidden = true;
        this.initText = initText;
    }

    public KeyboardAccumulator setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public void reset() {
        hidden = true;
        this.reset = true;
    }

    public String getDelimiter() {
        return ",";
    }

    public void setOnChangeLayout(Consumer<KeyboardLayout> onChangeLayout) {
        this.onChangeLayout = onChangeLayout;
    }
}
