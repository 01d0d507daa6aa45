/*
 * A settings row that opens an input dialog when activated and saves the entered text as its
 * description. The constructors set the row's action to showEditDialog. That method gets an
 * accumulator, and createDialog wires it to the validators, the suffix display and the SAVE and
 * CANCEL buttons. The static dialogManager then shows the dialog with the keyboard task.
 * applyValidator decides whether SAVE is enabled and whether set accepts a value. inputValidator,
 * or one derived from the keyboard task, is handed to the accumulator. onSave writes the
 * description, calls onChange and closes the dialog when confirmEntityKiller is true.
 */
package ru.vallera.viki.gwt.entities.settings;

import java.util.function.Consumer;
import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.gwt.UIManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.dto.InputDialogInfo;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.settings.BaseSettingsAction;
import ru.vallera.viki.gwt.core.client.settings.RunnableSettingsAction;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.Shadow;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.VikiStringProperty;
import ru.vallera.viki.gwt.entities.dialog.BaseAccumulator;
import ru.vallera.viki.gwt.entities.dialog.InputValidator;
import ru.vallera.viki.gwt.entities.dialog.KeyboardAccumulator;
import ru.vallera.viki.gwt.entities.dialog.entry.keyboard.InputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;

public class EditableSettingsItem extends RunnableSettingsItem {

    /**
     * Shared by all instances and assigned only when the UI-ready callback runs. Showing or
     * closing a dialog needs that to have happened first.
     */
    protected static DialogManager dialogManager;

    static {
        UIManager.onUIReady(ui -> dialogManager = ui.getDialogManager());
    }

    protected final Consumer<String> onChange;

    private InputValidator applyValidator = InputValidator.of();
    /**
     * When null, createDialog builds an input validator from the keyboard task each time a dialog
     * opens.
     */
    private InputValidator inputValidator;
    private ShowKeyboardTask keyboardTask = ShowKeyboardTask.stringTask(KeyboardLayout.RU);

    /**
     * A single instance shared with each dialog entity and with every validator passed to
     * setApplyValidator.
     */
    private final VikiProperty<String> forbiddenProperty = VikiStringProperty.empty();

    /**
     * Used only by the default getAccumulator. Subclasses that override getAccumulator, such as
     * DigitsSettingsItem, don't apply it.
     */
    private int maxLength = Integer.MAX_VALUE;
    /**
     * Controls two things: the flag passed to the SAVE DialogServerAction, and whether onSave
     * closes the dialog itself.
     */
    protected boolean confirmEntityKiller = true;
    private String dialogAdditionalStyle;
    private final VikiStringProperty addDescription = VikiStringProperty.of("");
    private String dialogHint;

    public EditableSettingsItem setAddDescription(String value) {
        addDescription.set(value);
        return this;
    }

    @Override
    public EditableSettingsItem setSkin(IconSkin skin) {
        return (EditableSettingsItem) super.setSkin(skin);
    }

    @Override
    protected <A extends BaseSettingsAction> void fillBaseClientAction(A action, Shadow shadow) {
        super.fillBaseClientAction(action, shadow);
        action.setAddDescription(shadow.registerClientProperty(addDescription));
    }

    public EditableSettingsItem(String title, Consumer<String> onChange) {
        // The action is set after super because a constructor can't pass this::showEditDialog to
        // its super call.
        super(title, (Runnable) null);
        this.onChange = onChange;
        setOnAction(this::showEditDialog);
    }

    public EditableSettingsItem(String title, String description) {
        this(title, description, s -> {});
    }

    public EditableSettingsItem(String title, String description, Consumer<String> onChange) {
        super(title, description, null);
        this.onChange = onChange;
        setOnAction(this::showEditDialog);
    }

    public EditableSettingsItem(String title, String description, Consumer<String> onChange, InputValidator applyValidator) {
        this(title, description, onChange);
        // A null validator keeps the default from the field initializer. That default is never
        // linked to the forbidden-text property, because only setApplyValidator does the linking.
        if (applyValidator != null) {
            setApplyValidator(applyValidator);
        }
    }

    public EditableSettingsItem(String title, Consumer<String> onChange, Predicate<String> applyValidator) {
        // The description is given as "".
        this(title, "", onChange, InputValidator.of(applyValidator));
    }

    public EditableSettingsItem(String title, String description, Consumer<String> onChange, Predicate<String> applyValidator) {
        this(title, description, onChange, InputValidator.of(applyValidator));
    }

    @Override
    public EditableSettingsItem setVisible(boolean visible) {
        return (EditableSettingsItem) super.setVisible(visible);
    }

    public EditableSettingsItem setConfirmEntityKiller(boolean value) {
        this.confirmEntityKiller = value;
        return this;
    }

    @Override
    public EditableSettingsItem setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    private void showEditDialog() {
        // The keyboard task is read through getKeyboardTask, so an override such as
        // InnSettingsItem's wins over setKeyboardTask.
        dialogManager.showInputDialog(createDialog(getAccumulator()), getKeyboardTask());
    }

    protected BaseAccumulator getAccumulator() {
        // A fresh accumulator is built for every dialog, limited to maxLength.
        return new KeyboardAccumulator(null, this::onSave).setMaxLength(maxLength);
    }

    protected ShowKeyboardTask getKeyboardTask() {
        return keyboardTask;
    }

