/*
 * Builds the dialog entities shown during a device's factory test. Each static method fills a
 * SimpleDialogInfo with image, style, caption and description, wraps it in a SimpleDialogEntity,
 * and attaches DialogServerAction objects that pair a button's DialogActionInfo with the caller's
 * Runnable. The methods share no state, so each call returns a new entity and callers may use them
 * in any order. Two methods delegate to DialogsCommons helpers for the common error and success
 * layouts. The rest build the layout inline, taking texts either from VikiLang.getString or from
 * fixed literals.
 */
package ru.vallera.viki.gwt.dialogs.collection;

import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.core.client.dto.SimpleDialogInfo;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.lang.VikiLang;

public class DialogsFactoryTest {

    /**
     * Passes the title, description and button caption, all taken from VikiLang.getString, to
     * DialogsCommons.getSimpleErrorDialog, with onAction as the callback for that button.
     */
    public static SimpleDialogEntity alertDatabaseNotExist(Runnable onAction) {
        return DialogsCommons.getSimpleErrorDialog(
                VikiLang.getString("Factory.DataBaseError"),
                VikiLang.getString("Factory.PerformSystemRecovery"),
                VikiLang.getString("Factory.RecoverButton"),
                onAction);
    }

    /**
     * Uses the same delegation for the success layout; the description is an empty string, so only
     * the caption and the switch-off button carry text.
     */
    public static SimpleDialogEntity successActivationComplete(Runnable onShutDown) {
        return DialogsCommons.getSimpleSuccessfulDialog(
                VikiLang.getString("Factory.ActivationComplete"),
                "",
                VikiLang.getString("Common.Buttons.SwitchOff"),
                onShutDown);
    }

    /**
     * Gives three exits: the left button runs onSaveLog, the right button with the service-mode
     * caption runs onShutDown, and the close action runs onSkipTest.
     */
    public static SimpleDialogEntity alertDevice(String device, String description, Runnable onSkipTest, Runnable onSaveLog, Runnable onShutDown) {
        // The close action gets no DialogActionInfo, only the onSkipTest callback, unlike the two
        // buttons, which carry captions.
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.BAD)
                .setCaption(device)
                .setDescription(description))
                .setLeftAction(new DialogServerAction(
                        new DialogActionInfo().setText(VikiLang.getString("Common.Buttons.SaveLog")),
                        onSaveLog))
                .setRightAction(new DialogServerAction(
                        new DialogActionInfo().setText(VikiLang.getString("Common.Buttons.ServiceMode")),
                        onShutDown))
                .setCloseAction(new DialogServerAction(
                        null,
                        onSkipTest));

    }

    /**
     * The service-mode button and the close action are always set; the repeat button depends on
     * the caller.
     */
    public static SimpleDialogEntity alertFactoryTestError(String title, String description, Runnable onSkipTest, Runnable onRepeat, Runnable onServiceMode) {
        SimpleDialogEntity entity = new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.BAD)
                .setCaption(title)
                .setDescription(description))
                .setLeftAction(new DialogServerAction(
                        new DialogActionInfo().setText(VikiLang.getString("Common.Buttons.ServiceMode")),
                        onServiceMode))
                .setCloseAction(new DialogServerAction(
                        null,
                        onSkipTest));

        // A null onRepeat leaves the right slot unset, so the dialog then offers only the
        // service-mode button and the close action; passing a Runnable adds a Repeat button on the
        // right.
        if (onRepeat != null) {
            entity.setRightAction(new DialogServerAction(
                    new DialogActionInfo().setText(VikiLang.getString("Common.Buttons.Repeat")),
                    onRepeat));
        }
        return entity;
    }

    /**
     * Caption and button texts here are fixed literals rather than VikiLang keys, and WARNING
     * style is combined with the BAD image.
     */
    public static SimpleDialogEntity alertDeviceAlreadyTested(String description, Runnable onStartAgain, Runnable onContinue) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.BAD)
                .setStyle(DialogStyle.WARNING)
                .setCaption("Устройство уже тестировалось")
                .setDescription(description))
                .setLeftAction(new DialogServerAction(
                        new DialogActionInfo().setText("НАЧАТЬ СНАЧАЛА"),
                        onStartAgain))
                .setRightAction(new DialogServerAction(
                        new DialogActionInfo().setText("ТЕСТИРОВАТЬ ЕЩЕ"),
                        onContinue));
    }

    /**
     * Builds a single-button dialog: only the left action is set, and its text goes through the
     * DialogActionInfo constructor instead of setText.
     */
    public static SimpleDialogEntity alertDeviceNotFound(String description, Runnable onStartAgain) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.BAD)
                .setCaption("Устройство не найдено")
                .setDescription(description))
                .setLeftAction(new DialogServerAction(
                        new DialogActionInfo("НАЧАТЬ СНАЧАЛА"),
                        onStartAgain));
    }

    /**
     * Puts Cancel on the left and Skip on the right; the caption and description are fixed
     * literals.
     */
    public static SimpleDialogEntity confirmSkipAllTests(Runnable onCancel, Runnable onSkip) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(DialogStyle.WARNING)
                .setImage(DialogImage.BAD)
                .setCaption("Пропустить все тесты?")
                .setDescription("Устройство не будет протестировано"))
                .setLeftAction(new DialogServerAction(
                        new DialogActionInfo(VikiLang.getString("Common.Buttons.Cancel")),
                        onCancel))
                .setRightAction(new DialogServerAction(
                        new DialogActionInfo(VikiLang.getString("Common.Buttons.Skip")),
                        onSkip));
    }

    /**
     * Uses the same layout as confirmSkipAllTests but sets no description, so only the literal
     * caption explains the choice.
     */
    public static SimpleDialogEntity confirmSkipTest(Runnable onCancel, Runnable onSkip) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(DialogStyle.WARNING)
                .setImage(DialogImage.BAD)
                .setCaption("Пропустить тест?"))
                .setLeftAction(new DialogServerAction(
                        new DialogActionInfo(VikiLang.getString("Common.Buttons.Cancel")),
                        onCancel))
                .setRightAction(new DialogServerAction(
                        new DialogActionInfo(VikiLang.getString("Common.Buttons.Skip")),
                        onSkip));
    }

}
