/*
 * Builds lottery dialogs, mostly with chained SimpleDialogInfo setters and once through
 * DialogsCommons.getSimpleDialog. In getErrorCancelOrRepeat and getNeedRegisterDialog a nullable
 * second callback decides whether a right button is added and changes the style, image or left
 * label to match. Each call returns a new entity and holds no state.
 */
package ru.vallera.viki.gwt.dialogs.collection;

import static ru.vallera.utils.CSStringUtils.toNullIf;
import static ru.vallera.viki.gwt.core.client.dto.DialogStyle.ALERT;
import static ru.vallera.viki.gwt.core.client.dto.DialogStyle.WARNING;
import static ru.vallera.viki.gwt.core.client.dto.UISkins.BUTTON_BLUE;
import static ru.vallera.viki.gwt.dialogs.collection.DialogsCommons.getSimpleDialog;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.SimpleDialogInfo;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.lang.V;

public class DialogsLottery {

    /**
     * The title is passed twice through toNullIf with complementary tests at 10 characters, longer
     * than 10 versus 10 or fewer, so exactly one test holds for any title; StringUtils.length
     * counts null as 0, which meets the second test.
     */
    public static SimpleDialogEntity getErrorGotItBad(String title, String description, Runnable onClose) {
        return getSimpleDialog(
                ALERT, DialogImage.LOTTERY_WHITE, null,
                toNullIf(title, s -> StringUtils.length(s) > 10), toNullIf(title, s -> StringUtils.length(s) <= 10),
                description,
                V.L("Common.Buttons.GotIt"), onClose, null, null);

    }

    /**
     * A null onRepeat gives ALERT style, the white image and only Cancel; a non-null one gives
     * WARNING, the black image and a blue Repeat on the right.
     */
    public static SimpleDialogEntity getErrorCancelOrRepeat(String title, String description, Runnable onCancel, Runnable onRepeat) {
        SimpleDialogEntity result = new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(onRepeat != null ? WARNING : ALERT)
                .setImage(onRepeat != null ? DialogImage.LOTTERY_BLACK : DialogImage.LOTTERY_WHITE)
                .setInformation(title)
                .setDescription(description))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onCancel));
        if (onRepeat != null) {
            result.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Repeat")).setSkin(BUTTON_BLUE), onRepeat));
        }
        return result;
    }

    public static SimpleDialogEntity alertKppNotSet(Runnable onNotNow, Runnable onConfigure) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(ALERT)
                .setImage(DialogImage.LOTTERY_WHITE)
                .setInformation(V.L("Settings.Lottery.KppNotSet"))
                .setDescription(V.L("Settings.Lottery.KppNotSet.Instruction")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.NotNow")), onNotNow))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Fill")).setSkin(BUTTON_BLUE), onConfigure));
    }

    /**
     * With onRegister null the left button is labelled GotIt instead of Cancel but still runs
     * onCancel, and no GoTo button is added.
     */
    public static SimpleDialogEntity getNeedRegisterDialog(String description, Runnable onCancel, Runnable onRegister) {
        SimpleDialogEntity result = new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(WARNING)
                .setImage(DialogImage.LOTTERY_BLACK)
                .setInformation(V.L("Settings.Lottery"))
                .setDescription(description))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(onRegister != null ? V.L("Common.Buttons.Cancel") : V.L("Common.Buttons.GotIt")), onCancel));
        if (onRegister != null) {
            result.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GoTo")).setSkin(BUTTON_BLUE), onRegister));
        }
        return result;

    }

    /**
     * Takes onRegister first and onCancel second; Skip on the left runs onCancel, blue Reregister
     * on the right runs onRegister.
     */
    public static SimpleDialogEntity registerAgent(Runnable onRegister, Runnable onCancel) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(WARNING)
                .setImage(DialogImage.LOTTERY_BLACK)
                .setInformation(V.L("Settings.Lottery"))
                .setDescription(V.L("Settings.Lottery.Agent.NeedRegister")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Skip")), onCancel))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Reregister")).setSkin(BUTTON_BLUE), onRegister));
    }
}
