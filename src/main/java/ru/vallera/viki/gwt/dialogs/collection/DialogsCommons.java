package ru.vallera.viki.gwt.dialogs.collection;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.core.client.dto.ImageContent;
import ru.vallera.viki.gwt.core.client.dto.SimpleDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.entities.dialog.InputValidator;
import ru.vallera.viki.gwt.entities.dialog.KeyboardAccumulator;
import ru.vallera.viki.gwt.entities.dialog.entry.keyboard.InputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.utils.barcodes.BarcodeUtils;

/**
 * Коллекция общеупотребимых диалогов.
 *
 */
public class DialogsCommons {

    /**
     * Converts an image into a PNG data URL, keeping the source width and height. For example, a
     * 120x40 image gives an ImageContent of 120 by 40 whose URL starts with
     * "data:image/png;base64,". A null image yields null. So does a failed encoding, so callers
     * must accept a dialog without picture content.
     */
    static ImageContent getImageContent(BufferedImage image) {
        return Optional.ofNullable(image)
                .map(img -> {
                    try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
                        // ImageIO.write returns false when no PNG writer accepts the image. In
                        // that case the branch is skipped and null is returned instead of an empty
                        // data URL.
                        if (ImageIO.write(image, "PNG", baos))
                            return new ImageContent("data:image/png;base64," + Base64.encodeBase64String(baos.toByteArray()), image.getWidth(), image.getHeight());
                    } catch (Exception e) {
                    }
                    return null;
                })
                .orElse(null);
    }

    /**
     * Простой диалог с единственной кнопкой
     *
     * @param message сообщение диалога
     * @return диалог
     */
    public static SimpleDialogEntity alertSimple(String message, Runnable onAccept) {
        // The caption is the common error caption and the style is ALERT. Only the message and the
        // accept action vary.
        return alertSimple(DialogStyle.ALERT, V.L("Acceptance.Error.Caption"), message, onAccept);
    }

    /**
     * Простой диалог с единственной кнопкой (Понятно)
     *
     * @param style стиль
     * @param title заголовок диалога
     * @param message сообщение диалога
     * @return диалог
     */
    public static SimpleDialogEntity alertSimple(DialogStyle style, String title, String message, Runnable onAccept) {
        final DialogServerAction actionOk = new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onAccept);

        // The picture is always BAD, whatever style is passed in.
        return new SimpleDialogEntity(new SimpleDialogInfo().setStyle(style).setImage(DialogImage.BAD).setCaption(title).setDescription(message)).setLeftAction(actionOk);
    }

    /**
     * Простой диалог с сообщением об ошибке регистрации в личном кабинете
     *
     * @param message сообщение диалога
     * @param onClose действие по закрытию
     * @param onRepeat действие по повторной попытке
     * @return диалог
     */
    public static SimpleDialogEntity alertUnableToRegisterToKabinet(String message, String btnTextClose, String btnTextRepeat, Runnable onClose, Runnable onRepeat) {
        // Both button captions come from the caller. Close is on the left and Repeat on the right,
        // with no highlighted skin on either.
        return new SimpleDialogEntity(new SimpleDialogInfo().setImage(DialogImage.BAD).setCaption(V.L("Kabinet.Error.Register")).setDescription(message))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(btnTextClose), onClose))
                .setRightAction(new DialogServerAction(new DialogActionInfo(btnTextRepeat), onRepeat));
    }

    /**
     * Простой диалог с сообщением об ошибке отмены регистрации в личном кабинете
     *
     * @param message текст сообщения для оператра
     * @param onClose действие по закрытию
     * @return диалог
     */
    public static SimpleDialogEntity alertUnableToUnregisterFromKabinet(String message, Runnable onClose) {
        // A single "Got it" button on the left runs onClose.
        return new SimpleDialogEntity(new SimpleDialogInfo().setImage(DialogImage.BAD).setCaption(V.L("Kabinet.Error.Unregister")).setDescription(message))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onClose));
    }

    /**
     * Диалог подтверждения с кнопками "Отмена" и кнопкой подтверждения
     *
     * @param dialogImage идентификатор картинки
     * @param btnCaption текст на кнопке подтверждения
     * @param title Заголовок
     * @param description текст сообщения для оператра
     * @param onConfirm действие по кнопке подтверждения
     * @param onCancel действие по кнопке "Отмена"
     * @return диалог
     */
    public static SimpleDialogEntity warnConfirmation(DialogImage dialogImage, String btnCaption, String title, String description, Runnable onConfirm, Runnable onCancel) {
        final SimpleDialogEntity dialog =
                new SimpleDialogEntity(
                        new SimpleDialogInfo().setStyle(DialogStyle.WARNING)
                                              .setImage(dialogImage)
                                              .setCaption(title)
                                              .setDescription(description));
        // Cancel is optional. The confirm button is always present, blue next to Cancel and white
        // when it stands alone.
        if (onCancel != null) {
            dialog.setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onCancel));
        }
        dialog.setRightAction(new DialogServerAction(new DialogActionInfo(btnCaption).setSkin(onCancel != null ? UISkins.BUTTON_BLUE : UISkins.BUTTON_WHITE), onConfirm));
        return dialog;
    }

    /**
     * Диалог запрета продажи маркированного товара
     *
     * @param description текст сообщения для оператра
     * @return диалог
     */
    public static SimpleDialogEntity warnConfirmationForbiddenMarkedGoodsPurchase(String description, Runnable onGotIt) {
        return getSimpleDialog(DialogStyle.WARNING,
                               DialogImage.MARKED_CODES,
                               null,
                               V.L("Dialogs.Attention"),
                               null,
                               description,
                               V.L("Common.Buttons.GotIt"),
                               onGotIt,
                               null,
                               null);
    }

    /**
     * Диалог подтверждения с кнопками "Отмена" и кастомной"
     *
     * @param image картинка
     * @param btnText текст на кнопке подтверждения
     * @param title Заголовок
     * @param description текст сообщения для оператра
     * @param onConfirm действие по кнопке подтверждения
     * @param onCancel действие по кнопке "Отмена"
     * @return диалог
     */
    public static SimpleDialogEntity paymentSystemConfirmation(BufferedImage image, String btnText, String title, String description, Runnable onConfirm, Runnable onCancel) {
        SimpleDialogInfo dialogInfo = new SimpleDialogInfo().setStyle(DialogStyle.WARNING)
                                                            .setCaption(title)
                                                            .setDescription(description);
        // A supplied image replaces the stock INTERNET_BANKING picture. The stock picture is used
        // only when image is null.
        if (image != null)
            dialogInfo.setImageContent(getImageContent(image));
        else
            dialogInfo.setImage(DialogImage.INTERNET_BANKING);
        final SimpleDialogEntity dialog = new SimpleDialogEntity(dialogInfo);
        if (onCancel != null) {
            dialog.setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onCancel));
        }
        // Either button may be omitted by passing a null action. With both null the dialog has no
        // buttons.
        if (onConfirm != null) {
            dialog.setRightAction(new DialogServerAction(new DialogActionInfo(btnText).setSkin(UISkins.BUTTON_BLUE), onConfirm));
        }
        return dialog;
    }

    /**
     * Диалог подтверждения с кнопками "Пропустить" и "Исправить"
     *
     * @param image Изображение рисунка/логотипа ПС
     * @param title Заголовок
     * @param description текст сообщения для оператра
     * @param onSkip действие по кнопке "Пропустить"
     * @param onFix действие по кнопке "Исправить"
     * @return диалог
     */
    public static SimpleDialogEntity paymentSystemWarning(BufferedImage image, String title, String description, Runnable onSkip, Runnable onFix) {
        SimpleDialogInfo dialogInfo = new SimpleDialogInfo().setStyle(DialogStyle.WARNING)
                                                            .setInformation(title)
                                                            .setDescription(description);
        // A supplied image takes precedence over the stock INTERNET_BANKING picture. Both buttons
        // are always present here.
        if (image != null)
            dialogInfo.setImageContent(getImageContent(image));
        else
            dialogInfo.setImage(DialogImage.INTERNET_BANKING);
        return new SimpleDialogEntity(dialogInfo)
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Skip")), onSkip))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Fix")).setSkin(UISkins.BUTTON_BLUE), onFix));
    }

    /**
     * Диалог загрузки из файлов с выбором источника: обмен или носитель
     *
     * @param warning Заголовок
     * @param title текст сообщения для оператра
     * @param image картинка
     * @param onRetranslator действие по кнопке загрузки из обмена (кнопка не показывается, если null)
     * @param onUsb действие по кнопке загрузки с носителя
     * @param onClose действие по кнопке "Отмена"
     * @return диалог
     */
    public static SimpleDialogEntity warnLoadFromFiles(String warning, String title, DialogImage image, Runnable onRetranslator, Runnable onUsb, Runnable onClose) {
        // The warning argument becomes the dialog title and title becomes its message. When
        // onRetranslator is null the exchange button is omitted and Cancel moves into the left
        // slot.
        return acceptanceConfirmation(warning, title, image,
                onRetranslator != null ? new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.FromExchange")), onRetranslator) : null,
                new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.FromFlash")).setSkin(UISkins.BUTTON_BLUE), onUsb),
                new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onClose));
    }

    /**
     * Диалог предложения скопировать данные с USB-носителя
     *
     * @param warning Заголовок
     * @param title текст сообщения для оператра
     * @param onUsb действие по кнопке копирования с носителя
     * @param onClose действие по кнопке "Отмена"
     * @return диалог
     */
    public static SimpleDialogEntity warnCopyFromFiles(String warning, String title, DialogImage image, Runnable onUsb, Runnable onClose) {
        // No left button is passed, so Cancel occupies the left slot and there is no separate
        // close cross.
        return acceptanceConfirmation(warning, title, image, null,
                new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.FromFlash")).setSkin(UISkins.BUTTON_BLUE), onUsb),
                new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onClose));
    }

    /**
     * Диалог-предупреждение с двумя кнопками и действием закрытия
     *
     * @param title заглавие
     * @param message Сообщение
     * @param image картинка
     * @param actionLeft левая кнопка
     * @param actionRight правая кнопка
     * @param actionClose кнопка крестика / закрытия (без левой кнопки встает на её место)
     * @return диалог
     */
    public static SimpleDialogEntity acceptanceConfirmation(String title, String message, DialogImage image, DialogServerAction actionLeft, DialogServerAction actionRight, DialogServerAction actionClose) {
        SimpleDialogInfo dialogInfo = new SimpleDialogInfo().setStyle(DialogStyle.WARNING)
                                                            .setImage(image);
        // The title always goes into the information field. The description is set only when the
        // message is neither null nor empty.
        if (StringUtils.isNotEmpty(message))
            dialogInfo.setInformation(title)
                      .setDescription(message);
        else
            dialogInfo.setInformation(title);
        final SimpleDialogEntity dialog = new SimpleDialogEntity(dialogInfo);
        // With a left button present, actionClose becomes the cross in the corner. Without one,
        // actionClose takes the left button's place, so the dialog still has a way out.
        if (actionLeft != null) {
            dialog.setLeftAction(actionLeft);
            dialog.setCloseAction(actionClose);
        } else {
            dialog.setLeftAction(actionClose);
        }
        dialog.setRightAction(actionRight);
        return dialog;
    }

    /**
     * Диалог подтверждения корректности вводимого времени
     *
     * @param warnMessage текст сообщения с введенным временем для оператра
     * @param onApply действие по кнопке "Установить"
     * @param onCancel действие по кнопке "Отмена"
     * @return диалог
     */
    public static SimpleDialogEntity warnConfirmDateTimeIsCorrect(String warnMessage, Runnable onApply, Runnable onCancel) {
        // The entered time goes into the caption and the description is a fixed text. The apply
        // button uses the red skin to mark the change as consequential.
        return new SimpleDialogEntity(new SimpleDialogInfo().setStyle(DialogStyle.WARNING).
                setImage(DialogImage.BAD).setDescription(V.L("Settings.DateAndTime.TimeWillBeSet")).setCaption(warnMessage))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.SetUp")).setSkin(UISkins.BUTTON_RED), onApply))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onCancel));
    }

    /**
     * Диалог сообщения об успешности операции и необходимости перезапуска, с кнопками "Не сейчас" и кнопкой перезапуска
     *
     * @param title информация по поводу успешности операции и необходимости перезапуска
     * @param caption название кнопки перезапуска
     * @param onRestart действие по перезапусу системы
     * @param onLater действие по кнопке "Не сейчас"
     * @return диалог
     */
    public static SimpleDialogEntity successRestartNeeded(String title, String caption, Runnable onRestart, Runnable onLater) {
        final SimpleDialogEntity dialog =
                new SimpleDialogEntity(
                        new SimpleDialogInfo().setStyle(DialogStyle.SUCCESSFUL)
                                              .setImage(DialogImage.OK)
                                              .setCaption(title)
                                              .setDescription(V.L("Common.Alerts.NeedRestartToApplyChanges")));
        // "Not now" is optional. The restart button turns blue only when it has a neighbour,
        // mirroring warnConfirmation.
        if (onLater != null)
            dialog.setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.NotNow")), onLater));
        dialog.setRightAction(new DialogServerAction(new DialogActionInfo(caption).setSkin(onLater != null ? UISkins.BUTTON_BLUE : UISkins.BUTTON_WHITE), onRestart));
        return dialog;
    }

    /**
     * Диалог сообщения об успешности операции
     *
     * @param title заголовок
     * @param description пояснение
     * @param action действие по кнопке "Спасибо"
     * @return диалог
     */
    public static SimpleDialogEntity simpleSuccessfulDialog(String title, String description, Runnable action) {
        // This is the single-button success dialog with a "Thanks" caption.
        return getSimpleSuccessfulDialog(title, description, V.L("Common.Buttons.Thanks"), action);
    }

    /**
     * Диалог успешной отправки письма на email
     *
     * @param email адрес получателя
     * @param action действие по кнопке "Спасибо"
     * @return диалог
     */
    public static SimpleDialogEntity emailSuccessfulDialog(String email, Runnable action) {
        // The email address is shown as the description under a fixed success line.
        return new SimpleDialogEntity(
                new SimpleDialogInfo().setStyle(DialogStyle.SUCCESSFUL)
                                      .setImage(DialogImage.OK)
                                      .setInformation(V.L("Edo.Acceptance.Email.Success"))
                                      .setDescription(email)
        ).setLeftAction(new DialogServerAction(action, V.L("Common.Buttons.Thanks")));
    }

    /**
     * Диалог успешной отсрочки
     *
     * @param title заголовок
     * @param amount отображаемое значение
     * @param action действие по кнопке
     * @return диалог
     */
    public static SimpleDialogEntity successfulDefer(String title, long amount, DialogServerAction action) {
        // The amount is shown as the dialog's value. The caller supplies the whole button action,
        // caption included.
        return new SimpleDialogEntity(
                new SimpleDialogInfo().setStyle(DialogStyle.SUCCESSFUL)
                                      .setImage(DialogImage.DEFER)
                                      .setInformation(title)
                                      .setAmount(amount))
                .setLeftAction(action);
    }

    static SimpleDialogEntity getSimpleErrorDialog(final String title,
                                                   final String description,
                                                   final String actCaption,
                                                   final Runnable action) {
        // This is a single-button error dialog with ALERT style and the BAD picture. There is no
        // right button.
        return getSimpleDialog(DialogStyle.ALERT, DialogImage.BAD, null, title, null, description, actCaption, action, null, null);
    }

    /** Простой диалог успеха с одной кнопкой */
    public static SimpleDialogEntity getSimpleSuccessfulDialog(final String title,
                                                               final String description,
                                                               final String actCaption,
                                                               final Runnable action) {
        // This is a single-button success dialog with SUCCESSFUL style and the OK picture.
        return getSimpleDialog(DialogStyle.SUCCESSFUL, DialogImage.OK, null, title, null, description, actCaption, action, null, null);
    }

    /**
     * Простой диалог с необязательными кнопками
     *
     * @param title заголовок
     * @param description описание
     * @param actLeftCaption заголовок кнопки 1
     * @param actLeft действие кнопки 1
     * @param actRightCaption заголовок кнопки 2
     * @param actRight действие кнопки 2
     * @return диалог
     */
    public static SimpleDialogEntity getSimpleDialog(final DialogStyle dialogStyle,
                                                     final DialogImage dialogImage,
                                                     final BufferedImage image,
                                                     final String title,
                                                     final String information,
                                                     final String description,
                                                     final String actLeftCaption,
                                                     final Runnable actLeft,
                                                     final String actRightCaption,
                                                     final Runnable actRight) {
        ImageContent imageContent = null;
        // Picture content is built only for a non-null image. On any failure imageContent stays
        // null and only the dialogImage (or NONE) is shown.
        if (image != null) {
            try {
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ImageIO.write(image, "PNG", baos);

                final byte[] bytes = baos.toByteArray();
                // The reported size is always 250 by 250, whatever the size of the source image.
                imageContent = new ImageContent("data:image/png;base64," + Base64.encodeBase64String(bytes), 250, 250);
            } catch (final Exception e) {
            }
        }
        final SimpleDialogEntity dialog = new SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setStyle(ObjectUtils.defaultIfNull(dialogStyle, DialogStyle.ALERT))
                        .setImage(ObjectUtils.defaultIfNull(dialogImage, DialogImage.NONE))
                        .setImageContent(imageContent)
                        .setCaption(title)
                        .setInformation(information)
                        .setDescription(description));

        // A button is added only when both its caption and its action are non-null. Passing null
        // for either hides that button entirely.
        if (ObjectUtils.allNotNull(actLeftCaption, actLeft)) {
            dialog.setLeftAction(new DialogServerAction(new DialogActionInfo(actLeftCaption), actLeft));
        }

        if (ObjectUtils.allNotNull(actRightCaption, actRight)) {
            // The right button is highlighted blue only when a left button exists beside it. On
            // its own it uses the white skin.
            dialog.setRightAction(new DialogServerAction(
                    new DialogActionInfo(actRightCaption).setSkin(ObjectUtils.allNotNull(actLeftCaption, actLeft) ? UISkins.BUTTON_BLUE : UISkins.BUTTON_WHITE),
                    actRight));
        }
        return dialog;
    }

    /** Простой диалог, связанный с ошибкой печати */
    public static SimpleDialogEntity getSimplePrinterErrorDialog(final String title,
                                                                 final String description,
                                                                 final String actCaption,
                                                                 final Runnable action) {

        // This delegates with ALERT style and no information text.
        return getSimplePrinterErrorDialog(DialogStyle.ALERT, title, null, description, actCaption, action);
    }

    /** Простой диалог, связанный с ошибкой печати */
    public static SimpleDialogEntity getSimplePrinterErrorDialog(final DialogStyle dialogStyle,
                                                                 final String caption,
                                                                 final String information,
                                                                 final String description,
                                                                 final String actCaption,
                                                                 final Runnable action) {

        final SimpleDialogInfo dialogInfo = new SimpleDialogInfo().setImage(DialogImage.PRINTER)
                                                                  .setStyle(dialogStyle);
        // Null fields are left unset rather than cleared, so SimpleDialogInfo defaults remain in
        // place.
        if (caption != null) dialogInfo.setCaption(caption);
        if (information != null) dialogInfo.setInformation(information);
        if (description != null) dialogInfo.setDescription(description);

        // The button is always created, even when actCaption or action is null.
        return new SimpleDialogEntity(dialogInfo).setLeftAction(new DialogServerAction(new DialogActionInfo(actCaption), action));
    }

    /** Простой диалог, связанный с печатью */
    public static SimpleDialogEntity getSimplePrinterDialog(final String title,
                                                            final String description,
                                                            final String actCaption,
                                                            final Runnable action) {

        // This uses WARNING style with a single left button.
        return new SimpleDialogEntity(new SimpleDialogInfo().setImage(DialogImage.PRINTER).setStyle(DialogStyle.WARNING).setInformation(title).setDescription(description))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(actCaption), action));
    }

    /**
     * Диалог подтверждения печати
     *
     * @param title заголовок диалога
     * @param description описание
     * @param cancel действие по кнопке "Отмена"
     * @param action действие по кнопке "Выполнить"
     * @return диалог
     */
    public static SimpleDialogEntity getConfirmPrinterDialog(final String title,
                                                             final String description,
                                                             final Runnable cancel,
                                                             final Runnable action) {

        // Cancel is on the left and the blue Execute button is on the right.
        return new SimpleDialogEntity(new SimpleDialogInfo().setImage(DialogImage.PRINTER).setStyle(DialogStyle.WARNING).setInformation(title).setDescription(description))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), cancel))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Execute")).setSkin(UISkins.BUTTON_BLUE), action));
    }

    /** Диалог "Пропустить и повторить" */
    public static SimpleDialogEntity getWarningSkipAndRepeat(BufferedImage image, String title, String description, Runnable onCancel, Runnable onSkip, Runnable onRepeat) {
        SimpleDialogInfo dialogInfo = new SimpleDialogInfo().setStyle(DialogStyle.WARNING)
                                                            .setInformation(title)
                                                            .setDescription(description);
        // The stock BAD picture is used only when no image is given.
        if (image != null)
            dialogInfo.setImageContent(getImageContent(image));
        else
            dialogInfo.setImage(DialogImage.BAD);
        return new SimpleDialogEntity(dialogInfo)
                .setCloseAction(Optional.ofNullable(onCancel).map(DialogServerAction::new).orElse(null))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Skip")), onSkip))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Repeat")).setSkin(UISkins.BUTTON_BLUE), onRepeat));
    }

    /** Простой диалог с кнопкой "Повторить", связанный с ошибкой */
    public static SimpleDialogEntity getSimpleErrorDialogAndRepeat(final DialogImage dialogImage,
                                                                   final String title,
                                                                   final String description,
                                                                   final Runnable onCancel,
                                                                   final Runnable onRepeat) {

        return getSimpleErrorDialogAndRepeat(dialogImage, title, null, description, onCancel, onRepeat);
    }

    /** Простой диалог с кнопкой "Повторить", связанный с ошибкой */
    public static SimpleDialogEntity getSimpleErrorDialogAndRepeat(final DialogImage dialogImage,
                                                                   final String title,
                                                                   final String information,
                                                                   final String description,
                                                                   final Runnable onCancel,
                                                                   final Runnable onRepeat) {

        // The cancel caption defaults to the common "Cancel" text.
        return getSimpleErrorDialogAndRepeat(dialogImage, title, information, description, V.L("Common.Buttons.Cancel"), onCancel, onRepeat);
    }

    /** Простой диалог с кнопкой "Повторить", связанный с ошибкой */
    public static SimpleDialogEntity getSimpleErrorDialogAndRepeat(final DialogImage dialogImage,
                                                                   final String title,
                                                                   final String information,
                                                                   final String description,
                                                                   final String cancelCaption,
                                                                   final Runnable onCancel,
                                                                   final Runnable onRepeat) {

        // Both buttons are always present. Repeat is the highlighted blue button.
        return new SimpleDialogEntity(new SimpleDialogInfo().setImage(dialogImage).setStyle(DialogStyle.ALERT).setCaption(title).setInformation(information).setDescription(description))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(cancelCaption), onCancel))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Repeat")).setSkin(UISkins.BUTTON_BLUE), onRepeat));
    }

    /** Простой диалог-предупреждение с кнопками "Отмена" и кнопкой исправления */
    public static SimpleDialogEntity getSimpleWarnDialogAndRepeat(final DialogImage dialogImage,
                                                                  final String title,
                                                                  final String description,
                                                                  final String fixCaption,
                                                                  final Runnable onCancel,
                                                                  final Runnable onRepeat) {

        // The caller's fixCaption labels the blue right button, which runs onRepeat.
        return new SimpleDialogEntity(new SimpleDialogInfo().setImage(dialogImage).setStyle(DialogStyle.WARNING).setCaption(title).setDescription(description))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onCancel))
                .setRightAction(new DialogServerAction(new DialogActionInfo(fixCaption).setSkin(UISkins.BUTTON_BLUE), onRepeat));
    }

    /** Диалог ошибки ЦРПТ - простой диалог с кнопкой "Повторить" + кнопка отправки отчета */
    public static SimpleDialogEntity getCRPTErrorDialog(final String message,
                                                        final Runnable onCancel,
                                                        final Runnable onRepeat,
                                                        final Runnable onReport) {

        // The report button has no caption, only a skin and a hint. Because it does not kill the
        // entity, pressing it runs onReport while the error dialog stays open.
        return getSimpleErrorDialogAndRepeat(DialogImage.BAD, V.L("Dialogs.Error"), message, onCancel, onRepeat)
                .setReportAction(new DialogServerAction(
                        new DialogActionInfo().setSkin(UISkins.BUTTON_REPORT),
                        onReport).setHint(V.L("Common.Buttons.CRPTReport")).setEntityKiller(false));
    }

    /** Стандартный диалог "ошибка" с кнопкой "Понятно" */
    public static SimpleDialogEntity getErrorGotItBad(String title, Runnable onGotIt) {
        return getErrorGotItBad(title, "", onGotIt);
    }

    /** Типовая фабрика, создает диалог "ошибка" с кнопкой "понятно" / onGotIt */
    public static SimpleDialogEntity getErrorGotItBad(String title, String description, Runnable onGotIt) {
        // This delegates to the single-button error dialog with a "Got it" caption.
        return getSimpleErrorDialog(title, description, V.L("Common.Buttons.GotIt"), onGotIt);
    }

    /** Типовая фабрика, создает диалог "ошибка" с кнопкой "понятно" / onGotIt */
    public static SimpleDialogEntity getErrorGotItBad(DialogImage dialogImage, String title, String information, String description, Runnable onGotIt) {
        // A null dialogImage falls back to NONE through getSimpleDialog.
        return getSimpleDialog(DialogStyle.ALERT, dialogImage, null, title, information, description, V.L("Common.Buttons.GotIt"), onGotIt, null, null);
    }

    /**
     * Типовая фабрика, создает диалог "ошибка" с кнопками "Пропустить" / "Понятно"
     *
     * @param title заголовок
     * @param description описание
     * @param onGotIt действие на левой кнопке
     * @param onSkip действие на правой кнопке
     * @return диалог
     */
    public static SimpleDialogEntity getErrorGotItOrSkip(String title, String description, Runnable onGotIt, Runnable onSkip) {
        // The left caption is Skip and carries onGotIt; the right caption is GotIt and carries
        // onSkip.
        return getErrorGotItOrOther(title, description,
                V.L("Common.Buttons.Skip"), V.L("Common.Buttons.GotIt"), onGotIt, onSkip);
    }

    /**
     * Типовая фабрика, создает диалог "ошибка" с одной или двумя кнопками
     *
     * @param title заголовок
     * @param description описание
     * @param onLeftClick действие на левой кнопке
     * @param onRightClick действие на правой кнопке
     * @return диалог
     */
    public static SimpleDialogEntity getErrorGotItOrOther(String title, String description,
                                                          String leftCaption, String rightCaption, Runnable onLeftClick, Runnable onRightClick) {
        // The style is set only in the two-button case. A single-button dialog keeps whatever
        // default style SimpleDialogInfo has.
        final SimpleDialogEntity result = new SimpleDialogEntity(
                new SimpleDialogInfo().setImage(DialogImage.BAD)
                        .setCaption(title)
                        .setDescription(description))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(leftCaption),
                        onLeftClick));

        // The right button and the WARNING style are both applied only when onRightClick is
        // non-null.
        if (onRightClick != null) {
            result.getInfo().setStyle(DialogStyle.WARNING);
            result.setRightAction(new DialogServerAction(new DialogActionInfo(rightCaption)
                    .setSkin(UISkins.BUTTON_BLUE), onRightClick));
        }
        return result;
    }

    /**
     * Only the information line is set and there is no caption. The single Thanks button is blue.
     */
    public static SimpleDialogEntity getOkThanks(String info, Runnable onSpasibo) {
        return new SimpleDialogEntity(
                new SimpleDialogInfo().setStyle(DialogStyle.SUCCESSFUL)
                        .setImage(DialogImage.OK)
                        .setInformation(info))
                .setLeftAction(new DialogServerAction(
                        new DialogActionInfo(V.L("Common.Buttons.Thanks")).setSkin(UISkins.BUTTON_BLUE), onSpasibo));
    }

    /** Диалог успеха с заголовком, описанием и кнопкой "Спасибо" */
    public static SimpleDialogEntity getOkThanks(String title, String info, Runnable onSpasibo) {
        // This variant places the title in the caption and the text in the description.
        return new SimpleDialogEntity(
                new SimpleDialogInfo().setStyle(DialogStyle.SUCCESSFUL)
                        .setImage(DialogImage.OK)
                        .setCaption(title)
                        .setDescription(info))
                .setLeftAction(new DialogServerAction(
                        new DialogActionInfo(V.L("Common.Buttons.Thanks")).setSkin(UISkins.BUTTON_BLUE), onSpasibo));
    }

    /** Стандартный диалог-инструкция с QR-кодом */
    public static SimpleDialogEntity getInstructionsDialog(String message, Runnable actionClose, Runnable actionGoTo, Runnable actionPrint, String qrCodeContent) {
        // The QR picture replaces any stock image. If QR generation fails the dialog has no
        // picture at all.
        final SimpleDialogEntity dialog =
                new SimpleDialogEntity(
                        new SimpleDialogInfo().setStyle(DialogStyle.SUCCESSFUL)
                                .setImageContent(generateQRCodeImage(qrCodeContent))
                                .setInformation(message));

        // The layout depends on two things: whether printing is offered and whether the product
        // runs standalone. actionGoTo is used only in standalone mode and is ignored otherwise.
        if (actionPrint != null) {
            dialog.setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.PrintBarcode")), actionPrint,false));
            // Standalone with printing puts Print on the left and GoTo on the right, with closing
            // moved to the corner cross.
            if (StartProductInfo.getInstance().isStandalone()) {
                dialog.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GoTo")).setSkin(UISkins.BUTTON_BLUE), actionGoTo));
                dialog.setCloseAction(new DialogServerAction(actionClose));
            } else
                dialog.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Thanks")).setSkin(UISkins.BUTTON_BLUE), actionClose));
        }
        else {
            // Without printing, standalone shows GoTo and Thanks. Otherwise a single blue Thanks
            // button closes the dialog.
            if (StartProductInfo.getInstance().isStandalone()) {
                dialog.setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GoTo")), actionGoTo));
                dialog.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Thanks")).setSkin(UISkins.BUTTON_BLUE), actionClose));
            }
            else
                dialog.setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Thanks")).setSkin(UISkins.BUTTON_BLUE), actionClose));
        }

        return dialog;
    }

    static ImageContent generateQRCodeImage(String content) {
        // Default QR size is 350 by 350, passed unchanged to the barcode generator.
        return generateQRCodeImage(content, 350, 350);
    }

    /**
     * Any exception during QR generation yields null. The dialog is then shown without picture
     * content rather than failing to open.
     */
    private static ImageContent generateQRCodeImage(String content, int bitWidth, int bitHeight) {
        try {
            // Content that passes the Base64 check and decodes to an image is treated as ready PNG
            // data and embedded as is, with the requested size. Other content is rendered into a
            // QR code.
            if (Base64.isBase64(content) && ImageIO.read(new ByteArrayInputStream(Base64.decodeBase64(content))) != null) {
                return new ImageContent("data:image/png;base64," + content, bitWidth, bitHeight);
            }

            // The generated image is wrapped without explicit dimensions, unlike the pre-encoded
            // branch above.
            final byte[] bytes = BarcodeUtils.createQrCode(content, bitWidth, bitHeight);
            return new ImageContent("data:image/png;base64," + Base64.encodeBase64String(bytes));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Создает диалог в рамках которого можно ввести значение (допустимо задать валидацию)
     *
     * @param caption заголовок диалога
     * @param consumer действие по подтверждению (получаем на вход введенный текст)
     * @param validator валидатор проверки корректного значения
     * @param onClose действие по закрытию / отмене операции
     * @return диалог
     */
    public static InputDialogEntity inputProductValue(String caption,
                                                      Integer maxLength,
                                                      Consumer<String> consumer,
                                                      Predicate<String> validator,
                                                      String barcode,
                                                      Runnable onClose) {

        final KeyboardAccumulator keyboardAccumulator = new KeyboardAccumulator(null, consumer);
        // A max length also restricts input to integer entry through the keyboard task. Without it
        // the accumulator keeps no length limit and no integer validator.
        if (maxLength != null) {
            keyboardAccumulator.setMaxLength(maxLength);
            keyboardAccumulator.setInputValidator(InputValidator.of(ShowKeyboardTask.integerTask()));
        }
        final InputDialogEntity dialog = DialogsSettings.getBaseSettingsDialog(caption, null, barcode, keyboardAccumulator, validator, onClose);

        // диалог не уничтожается автоматически по кнопкам отмены и подтверждения
        dialog.getCancelAction().setEntityKiller(false);
        // Because neither button kills the entity, the consumer and onClose are responsible for
        // closing the dialog. An invalid value can then be corrected without reopening it.
        dialog.getConfirmAction().setEntityKiller(false);

        return dialog;
    }

    /**
     * Диалог - предупреждение, что используется клавиатурный сканер
     *
     * @param onCheckboxChanged действие по изменению состояния чекбокса
     * @param onSkip действие по кнопке "Пропустить"
     * @param onCancel действие по кнопке "Отмена"
     * @return диалог
     */
    public static SimpleDialogEntity getKeyboardScannerWarning(Consumer<Boolean> onCheckboxChanged,
                                                               Runnable onSkip,
                                                               Runnable onCancel) {
        // Cancel is the highlighted blue button on the right and Skip is plain on the left.
        final SimpleDialogEntity result =
                new SimpleDialogEntity(
                        new SimpleDialogInfo().setStyle(DialogStyle.WARNING)
                                              .setImage(DialogImage.SCAN_QR)
                                              .setCaption("Используется клавиатурный сканер")
                                              .setDescription(
                                                      "Для корректной работы с кодами маркировки и акцизными марками настройте сканер на работу в режиме эмуляции COM-порта")
                                              .setCheckBoxText(V.L("Shifts.Reregistration.SkipWarning")))
                        .setLeftAction(
                                new DialogServerAction(
                                        new DialogActionInfo(V.L("Common.Buttons.Skip")),
                                        onSkip))
                        .setRightAction(
                                new DialogServerAction(
                                        new DialogActionInfo(V.L("Common.Buttons.Cancel")).setSkin(UISkins.BUTTON_BLUE),
                                        onCancel));

        // The listener receives the new checkbox state each time the operator toggles it. It is
        // attached after construction because the checkbox exists only once the info has checkbox
        // text.
        result.getCheckBox().setServerListener(onCheckboxChanged);

        return result;
    }

    /**
     * This constructor takes the action first and the caption second. The style is always
     * SUCCESSFUL while the picture comes from the caller.
     */
    public static SimpleDialogEntity getFoolsDayDialog(DialogImage image, String title, String message, String doText, Runnable doAction) {
        return new SimpleDialogEntity(
                new SimpleDialogInfo().setStyle(DialogStyle.SUCCESSFUL)
                        .setImage(image)
                        .setCaption(title)
                        .setInformation(message))
                .setLeftAction(new DialogServerAction(doAction, doText));
    }
}