    public EditableSettingsItem setKeyboardTask(ShowKeyboardTask keyboardTask) {
        this.keyboardTask = keyboardTask;
        return this;
    }

    @Override
    public EditableSettingsItem setSuffix(String suffix) {
        return (EditableSettingsItem) super.setSuffix(suffix);
    }

    protected InputDialogEntity createDialog(BaseAccumulator accumulator) {
        InputDialogInfo inputDialogInfo = new InputDialogInfo();
        inputDialogInfo.setPlaceholder(getTitleText());
        // A non-blank suffix is appended after a space, so "100" with suffix "kg" gives "100 kg".
        // The accumulator's initial value is the text without the suffix.
        String initText = getInitText();
        inputDialogInfo.setText(initText + (StringUtils.isNotBlank(getSuffix()) ? " " + getSuffix() : ""));
        inputDialogInfo.setAdditionalStyle(getDialogAdditionalStyle());
        inputDialogInfo.setHint(getDialogHint());

        InputDialogEntity entity = new InputDialogEntity(inputDialogInfo, accumulator);
        entity.setForbiddenProperty(forbiddenProperty);
        // SAVE runs the accumulator's applyAction, which ends in onSave. It starts disabled and is
        // enabled only when the input listener sees text that the apply validator accepts.
        DialogServerAction confirmAction = new DialogServerAction(new DialogActionInfo("СОХРАНИТЬ"), accumulator::applyAction, confirmEntityKiller);
        confirmAction.enabledProperty().set(false);
        // reset runs before setInitValue, so a reused accumulator drops text from an earlier
        // dialog and then starts from the current description.
        accumulator.reset();
        accumulator.setInitValue(initText);
        accumulator.setCanApplyAction(applyValidator::validate);
        accumulator.setInputValidator(inputValidator == null ? InputValidator.of(getKeyboardTask()) : inputValidator);
        // The dialog's visible text is the hidden value plus the suffix, while SAVE is enabled
        // from the open value.
        accumulator.setInputListener((open, hidden) -> {
            entity.getInput().set(hidden + (StringUtils.isNotBlank(getSuffix()) ? " " + getSuffix() : ""));
            confirmAction.enabledProperty().set(applyValidator.validate(open));
        });
        entity
                .setHideAction(getHideAction())
                .setCancelAction(new DialogServerAction(new DialogActionInfo("ОТМЕНА"), dialogManager::closeDialog, true))
                .setConfirmAction(confirmAction);
        // The main button's enabled state follows SAVE's.
        entity.enabledMainButtonProperty().bind(confirmAction.enabledProperty());
        return entity;
    }

    /**
     * Returns null here, so no hide action is set unless a subclass overrides this.
     */
    protected DialogServerAction getHideAction() {
        return null;
    }

    /**
     * Defaults to the trimmed description, so the dialog opens with the value the row currently
     * shows.
     */
    protected String getInitText() {
        return getDescriptionText();
    }

    void onSave(String newValue) {
        // The description is updated before onChange runs, so onChange may still correct it. If
        // onChange throws, the row shows its previous description again and the dialog stays open.
        final String previous = getDescription().get();
        try {
            setDescription(newValue);
            onChange.accept(newValue);
            if (confirmEntityKiller) {
                dialogManager.closeDialog();
            }
        } catch (RuntimeException e) {
            getDescription().set(previous);
        }
    }

    /**
     * Applies a value without a dialog. A rejected value changes nothing and raises nothing.
     * Unlike onSave, exceptions from onChange are not caught, and the dialog is not touched.
     */
    public void set(String value) {
        if (applyValidator.validate(value)) {
            setDescription(value);
            onChange.accept(value);
        }
    }

    @Override
    public BaseSettingsAction createClientAction(Shadow shadow) {
        // Builds a RunnableSettingsAction through fillRunnableClientAction instead of the base
        // class's plain BaseSettingsAction.
        RunnableSettingsAction action = new RunnableSettingsAction();
        fillRunnableClientAction(action, shadow);
        return action;
    }

    public EditableSettingsItem setApplyValidator(InputValidator applyValidator) {
        this.applyValidator = applyValidator;
        // Each newly set validator is linked to this item's forbidden-text property, which
        // createDialog also gives to the dialog entity.
        this.applyValidator.setForbiddenTextProperty(getForbiddenProperty());
        return this;
    }

    public InputValidator getApplyValidator() {
        return applyValidator;
    }

    public VikiProperty<String> getForbiddenProperty() {
        return forbiddenProperty;
    }

    public EditableSettingsItem setInputValidator(InputValidator inputValidator) {
        this.inputValidator = inputValidator;
        return this;
    }

    @Override
    public EditableSettingsItem setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        return this;
    }

    @Override
    public EditableSettingsItem setAdditionalStyle(String additionalStyle) {
        return (EditableSettingsItem) super.setAdditionalStyle(additionalStyle);
    }

    public String getDialogAdditionalStyle() {
        return dialogAdditionalStyle;
    }

    public EditableSettingsItem setDialogAdditionalStyle(String dialogAdditionalStyle) {
        this.dialogAdditionalStyle = dialogAdditionalStyle;
        return this;
    }

    public String getDialogHint() {
        return dialogHint;
    }

    public EditableSettingsItem setDialogHint(String dialogHint) {
        this.dialogHint = dialogHint;
        return this;
    }
}
