/*
 * Holds an ordered list of string predicates and reports whether text passes all of them,
 * optionally writing the failing predicate's message to a shared property. The of factories create
 * it, optionally seeded with an initial validator that clear() restores; the and methods append
 * more, each with a fixed, supplied or text-derived message. KeyboardAccumulator calls validate
 * before storing edited text.
 */
package ru.vallera.viki.gwt.entities.dialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.regex.Pattern;

import ru.vallera.viki.gwt.core.client.dto.KeyboardInfo;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardType;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.entities.VikiProperty;

public class InputValidator {
    /**
     * May hold null: clear() re-adds initValidator even when none was set, which is why validate
     * filters out nulls.
     */
    private final List<Validator> validators = new ArrayList<>();
    /**
     * Read by each Validator at validate time, so setting it after validators are added still
     * routes their messages.
     */
    private VikiProperty<String> forbiddenTextProperty;
    private Validator initValidator;

    public static InputValidator of() {
        return new InputValidator();
    }

    /**
     * QWERTY keyboards get no tester; others accept digits with at most one delimiter, e.g. with
     * delimiter "," the pattern \d*\,?\d* accepts "", "12", "12," and "12,5" but not "1,2,3". Null
     * text fails.
     */
    public static InputValidator of(ShowKeyboardTask task) {
        KeyboardInfo info = task.getInfo();
        if (info.getType() == KeyboardType.QWERTY) {
            return of();
        }
        Pattern pattern = java.util.regex.Pattern.compile(
                "\\d*"
                        + (info.hasDelimiter() ? "\\" + info.getDelimiter() + "?\\d*" : "")
        );
        return of((Predicate<String>) s -> s != null && pattern.matcher(s).matches());
    }

    public static InputValidator of(Predicate<String> tester) {
        return of(tester, null, null);
    }

    public static InputValidator of(Predicate<String> tester, String forbiddenText) {
        return of(tester, forbiddenText, null);
    }

    public static InputValidator of(Predicate<String> tester, String forbiddenText, VikiProperty<String> forbiddenTextProperty) {
        return of().init(tester, forbiddenText, forbiddenTextProperty);
    }

    public InputValidator and(Predicate<String> tester) {
        return and(tester, (String) null);
    }

    public InputValidator and(Predicate<String> tester, String forbiddenText) {
        return add(new Validator(tester, forbiddenText));
    }

    public InputValidator and(Predicate<String> tester, Supplier<String> forbiddenText) {
        return add(new Validator(tester, s -> forbiddenText.get()));
    }

    public InputValidator and(Predicate<String> tester, Function<String, String> forbiddenText) {
        return add(new Validator(tester, forbiddenText));
    }

    /**
     * Runs validators in order and stops at the first failure, so the property ends with that
     * validator's message; with no validators, every text passes.
     */
    public boolean validate(String validatingText) {
        return validators
                .stream()
                .filter(Objects::nonNull)
                .allMatch(validator -> validator.validate(validatingText));
    }

    public InputValidator setForbiddenTextProperty(VikiProperty<String> forbiddenTextProperty) {
        this.forbiddenTextProperty = forbiddenTextProperty;
        return this;
    }

    /**
     * Unlike clearForce, keeps the initial validator from the factory call.
     */
    public InputValidator clear() {
        validators.clear();
        return add(initValidator);
    }

    public InputValidator clearForce() {
        validators.clear();
        return this;
    }

    private InputValidator add(Validator validator) {
        validators.add(validator);
        return this;
    }

    private InputValidator init(Predicate<String> tester, String forbiddenText, VikiProperty<String> forbiddenTextProperty) {
        this.forbiddenTextProperty = forbiddenTextProperty;
        initValidator = new Validator(tester, forbiddenText);
        return add(initValidator);
    }

    private class Validator {
        private final Function<String, String> forbiddenText;
        private final Predicate<String> tester;

        public Validator(Predicate<String> tester, String forbiddenText) {
            this(tester, s -> forbiddenText);
        }

        public Validator(Predicate<String> tester, Function<String, String> forbiddenText) {
            this.forbiddenText = forbiddenText;
            // A null tester accepts any text.
            this.tester = tester != null ? tester : s -> true;
        }

        public boolean validate(String validatingText) {
            boolean valid = this.tester.test(validatingText);
            // Passing clears the property to "", while failing sets it to the message computed
            // from the rejected text.
            Optional.ofNullable(forbiddenTextProperty).ifPresent(property -> property.set(valid ? "" : forbiddenText.apply(validatingText)));
            return valid;
        }
    }

    private InputValidator() {

    }
}
