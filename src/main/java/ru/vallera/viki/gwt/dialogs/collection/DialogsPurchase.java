package ru.vallera.viki.gwt.dialogs.collection;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Stream;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductMarkedEntity;
import ru.vallera.pos.catalog.limits.AlcoholLimitEntity;
import ru.vallera.pos.catalog.limits.AlcoholLimitUtils;
import ru.vallera.pos.currency.CurrencyUtil;
import ru.vallera.pos.settings.LicenseSettings;
import ru.vallera.pos.weight.WeightUtils;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.gwt.core.client.dto.BaseNumericInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.core.client.dto.InputDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.PriceDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.ScalesDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.SimpleDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.VikiStringProperty;
import ru.vallera.viki.gwt.entities.dialog.BaseAccumulator;
import ru.vallera.viki.gwt.entities.dialog.InputValidator;
import ru.vallera.viki.gwt.entities.dialog.KeyboardAccumulator;
import ru.vallera.viki.gwt.entities.dialog.NumericAccumulator;
import ru.vallera.viki.gwt.entities.dialog.ScalesAccumulator;
import ru.vallera.viki.gwt.entities.dialog.entry.keyboard.InputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.entry.numpad.price.BaseNumericDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.entry.numpad.weight.ManualWeightDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.entry.numpad.weight.ScalesWeightDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.lang.V;
import ru.cynelin.utils.formatters.Pattern;

/**
 * Диалоги продажи
 */
public class DialogsPurchase {

    /**
     * Предупреждающий диалог о сумме тары. Закрыть диалог или перейти к ручному вводу
     */
    public static SimpleDialogEntity warnTareAmount(Runnable onClose, Runnable onInput) {
        return new SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.SCAN_QR)
                        .setStyle(DialogStyle.WARNING)
                        .setCaption(V.L("Dialogs.Attention"))
                        .setDescription(V.L("Purchase.OpenTare.TareAmountWarning")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.InputManual")), onInput))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Acceptance.Cancel")).setSkin(UISkins.BUTTON_BLUE), onClose));
    }

    /**
     * Предупреждающий диалог о необходимости короткого токена. Закрыть диалог, повторить или перейти в настройки
     *
     * @param title       заголовок диалога
     * @param description текст диалога
     * @param onCancel    действие на закрытие диалога
     * @param onRepeat    действие на повтор
     * @param onSettings  действие на переход в настройки. Если null - вместо настроек показывается кнопка отмены
     */
    public static SimpleDialogEntity warnNeedShortToken(String title, String description, Runnable onCancel, Runnable onRepeat, Runnable onSettings) {
        SimpleDialogEntity result = new SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setStyle(DialogStyle.WARNING)
                        .setImage(DialogImage.TOKEN)
                        .setInformation(title)
                        .setDescription(description));
        // With a settings handler, cancel moves to the close action and the buttons become repeat
        // and settings. Without one, cancel takes the left button and repeat the right.
        if (onSettings != null) {
            result.setCloseAction(new DialogServerAction(onCancel))
                    .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Repeat")), onRepeat))
                    .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Config")).setSkin(UISkins.BUTTON_BLUE), onSettings));
        } else {
            result.setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onCancel))
                    .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Repeat")).setSkin(UISkins.BUTTON_BLUE), onRepeat));
        }
        return result;
    }

    /**
     * Диалог об ошибке проверки кода маркировки. Отменить или применить код несмотря на ошибку
     *
     * @param title            заголовок диалога
     * @param description      основной текст диалога
     * @param onReportCaption  подсказка кнопки отправки отчета об ошибке
     * @param onClose          действие на отмену
     * @param onSkip           действие на игнорирование проверки. Если null - игнорирование недоступно
     * @param onReport         действие на отправку отчета об ошибке. Если null - кнопка отчета не показывается
     */
    public static SimpleDialogEntity warnValidateCIS(String title, String description, String onReportCaption, Runnable onClose, Runnable onSkip, Runnable onReport) {
        SimpleDialogEntity result = new SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.SCAN_QR)
                        .setCaption(title)
                        .setDescription(description))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Acceptance.Cancel")), onClose));
        // Allowing the skip turns the dialog into a warning and adds the apply button. Without
        // onSkip it keeps the default style and offers only cancel.
        if (onSkip != null) {
            result.getInfo().setStyle(DialogStyle.WARNING);
            result.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Acceptance.Apply")).setSkin(UISkins.BUTTON_BLUE), onSkip));
        }
        if (onReport != null) {
            // The report button has no text; onReportCaption is used only as its hint.
            result.setReportAction(new DialogServerAction(new DialogActionInfo().setSkin(UISkins.BUTTON_REPORT), onReport).setHint(onReportCaption).setEntityKiller(false));
        }
        return result;
    }

    /**
     * Алерт-диалог "Не удалось добавить товар". Закрыть диалог
     */
    public static SimpleDialogEntity alertErrorOnAddProduct(String message, Runnable onClose) {
        return DialogsCommons.getErrorGotItBad(V.L("Purchase.UnableToAddProduct"), message, onClose);
    }

    /**
     * Алерт-диалог о неудачной упаковке. Закрыть диалог
     */
    public static SimpleDialogEntity alertErrorOnPackaging(String message, Runnable onClose) {
        return DialogsCommons.getErrorGotItBad(V.L("Purchase.UnableToPackaging"), message, onClose);
    }

    /**
     * Алерт-диалог "Нечего возвращать". Закрыть диалог
     */
    public static SimpleDialogEntity alertNothingToRefund(String message, Runnable onClose) {
        return DialogsCommons.getErrorGotItBad(V.L("Purchase.NothingToRefund"), message, onClose);
    }

    /**
     * Алерт-диалог "Не удалось изменить количество". Закрыть диалог
     */
    public static SimpleDialogEntity alertErrorOnChangeQuantity(String message, Runnable onClose) {
        return DialogsCommons.getErrorGotItBad(V.L("Purchase.UnableToChangeQuantity"), message, onClose);
    }

    /**
     * Алерт-диалог "Не удалось удалить позицию". Закрыть диалог
     */
    public static SimpleDialogEntity alertErrorOnDeletePosition(String message, Runnable onClose) {
        return DialogsCommons.getErrorGotItBad(V.L("Purchase.UnableToDeletePosition"), message, onClose);
    }

    /**
     * Алерт-диалог "Товар не найден по штрихкоду". Закрыть диалог или искать в кабинете
     *
     * @param barcode  штрихкод товара
     * @param onSearch поиск в кабинете. Не указывать, если поиск недоступен
     */
    public static SimpleDialogEntity alertProductNotFoundByBarcode(String barcode, Runnable onSearch, Runnable onGotIt) {
        // Uses the standard search label.
        return alertProductNotFoundByBarcode(barcode,
                V.L("Common.Buttons.SearchInKabinet"), onSearch, onGotIt);
    }

    /**
     * Алерт-диалог "Товар не найден по штрихкоду". Закрыть диалог или выполнить поиск
     *
     * @param barcode штрихкод товара
     * @param searchButton текст кнопки поиска
     * @param onSearch поиск товара. Не указывать, если поиск недоступен
     */
    public static SimpleDialogEntity alertProductNotFoundByBarcode(String barcode, String searchButton, Runnable onSearch, Runnable onGotIt) {
        SimpleDialogEntity dialog = new SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.NOT_FOUND)
                        .setCaption(V.L("Purchase.NotFoundProduct.ProductNotFound"))
                        .setDescription(V.L("Purchase.NotFoundProduct.Barcode", barcode)))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onGotIt));
        // Without onSearch only the got-it button is shown, and searchButton is unused.
        if (onSearch != null) {
            dialog.setRightAction(new DialogServerAction(new DialogActionInfo(searchButton).setSkin(UISkins.BUTTON_BLUE), onSearch));
        }
        return dialog;
    }

    /**
     * Алерт-диалог "Товар не найден в кабинете". Закрыть диалог или перейти к созданию товара
     *
     * @param onCreate создание товара. null если действие недоступно
     */
    public static SimpleDialogEntity alertProductNotFoundInKabinet(Runnable onGotIt, Runnable onCreate) {
        SimpleDialogEntity dialog = new SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.NOT_FOUND)
                        .setCaption(V.L("Purchase.NotFoundProduct.ProductNotFoundInKabinet")));
        dialog.setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onGotIt));
        // Without onCreate only the got-it button remains.
        if (onCreate != null) {
            dialog.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Create")), onCreate));
        }

        return dialog;
    }

    /**
     * Алерт-диалог "Товар не найден по артикулу". Закрыть диалог
     *
     * @param item     артикул товара
     * @param onAction действие на закрытие диалога
     */
    public static SimpleDialogEntity alertProductNotFoundByItem(String item, Runnable onAction) {
        // Item lookups use the shared not-found dialog with item wording. The barcode variant has
        // its own text and an optional search.
        return alertProductNotFound(item, onAction);
    }

    /**
     * Алерт-диалог "Не настроен УТМ, продажа в ЕГАИС невозможна". Закрыть диалог
     */
    public static SimpleDialogEntity alertUTMNotConfigured(Runnable onClose) {
        return new SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.ALCO)
                        .setCaption(V.L("Purchase.Restrictions.UTMNotConfigured"))
                        .setDescription(V.L("Purchase.Restrictions.UnableToSaleToEGAIS")))
                .setLeftAction(new DialogServerAction(onClose, V.L("Common.Buttons.GotIt")));
    }

    /**
     * Алерт-диалог "Не указаны реквизиты, продажа в ЕГАИС невозможна". Закрыть диалог
     */
    public static SimpleDialogEntity alertRequisitesNotConfigured(Runnable onClose) {
        return new SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.ALCO)
                        .setCaption(V.L("Purchase.Restrictions.RequisitesNotConfigured"))
                        .setDescription(V.L("Purchase.Restrictions.UnableToSaleToEGAIS")))
                .setLeftAction(new DialogServerAction(onClose, V.L("Common.Buttons.GotIt")));
    }

    /**
     * Алерт-диалог "Покупка не найдена". Закрыть диалог
     */
    public static SimpleDialogEntity alertPurchaseNotFound(String number, Runnable onAction) {
        return DialogsCommons.getSimpleErrorDialog(V.L("Documents.PurchaseNotFoundAlert.PurchaseNotFound"), number, V.L("Common.Buttons.GotIt"), onAction);
    }

    /**
     * Алерт-диалог "Это не продажа". Закрыть диалог
     */
    public static SimpleDialogEntity alertPurchaseNotSale(String number, Runnable onAction) {
        return new SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.PRINTER)
                        .setInformation(V.L("Documents.PurchaseNotFoundAlert.PurchaseNotSale"))
                        .setDescription(number))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onAction));
    }

    /**
     * Диалог о неправильной налоговой ставке. Закрыть диалог или перейти к оплате
     * @param onSkip перейти к оплате. null - показывается только кнопка закрытия
     */
    public static SimpleDialogEntity alertWrongTaxNotSale(Runnable onCancel, Runnable onSkip) {
        SimpleDialogEntity dialog = new SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.PRINTER)
                        .setStyle(onSkip != null ? DialogStyle.WARNING : DialogStyle.ALERT)
                        .setCaption(onSkip != null ? V.L("Dialogs.Attention") : V.L("Dialogs.Error"))
                        .setDescription(V.L("Purchase.WrongTax")));
        if (onSkip != null) {
            dialog.setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GoToPay")), onSkip))
                    .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")).setSkin(UISkins.BUTTON_BLUE), onCancel));
        } else {
            dialog.setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onCancel));
        }
        return dialog;
    }

    /**
     * Алерт-диалог "Покупка уже оплачена" (двухэтапная оплата). Закрыть диалог
     */
    public static SimpleDialogEntity alertPurchaseNotLoan() {
        return new SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.PRINTER)
                        .setCaption(V.L("Dialogs.Error"))
                        .setInformation(V.L("Settings.SaleRules.TwoStagePayment.AlreadyPaid")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), () -> {
                }));
    }

    /**
     * Диалог проверки возраста покупателя. Подтвердить или отклонить
     *
     * @param title      заголовок диалога
     * @param onApply    обработчик подтверждения возраста
     * @param onCancel   обработчик отклонения
     */
    public static SimpleDialogEntity alertAgeRestriction(String title, Runnable onApply, Runnable onCancel) {
        return new SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setInformation(V.L("Purchase.Restrictions.CheckAge"))
                        .setCaption(title)
                        .setDescription(V.L("Purchase.Restrictions.CheckAge.Max"))
                        .setImage(DialogImage.MAX_CIRCLE)
                        .setStyle(DialogStyle.WARNING))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Confirm")), onApply))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Decline")), onCancel));
    }

    /**
     * Алерт-диалог ошибки с изображением MAX. Закрыть диалог
     * @param title заголовок ошибки
     * @param description текст ошибки
     * @param onRepeat действие на кнопку "Понятно"
     */
    public static SimpleDialogEntity errorMax(String title, String description, Runnable onRepeat) {
        return new SimpleDialogEntity(
                new SimpleDialogInfo()
                    .setImage(DialogImage.MAX)
                        .setCaption(title)
                        .setDescription(description))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onRepeat));
    }

    /**
     * Алерт-диалог об ограничении продажи алкоголя. Закрыть диалог
     */
    public static SimpleDialogEntity alertTimeRestriction(AlcoholLimitEntity limit, Runnable onAction) {
        return new SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.ALCO_RESTRICTION)
                        .setInformation(limit.getAlcoholPercent().compareTo(BigDecimal.ZERO) == 0 ?
                                V.L("Purchase.Restrictions.AlcoholSaleIsAllowed") :
                                V.L("Purchase.Restrictions.AlcoholSaleIsAllowed.PercentRestriction", BigDecimalConverter.toString(limit.getAlcoholPercent())))
                        .setCaption(AlcoholLimitUtils.constructDeniedDescription(limit)))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onAction));
    }

    /**
     * Алерт-диалог о необходимости завершить вскрытие тары. Закрыть диалог
     */
    public static SimpleDialogEntity alertFinishOpenTare() {
        // Empty handler: closing notifies no caller.
        return getSimpleGotItDialogEntity(() -> {}, DialogImage.ALCO, V.L("Purchase.OpenTare.FinishTareOpeningMessage"));
    }

    /**
     * Алерт-диалог о необходимости добавить товар перед сканированием акцизной марки. Закрыть диалог
     */
    public static SimpleDialogEntity alertRequiredProductBarcode() {
        return getSimpleGotItDialogEntity(() -> {}, DialogImage.ALCO, V.L("Purchase.AddPosition.AddProductBeforeExcise"));
    }

    /**
     * Диалог с одной кнопкой "Понятно" и заданными изображением и текстом сообщения
     *
     * @param gotIt      обработка нажатия кнопки
     * @param image      изображение
     * @param information текстовое содержание диалога
     */
    public static SimpleDialogEntity getSimpleGotItDialogEntity(Runnable gotIt, DialogImage image, String information) {
        return new SimpleDialogEntity(
                new SimpleDialogInfo().setImage(image)
                        .setInformation(information))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), gotIt));
    }

    /**
     * Предупреждающий диалог о неактивированном маркированном товаре. Пропустить или закрыть
     *
     * @param onCancel обработчик кнопки "Понятно"
     * @param onSkip   обработчик пропуска
     * @param onIgnore обработчик флажка игнорирования предупреждения
     */
    public static SimpleDialogEntity alertMarkedNotActivated(Runnable onCancel, Runnable onSkip, Consumer<Boolean> onIgnore) {
        SimpleDialogInfo info = new SimpleDialogInfo()
                .setStyle(DialogStyle.WARNING)
                .setImage(DialogImage.PRINTER)
                .setCaption(V.L("Dialogs.Attention"))
                .setDescription(V.L("Purchase.Marked.NotActivatedWarning"))
                .setCheckBoxText(V.L("Purchase.Marked.NotActivatedWarning.Ignore"));
        SimpleDialogEntity result = new SimpleDialogEntity(info)
                .setLeftAction(new DialogServerAction(onSkip, V.L("Common.Buttons.Skip")))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")).setSkin(UISkins.BUTTON_BLUE), onCancel));
        // Set before the listener is attached, so this initial false is not delivered to onIgnore.
        result.getCheckBox().set(false);
        result.getCheckBox().setServerListener(onIgnore);
        return result;
    }

    /**
     * Предупреждающий диалог "Отсканируйте код маркировки". Закрыть диалог или пропустить сканирование
     */
    public static SimpleDialogEntity warnRequiredMarkedExcise(String info, String discriminator, String skipCaption, Runnable onClose, Runnable onSkip) {
        SimpleDialogInfo dialogInfo = new SimpleDialogInfo()
                .setStyle(DialogStyle.WARNING)
                .setImage(StringUtils.equalsIgnoreCase(discriminator, "ProductTobaccoEntity") ? DialogImage.TOBACCO : DialogImage.BARCODE)
                .setCaption(V.L("Purchase.AddPosition.ScanMarkedExcise"))
                .setInformation(info)
                .setDescription(V.L("Purchase.AddPosition.ScanMarkedExcise.Hint"));
        SimpleDialogEntity result = new SimpleDialogEntity(dialogInfo).setLeftAction(new DialogServerAction(onClose, V.L("Common.Buttons.Cancel")));
        // Without onSkip only cancel is shown, and skipCaption is unused.
        if (onSkip != null) {
            result.setRightAction(new DialogServerAction(onSkip, skipCaption));
        }
        return result;
    }

    /**
     * Диалог "Это не код маркировки". Закрыть диалог или пропустить сканирование
     */
    public static SimpleDialogEntity alertExciseNotMarkedBarcode(String info, String discriminator, String skipCaption, Runnable onClose, Runnable onSkip) {
        SimpleDialogEntity dialog = warnRequiredMarkedExcise(info, discriminator, skipCaption, onClose, onSkip);
        // Reuses the scan prompt and overrides only caption and information. Image, style,
        // description and buttons stay as built there.
        dialog.setCaption(V.L("Purchase.AddPosition.ScanMarkedExciseAgain"))
                .setInformation(V.L("Purchase.AddPosition.IsNotMarkedExciseBarcode"));
        return dialog;
    }

    /**
     * Диалог о коде, отсканированном с экрана. При повторе диалог показывается как алерт
     */
    public static SimpleDialogEntity alertExciseFromScreen(String info, String discriminator, boolean repeated, String skipCaption, Runnable onClose, Runnable onSkip) {
        SimpleDialogEntity dialog = warnRequiredMarkedExcise(info, discriminator, skipCaption, onClose, onSkip);
        dialog.setInformation(V.L("Purchase.AddPosition.IsScreenBarcode.Information"))
                .setCaption(V.L("Purchase.AddPosition.IsScreenBarcode.Caption"));
        if (repeated) {
            // The first occurrence keeps the warning style; a repeat switches to alert.
            dialog.getInfo().setStyle(DialogStyle.ALERT);
        }
        return dialog;
    }

    /**
     * Алерт-диалог "Код маркировки уже отсканирован". Закрыть диалог
     */
    public static SimpleDialogEntity alertMarkedExciseAlreadyScan(String info, String discriminator, Runnable onClose) {
        return makeExciseDialog(info, discriminator, V.L("Purchase.AddPosition.MarkedExciseAlreadyScan"), V.L("Purchase.AddPosition.ScanMarkedExciseAgain"), onClose);
    }

    /**
     * Диалог "Код маркировки уже отсканирован в другом чеке" (при возврате - "не продан"). Закрыть диалог или, при возврате, пропустить
     */
    public static SimpleDialogEntity alertMarkedExciseAlreadyScanInOtherPurchase(String info, String discriminator, boolean isRefund, Runnable onClose, Runnable onSkip) {
        SimpleDialogEntity dialog = makeExciseDialog(info, discriminator, isRefund ? V.L("Purchase.AddPosition.MarkedExciseNotSold") : V.L("Purchase.AddPosition.MarkedExciseAlreadyScanInOtherPurchase"), V.L("Purchase.AddPosition.ScanMarkedExciseAgain"), onClose);
        // On refund the keyboard is ignored and the close action removed, so the cashier must
        // choose cancel or skip. On sale onSkip is unused.
        if (isRefund) {
            dialog.setIgnoreKeyboard(true)
                    .setCloseAction(null)
                    .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onClose))
                    .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Skip")), onSkip, false));
        }
        return dialog;
    }

    /**
     * Алерт-диалог о неактивном коде маркировки. Закрыть диалог или исправить
     * @param title информация об ошибке
     * @param description описание, показывается только при наличии исправления
     * @param image изображение диалога
     * @param onGotIt закрыть диалог
     * @param onFix исправить (может быть {@code null})
     */
    public static SimpleDialogEntity alertMarkedExciseNotActive(String title, String description, DialogImage image, Runnable onGotIt, Runnable onFix) {
        SimpleDialogInfo dialogInfo = new SimpleDialogInfo()
                .setStyle(DialogStyle.ALERT)
                .setImage(image)
                .setCaption(V.L("Purchase.UnableToAddProduct"))
                .setInformation(title)
                .setDescription(onFix != null ? description : "");
        SimpleDialogEntity dialogEntity = new SimpleDialogEntity(dialogInfo)
                .setLeftAction(new DialogServerAction(onGotIt, V.L("Common.Buttons.GotIt")));
        if (onFix != null) {
            dialogEntity.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Fix")).setSkin(UISkins.BUTTON_BLUE), onFix));
        }
        return dialogEntity;
    }

    /**
     * Диалог о неподдерживаемой налоговой ставке. Закрыть диалог или исправить
     * @param style стиль диалога
     * @param caption информация об ошибке
     * @param description описание, показывается только при наличии исправления
     * @param dialogImage изображение диалога
     * @param onFixCaption текст кнопки исправления
     * @param onGotIt закрыть диалог
     * @param onFix исправить (может быть {@code null})
     */
    public static SimpleDialogEntity alertNotSupportNewTax(DialogStyle style,
                                                           String caption,
                                                           String description,
                                                           DialogImage dialogImage,
                                                           String onFixCaption,
                                                           Runnable onGotIt,
                                                           Runnable onFix) {
        SimpleDialogInfo dialogInfo = new SimpleDialogInfo()
                .setStyle(style)
                .setImage(dialogImage)
                .setCaption(V.L("Purchase.UnableToAddProduct"))
                .setInformation(caption)
                .setDescription(onFix != null ? description : "");
        SimpleDialogEntity dialogEntity = new SimpleDialogEntity(dialogInfo)
                .setLeftAction(new DialogServerAction(onGotIt, V.L("Common.Buttons.GotIt")));
        // As above, the correction button and the description appear only together.
        if (onFix != null) {
            dialogEntity.setRightAction(new DialogServerAction(new DialogActionInfo(onFixCaption).setSkin(UISkins.BUTTON_BLUE), onFix));
        }
        return dialogEntity;
    }

    /**
     * Предупреждающий диалог "Отсканируйте акцизную марку". Закрыть диалог или указать ту же бутылку
     *
     * @param info наименование товара
     * @param onMerge действие на кнопку "та же бутылка". Если null - кнопка не показывается
     */
    public static SimpleDialogEntity warnRequiredExcisePart(String info, Runnable onClose, Runnable onMerge) {
        SimpleDialogInfo dialogInfo = new SimpleDialogInfo()
                .setStyle(DialogStyle.WARNING)
                .setImage(getAlcoType(info))
                .setDescription(info)
                .setCaption(V.L("Purchase.AddPosition.ScanExcise"));
        SimpleDialogEntity dialog = new SimpleDialogEntity(dialogInfo);
        // The same-bottle button is optional. There is no left button, so closing is the only
        // other way out.
        if (onMerge != null) {
            dialog.setRightAction(new DialogServerAction(onMerge, V.L("Common.Buttons.SameBottle")));
        }
        dialog.setCloseAction(new DialogServerAction(onClose));
        return dialog;
    }

    /**
     * Диалог "Отсканируйте акцизную марку / код маркировки". Закрыть диалог
     */
    public static SimpleDialogEntity warnRequiredExcise(String info, String discriminator, Runnable onClose) {
        return warnRequiredExcise(info, discriminator, null, onClose, null);
    }

    /**
     * Предупреждающий диалог "Отсканируйте акцизную марку / код маркировки". Закрыть диалог или пропустить сканирование
     *
     * @param info описание
     * @param discriminator дискриминатор товара
     * @param information дополнительный текст. Может быть null
     * @param onClose закрыть диалог
     * @param onSkip пропустить сканирование (может быть null)
     * @return диалог
     */
    public static SimpleDialogEntity warnRequiredExcise(String info, String discriminator, String information, Runnable onClose, Runnable onSkip) {
        // Spirits get the excise wording and every other discriminator the marking-code wording.
        // The same split picks the skip label.
        SimpleDialogEntity dialog = makeExciseDialog(info, discriminator,
                StringUtils.equalsIgnoreCase(discriminator, "ProductSpiritsEntity") ? V.L("Purchase.AddPosition.ScanExcise")
                        : V.L("Purchase.AddPosition.ScanMarkedExcise"), information, onClose);
        // makeExciseDialog sets no style, so the warning is applied afterwards.
        dialog.getInfo().setStyle(DialogStyle.WARNING);
        if (onSkip != null) {
            dialog.setRightAction(new DialogServerAction(onSkip,
                    StringUtils.equalsIgnoreCase(discriminator, "ProductSpiritsEntity") ? V.L("Common.Buttons.Skip") :
                            V.L("Purchase.AddPosition.MarkCodeAbsent")));
        }
        return dialog;
    }

    /**
     * Предупреждающий диалог "Отсканируйте акцизную марку / код маркировки удаляемой позиции". Закрыть диалог
     *
     * @param info название товара
     * @param discriminator дискриминатор товара
     * @return диалог
     */
    public static SimpleDialogEntity warnRequiredExciseOnDelete(String info, String discriminator, Runnable onClose) {
        SimpleDialogEntity dialog = makeExciseDialog(info, discriminator,
                StringUtils.equalsIgnoreCase(discriminator, "ProductSpiritsEntity") ? V.L("Purchase.DeletePosition.ScanExcise")
                        : V.L("Purchase.DeletePosition.ScanMarkedExcise"), null, onClose);
        // The warning style is applied afterwards, since makeExciseDialog sets none.
        dialog.getInfo().setStyle(DialogStyle.WARNING);
        return dialog;
    }

    /**
     * Диалог "Акцизной марки / кода маркировки нет в чеке". Закрыть диалог
     */
    public static SimpleDialogEntity alertExciseNotInPurchase(String info, String discriminator, Runnable onClose) {
        return makeExciseDialog(info, discriminator, StringUtils.equalsIgnoreCase(discriminator, "ProductSpiritsEntity") ? V.L("Purchase.DeletePosition.ExciseNotInPurchase") :
                V.L("Purchase.DeletePosition.MarkedExciseNotInPurchase"),
                StringUtils.equalsIgnoreCase(discriminator, "ProductSpiritsEntity") ? V.L("Purchase.ScanExciseAgain") :
                        V.L("Purchase.AddPosition.ScanMarkedExcise"), onClose);
    }

    /**
     * Диалог "Акцизной марки нет в чеке продажи". Закрыть диалог
     *
     * @param onClose закрыть диалог
     * @return диалог
     */
    public static SimpleDialogEntity alertExciseNotInSalePurchase(Runnable onClose) {
        return new SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.BARCODE_ALERT)
                        .setCaption(V.L("Purchase.DeletePosition.ExciseNotInSalePurchase"))
                        .setInformation(V.L("Purchase.ScanExciseAgain")))
                .setLeftAction(new DialogServerAction(onClose, V.L("Common.Buttons.GotIt")));
    }

    /**
     * Алерт-диалог "Акцизная марка / код маркировки не соответствует позиции". Закрыть диалог
     */
    public static SimpleDialogEntity alertExciseNotMatchItem(String info, String discriminator, Runnable onClose) {
        return makeExciseDialog(info, discriminator, StringUtils.equalsIgnoreCase(discriminator, "ProductSpiritsEntity") ? V.L("Purchase.DeletePosition.ExciseNotMatchItem") :
                V.L("Purchase.DeletePosition.MarkedExciseNotMatchItem"),
                StringUtils.equalsIgnoreCase(discriminator, "ProductSpiritsEntity") ? V.L("Purchase.ScanExciseAgain") :
                        V.L("Purchase.AddPosition.ScanMarkedExcise"), onClose);
    }

    /**
     * Диалог "Это не акцизная марка / не код маркировки". Закрыть диалог
     *
     * @param info            описание
     * @param discriminator   дискриминатор товара
     * @param onClose         закрыть диалог
     * @return диалог
     */
    public static SimpleDialogEntity alertExciseNotExciseBarcode(String info, String discriminator, Runnable onClose) {
        return makeExciseDialog(info, discriminator, StringUtils.equalsIgnoreCase(discriminator, "ProductSpiritsEntity") ? V.L("Purchase.IsNotExciseBarcode") :
                V.L("Purchase.IsNotMarkedExciseBarcode"),
                StringUtils.equalsIgnoreCase(discriminator, "ProductSpiritsEntity") ? V.L("Purchase.ScanExciseAgain") :
                        V.L("Purchase.AddPosition.ScanMarkedExcise"), onClose);
    }

    /**
     * Диалог "Акцизная марка / код маркировки уже отсканирован". Закрыть диалог
     */
    public static SimpleDialogEntity alertExciseAlreadyScan(String info, String discriminator, Runnable onClose) {
        return makeExciseDialog(info, discriminator, StringUtils.equalsIgnoreCase(discriminator, "ProductSpiritsEntity") ? V.L("Purchase.AddPosition.ExciseAlreadyScan") :
                V.L("Purchase.AddPosition.MarkedExciseAlreadyScan"),
                StringUtils.equalsIgnoreCase(discriminator, "ProductSpiritsEntity") ? V.L("Purchase.ScanExciseAgain") :
                        V.L("Purchase.AddPosition.ScanMarkedExcise"), onClose);
    }

    /**
     * Диалог "Акцизная марка уже отсканирована в другом чеке" (при возврате - "не продана"). Закрыть диалог или, при возврате, пропустить
     */
    public static SimpleDialogEntity alertExciseAlreadyScanInOtherPurchase(String info, boolean isRefund, Runnable onSkip, Runnable onClose) {
        // The discriminator is fixed to spirits so the image comes from the product name. Text and
        // information start empty, and each branch fills one of them.
        SimpleDialogEntity dialog = makeExciseDialog(info, "ProductSpiritsEntity", null, null, onClose);
        if (isRefund) {
            // Only the refund case becomes a warning; the sale case keeps the default style.
            dialog.getInfo()
                    .setStyle(DialogStyle.WARNING);
            dialog.setInformation(V.L("Purchase.AddPosition.ExciseNotSold"))
                    .setIgnoreKeyboard(true)
                    .setCloseAction(null)
                    .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onClose))
                    .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Skip")), onSkip, false));
        } else {
            dialog.setCaption(V.L("Purchase.AddPosition.ExciseAlreadyScanInOtherPurchase"));
        }
        return dialog;
    }

    /**
     * Сообщение-диалог об успешном списании
     * @param caption заголовок диалога
     * @param description наименование товара
     * @param onClose закрыть диалог
     */
    public static SimpleDialogEntity writeoffComplete(String caption, String description, Runnable onClose) {
        return new SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setStyle(DialogStyle.SUCCESSFUL)
                        .setImage(DialogImage.ALCO)
                        .setCaption(caption)
                        .setInformation(description))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Thanks")).setSkin(UISkins.BUTTON_BLUE), onClose));
    }

    /**
     * Диалог списания тары. Выполнить списание тары или закрыть диалог
     * @param caption заголовок диалога
     * @param description наименование товара
     * @param overCaption описание диалога
     * @param actionCaption текст кнопки списания, если действие "не списывать" не задано
     * @param onCancel закрыть диалог
     * @param onNotWriteoff действие на нажатие "не списывать". Если null - вместо него показывается кнопка отмены
     * @param onWriteoff действие на нажатие "списать"
     */
    public static SimpleDialogEntity writeoffTareDialog(String caption, String description, String overCaption, String actionCaption,
                                                        Runnable onCancel, Runnable onNotWriteoff, Runnable onWriteoff) {
        SimpleDialogEntity dialog = new SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setStyle(DialogStyle.WARNING)
                        .setImage(DialogImage.ALCO)
                        .setCaption(caption)
                        .setInformation(description)
                        .setDescription(overCaption));
        // Without a not-write-off handler, the left button cancels and the right one uses
        // actionCaption. With one, cancel moves to the close action and both labels are fixed.
        if (onNotWriteoff == null) {
            return dialog
                    .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onCancel))
                    .setRightAction(new DialogServerAction(new DialogActionInfo(actionCaption).setSkin(UISkins.BUTTON_BLUE), onWriteoff));
        }
        return dialog
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.NotWriteoff")), onNotWriteoff))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Writeoff")).setSkin(UISkins.BUTTON_BLUE), onWriteoff))
                .setCloseAction(new DialogServerAction(onCancel));
    }

    /**
     * Создание диалогов по работе с марками
     * @param info описание
     * @param discriminator дискриминатор товара
     * @param text заголовок диалогового окна
     * @param information текст под основным сообщением, может быть null
     * @param onClose действие на закрытие диалога
     * @return диалоговое окно
     */
    public static SimpleDialogEntity makeExciseDialog(String info, String discriminator, String text, String information, Runnable onClose) {
        // Spirits take their image from the product name and tobacco has its own image. Anything
        // else, including null, gets the QR scan image. Discriminators are compared ignoring case.
        SimpleDialogInfo dialogInfo = new SimpleDialogInfo()
                .setImage(StringUtils.equalsIgnoreCase(discriminator, "ProductSpiritsEntity") ? getAlcoType(info) :
                        StringUtils.equalsIgnoreCase(discriminator, "ProductTobaccoEntity") ? DialogImage.TOBACCO : DialogImage.SCAN_QR)
                .setDescription(info)
                .setCaption(text);
        // Null information is not passed on, so the dialog keeps its default.
        if(information!=null) {
            dialogInfo.setInformation(information);
        }
        return new SimpleDialogEntity(dialogInfo).setCloseAction(new DialogServerAction(onClose, ""));
    }

    /**
     * Диалог-предупреждение по таре
     *
     * @param info      текст диалога
     * @param desc      описание диалога
     * @return диалог
     */
    public static SimpleDialogEntity warningTareDialog(String info, String desc, Runnable onClose) {
        SimpleDialogInfo dialogInfo = new SimpleDialogInfo()
                .setStyle(DialogStyle.WARNING)
                .setImage(DialogImage.ALCO)
                .setInformation(info)
                .setDescription(desc);
        return new SimpleDialogEntity(dialogInfo).setLeftAction(new DialogServerAction(onClose, V.L("Common.Buttons.GotIt")));
    }

    /**
     * Возвращает изображение продукции по названию продукта.
     * Поиск происходит без учета регистра и по вхождению искомой подстроки
     *
     * @param info название продукции
     * @return тип изображения диалога
     */
    static DialogImage getAlcoType(String info) {
        // Returns the image for the first key found anywhere in the name, ignoring case. A short
        // key such as "ром" also matches inside longer words. HashMap defines no iteration order,
        // so when a name contains keys of two types, neither type is preferred. A null name
        // matches nothing and falls through to ALCOHOL.
        for (Map.Entry<String, DialogImage> alcoType : alcoTypes.entrySet()) {
            if (StringUtils.containsIgnoreCase(info, alcoType.getKey())) {
                return alcoType.getValue();
            }
        }
        return DialogImage.ALCOHOL;
    }

    /**
     * This field must stay above the static block that fills it. Static initialisers run in
     * textual order, so if the block came first, addAlcoType would meet a null map and class
     * initialisation would fail with a NullPointerException.
     */
    private static final Map<String, DialogImage> alcoTypes = new HashMap<>();

    static {
        // Keys are stored in lower case. Matching ignores case, so names in any case still find
        // them.
        addAlcoType(DialogImage.VODKA, "водка", "горилка");
        addAlcoType(DialogImage.BUBBLY, "шампанское", "игрист");
        addAlcoType(DialogImage.COGNAC, "коньяк", "бренди", "виски", "бурбон", "ром", "кальвадос");
        addAlcoType(DialogImage.WINE, "вино", "мартини", "вермут", "портвейн");
        addAlcoType(DialogImage.TEQUILA, "текила", "мескаль");
    }

    /**
     * Добавление в карту алкотоваров типа и строк, входящих в наименование
     *
     * @param alcoType тип алкотовара
     * @param substring строки, входящие в наименование
     */
    private static void addAlcoType(DialogImage alcoType, String... substring) {
        // A substring listed under two types keeps the type added last, because put overwrites.
        Stream.of(substring).forEach(s -> alcoTypes.put(s, alcoType));
    }

    /**
     * Диалог ввода цены товара<br>
     * Клавиатура: цифровая 0-9
     *
     * @param product      товар
     * @param onComplete   действие на нажатие "добавить в чек", аргумент - введенная цена
     * @param onClose      действие на отмену
     * @return диалог ввода цены
     */
    public static BaseNumericDialogEntity inputPrice(ProductEntity product, Consumer<Long> onComplete, Runnable onClose) {
        // Two fraction digits, so the long sum passed to onComplete and checked against the price
        // bounds carries two implied decimals: typing 12,50 gives 1250.
        NumericAccumulator accumulator = new NumericAccumulator(2);
        BaseNumericInfo info = new BaseNumericInfo();
        info.setTopCaption(V.L("Common.Product"));
        info.setTopDescription(product.getName());
        StringBuilder bottomCaption = new StringBuilder(V.L("Purchase.AddPosition.EnterProductPrice", product.getMeasureCode()));
        // The hint suffix depends on the product. A marked product with a maximum gets a min–max
        // range. A marked product without a maximum gets a minimum only when that minimum is above
        // zero. Any other product gets the minimum retail price wording. With no minimum price no
        // suffix is added, even if a maximum exists.
        if (product.getMinRetailPrice() != null) {
            if (product instanceof ProductMarkedEntity) {
                ProductMarkedEntity marked = (ProductMarkedEntity) product;
                if (marked.getMaxRetailPrice() != null) {
                    bottomCaption.append(V.L("Purchase.EditPosition.Price.Add.Diapason", BigDecimalConverter.toString(product.getMinRetailPrice(), 2), BigDecimalConverter.toString(marked.getMaxRetailPrice(), 2)));
                } else if (product.getMinRetailPriceLong() > 0) {
                    bottomCaption.append(V.L("Purchase.EditPosition.Price.Add.Min", BigDecimalConverter.toString(product.getMinRetailPrice(), 2)));
                }
            } else {
                bottomCaption.append(V.L("Purchase.EditPosition.Price.Add.MRP", BigDecimalConverter.toString(product.getMinRetailPrice(), 2)));
            }
        }
        info.setBottomCaption(bottomCaption.toString());
        BaseNumericDialogEntity result = new BaseNumericDialogEntity(info, accumulator);
        // onComplete receives the accumulator sum read at the moment of pressing, not at
        // construction.
        DialogServerAction action = new DialogServerAction(new DialogActionInfo(V.L("Purchase.Buttons.AddToPurchase")).setSkin(UISkins.BUTTON_BLUE),
                () -> onComplete.accept(accumulator.getSum()), false);
        // Starts disabled. Only the listener can enable it, once a value within the bounds has
        // been entered, so an empty entry cannot be confirmed.
        action.setEnabledInner(false);

        VikiProperty<Boolean> operationEnabledProperty = action.enabledProperty();
        accumulator.setListener((s, aLong) -> {
            result.getInput().set(s);
            // If enabledProperty returns null, the button keeps the disabled state set above for
            // the whole dialog.
            if (operationEnabledProperty != null) {
                // A null minimum becomes 0, so with no minimum an entry of 0 passes the check.
                long minPrice = ObjectUtils.defaultIfNull(product.getMinRetailPriceLong(), 0L);
                // Only marked products have an upper bound. For other products, or when the
                // maximum is null, Long.MAX_VALUE leaves the range open. The maximum is converted
                // with convertMoney so it can be compared with the long sum. Both bounds are
                // inclusive: with bounds 10000 and 15000, both 10000 and 15000 enable the button
                // and 15001 does not.
                long maxPrice = product instanceof ProductMarkedEntity ? Optional.ofNullable(product.getMaxRetailPrice()).map(BigDecimalConverter::convertMoney).orElse(Long.MAX_VALUE) : Long.MAX_VALUE;
                operationEnabledProperty.set(aLong >= minPrice && aLong <= maxPrice);
            }
        });
        result.setConfirmAction(action);
        result.setCancelAction(new DialogServerAction(null, onClose));
        return result;
    }

    /**
     * Диалог ввода веса с весов<br>
     * Клавиатура: нет
     *
     * @param productName  наименование товара
     * @param price        цена
     * @param measureDesc  единица измерения товара
     * @param completeText текст кнопки подтверждения
     * @param onComplete   действие на подтверждение, аргумент - вес
     * @param onZero       действие на кнопку обнуления весов
     * @param onTare       действие на кнопку тары
     * @param onManual     действие на переход к ручному вводу
     * @param onClose      действие на отмену
     * @return диалог ввода веса
     */
    public static ScalesWeightDialogEntity inputWeightFromScales(String productName, Long price, String measureDesc, String completeText, Consumer<Long> onComplete, Runnable onZero,
                                                                 Runnable onTare, Runnable onManual, Runnable onClose) {
        ScalesAccumulator accumulator = new ScalesAccumulator();
        ScalesDialogInfo info = new ScalesDialogInfo();
        info.setTopCaption(V.L("Common.Product"));
        info.setPrice(price);
        info.setForUnit(V.L("Purchase.Position.ForQuantity", measureDesc));
        info.setTopDescription(productName);
        info.setBottomCaption(V.L("Purchase.AddPosition.ProductWeight"));
        ScalesWeightDialogEntity result = new ScalesWeightDialogEntity(info, accumulator);
        // Zero and tare buttons are added together, and only when both onZero and onClose are
        // given. onTare is not checked, so the tare button is present whenever those two are.
        if (onZero != null && onClose != null) {
            result.setZeroAction(new DialogServerAction(new DialogActionInfo(), onZero, false));
            result.setTareAction(new DialogServerAction(new DialogActionInfo("ТАРА"), onTare, false));
        }
        // The weight is read from the accumulator when the button is pressed, so it is the latest
        // reading, not the one at construction.
        DialogServerAction confirmAction = new DialogServerAction(new DialogActionInfo(completeText).setSkin(UISkins.BUTTON_BLUE),
                () -> onComplete.accept(accumulator.getWeight()), false);
        // Disabled until the first reading satisfies the listener.
        confirmAction.setEnabledInner(false);
        VikiProperty<Boolean> operationEnabledProperty = confirmAction.enabledProperty();
        accumulator.setListener((s, weightInfo) -> {
            result.getTareProperty().set(weightInfo.isTare());
            result.getZeroProperty().set(weightInfo.isZero());
            long weight = weightInfo.getWeight();
            // The reading is shown divided by 1000, so 1250 is shown as 1.25. The total price
            // below uses the undivided value.
            result.getWeightProperty().set(weight / 1000d);
            // The total is recomputed on every reading from the price and the undivided weight.
            result.getTotalPriceProperty().set(CurrencyUtil.getPositionSum(price, weight));
            result.getInput().set(s);
            if (operationEnabledProperty != null) {
                // Confirm requires a positive and stable reading. A zero, negative or still
                // settling reading keeps it disabled, and each new reading re-evaluates it.
                operationEnabledProperty.set(weight > 0 && weightInfo.isStable());
            }
        });
        // The switch to manual entry exists only when a handler is given.
        if (onManual != null) {
            result.setSwitchAction(new DialogServerAction(new DialogActionInfo().setText(V.L("Common.Buttons.Manual")), onManual, false));
        }
        result.setConfirmAction(confirmAction);
        result.setCancelAction(new DialogServerAction(null, onClose));
        return result;
    }

    /**
     * Диалог ручного ввода веса/количества товара<br>
     * Клавиатура: цифровая 0-9, разделитель (для дробной точности)
     *
     * @param productName  наименование товара
     * @param price        цена
     * @param weightScale  точность ввода (шаг, которому должно быть кратно значение)
     * @param measureDesc  единица измерения товара. Вес/количество определяется по этому полю
     * @param completeText текст кнопки подтверждения
     * @param onComplete   действие на подтверждение, аргумент - вес/количество товара
     * @param onScales     действие на переход к весам
     * @param onClose      действие на отмену
     * @return диалог ручного ввода веса
     */
    public static ManualWeightDialogEntity inputWeightManual(String productName, Long price, double weightScale, String measureDesc, String completeText, Consumer<Long> onComplete,
                                                             Runnable onScales, Runnable onClose) {
        // The accumulator keeps the entered value as a long scaled by 10 to the power
        // fractionCount. With 3 digits, typing 1,25 arrives as 1250. The multiple-of-step check
        // divides by the same power, so both must use this one fractionCount.
        int fractionCount = BigDecimalConverter.getQuantityScale();
        NumericAccumulator accumulator = new NumericAccumulator(fractionCount);
        PriceDialogInfo info = new PriceDialogInfo();
        info.setTopCaption(V.L("Common.Product"));
        info.setPrice(price);
        info.setForUnit(V.L("Purchase.Position.ForQuantity", measureDesc));
        info.setTopDescription(productName);
        // A step of exactly 1 uses the plain prompt. Any other step adds its precision to the
        // prompt, worded for weight or for amount depending on measureDesc.
        if (weightScale != 1) {
            info.setBottomCaption(WeightUtils.isWeight(measureDesc) ?
                    V.L("Purchase.AddPosition.EnterProductWeightWithPrecision", WeightUtils.getPrecision(weightScale)) :
                    V.L("Purchase.AddPosition.EnterProductAmountWithPrecision", WeightUtils.getPrecision(weightScale)));
        } else {
            info.setBottomCaption(WeightUtils.isWeight(measureDesc) ? V.L("Purchase.AddPosition.EnterProductWeight") :
                    V.L("Purchase.AddPosition.EnterProductAmount"));
        }
        // The decimal separator is offered only when the step has a fractional part, such as 0.001
        // or 0.5, or is infinite. A whole step such as 1 or 2 allows integer entry only.
        info.setDelimiterEnabled(weightScale != Math.floor(weightScale) || Double.isInfinite(weightScale));
        ManualWeightDialogEntity result = new ManualWeightDialogEntity(info, accumulator);
        DialogServerAction action = new DialogServerAction(new DialogActionInfo(completeText).setSkin(UISkins.BUTTON_BLUE),
                () -> onComplete.accept(accumulator.getSum()), false);
        action.setEnabledInner(false);
        VikiProperty<Boolean> operationEnabledProperty = action.enabledProperty();
        accumulator.setListener((s, weight) -> {
            result.getWeight().set(weight / Math.pow(10, fractionCount));
            // The total is computed from the raw scaled long, not from the value shown as the
            // weight.
            result.getTotalPrice().set(CurrencyUtil.getPositionSum(price, weight));
            result.getInput().set(s);
            if (operationEnabledProperty != null) {
                // Turns the accumulator's scaled long back into a decimal with fractionCount
                // digits. With fractionCount 3, a sum of 1250 becomes 1.250. Dividing an integer
                // by a power of ten at that scale is exact for the usual small scales, so the
                // rounding mode does not change the result.
                BigDecimal amount = BigDecimal.valueOf(weight).divide(BigDecimal.valueOf(Math.pow(10, fractionCount)), fractionCount, RoundingMode.HALF_UP);
                // weightScale must not be zero, because divideAndRemainder by zero throws
                // ArithmeticException inside the listener on every keystroke.
                BigDecimal p = BigDecimal.valueOf(weightScale);
                // Confirm is enabled only for a positive amount that is a whole multiple of
                // weightScale. With weightScale 0.05 the amount 1.250 leaves remainder 0 and is
                // accepted. With weightScale 0.1 the remainder is 0.05, so the button stays
                // disabled. BigDecimal.valueOf(double) goes through Double.toString, so a step of
                // 0.1 is taken as exactly 0.1, not its binary approximation.
                operationEnabledProperty.set(weight > 0 && amount.divideAndRemainder(p)[1].compareTo(BigDecimal.ZERO) == 0);
            }
        });
        // The switch back to the scales exists only when a handler is given.
        if (onScales != null) {
            result.setSwitchAction(new DialogServerAction(new DialogActionInfo().setText(V.L("Common.Buttons.Scales")), onScales, false));
        }
        result.setConfirmAction(action);
        result.setCancelAction(new DialogServerAction(null, onClose));
        return result;
    }

    /**
     * Диалог ввода объёма тары<br>
     * Клавиатура: цифровая 0-9
     *
     * @param productName название товара
     * @param onComplete  обработчик подтверждения (результат ввода в литрах)
     * @param onClose     обработчик отмены
     */
    public static BaseNumericDialogEntity inputTareVolume(String productName, Consumer<Double> onComplete, Runnable onClose) {
        NumericAccumulator accumulator = new NumericAccumulator(3);
        BaseNumericInfo info = new BaseNumericInfo();
        info.setTopCaption(V.L("Common.Product"));
        info.setTopDescription(productName);
        info.setBottomCaption(V.L("Purchase.OpenTare.EnterVolume"));
        BaseNumericDialogEntity result = new BaseNumericDialogEntity(info, accumulator);
        DialogServerAction action = new DialogServerAction(new DialogActionInfo(V.L("Purchase.Buttons.AddToPurchase")).setSkin(UISkins.BUTTON_BLUE),
                () -> onComplete.accept(accumulator.getSum() / 1000d), false);
        action.setEnabledInner(false);
        VikiProperty<Boolean> operationEnabledProperty = action.enabledProperty();
        accumulator.setListener((s, aLong) -> {
            result.getInput().set(s);
            if (operationEnabledProperty != null) {
                // Only a positive volume can be confirmed. Zero or an empty entry keeps the button
                // disabled.
                operationEnabledProperty.set(aLong > 0);
            }
        });
        result.setConfirmAction(action);
        result.setCancelAction(new DialogServerAction(null, onClose));
        return result;
    }

    /**
     * Диалог ввода номера крана при вскрытии тары<br>
     * Ввод: целое положительное число, не более трёх цифр
     *
     * @param onComplete  обработчик подтверждения ввода
     * @param onClose     обработчик отмены
     */
    public static InputDialogEntity inputTap(Consumer<Integer> onComplete, Runnable onClose) {
        return DialogsSettings.getBaseSettingsDialog(
                V.L("Purchase.OpenTare.Tap.Number"),
                null,
                null,
                new KeyboardAccumulator(s -> onComplete.accept(Integer.parseInt(s))).setMaxLength(3).setInputValidator(InputValidator.of(ShowKeyboardTask.integerTask())),
                s -> StringUtils.isNumeric(s) && Integer.parseInt(s) > 0,
                onClose);
    }

    private static SimpleDialogEntity alertProductNotFound(String itemOrBarcode, Runnable onAction) {
        return new SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.NOT_FOUND)
                        .setCaption(V.L("Purchase.NotFoundProduct.ProductNotFound"))
                        .setDescription(V.L("Purchase.NotFoundProduct.Item", itemOrBarcode)))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onAction));
    }

    /**
     * Диалог ввода суммы
     *
     * @param title       заголовок строки ввода
     * @param initialSum  начальное значение суммы
     * @param onApply     обработчик подтверждения ввода
     * @param onCancel    обработчик отмены
     */
    public static InputDialogEntity inputSum(String title, long initialSum, long maxSum, String forbiddenText, Consumer<Long> onApply, Runnable onCancel) {
        // Two fraction digits: initialSum, maxSum and the value given to onApply all carry two
        // implied decimals, as the divisions by 100 below assume.
        NumericAccumulator accumulator = new NumericAccumulator(2);
        // The keyboard's main button calls onApply directly with the accumulator value. Its
        // enabled state follows the confirm button through the binding below.
        accumulator.setOnMainButtonAction(onApply);
        InputDialogInfo inputDialogInfo = new InputDialogInfo();
        // The limit in the placeholder is maxSum in whole units: 150000 is formatted from 1500.0.
        inputDialogInfo.setPlaceholder(title + " (максимум " + accumulator.format((double) maxSum / 100) + ")");
        DialogServerAction confirmAction = new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Confirm")), () -> onApply.accept(accumulator.getSum()), true);
        // Enabled up front only for a positive initial sum. The upper limit is checked by the
        // listener as the value changes.
        confirmAction.enabledProperty().set(initialSum > 0);
        InputDialogEntity entity = new InputDialogEntity(inputDialogInfo, accumulator);

        VikiProperty<String> forbidden = VikiStringProperty.empty();
        entity.setForbiddenProperty(forbidden);

        entity.setCancelAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onCancel, true))
                .setConfirmAction(confirmAction);
        // The keyboard's main button is enabled exactly when the confirm button is, so both obey
        // the same range check.
        entity.enabledMainButtonProperty().bind(confirmAction.enabledProperty());
        accumulator.setListener((s, value) -> {
            entity.getInput().set(s);
            // The valid range is 1 to maxSum inclusive, in the same two-decimal units.
            confirmAction.enabledProperty().set(value > 0 && value <= maxSum);
            // The forbidden text appears only above the maximum. Zero disables confirm without a
            // message, and null clears any earlier text.
            forbidden.set(value <= maxSum ? null : forbiddenText);
        });

        // With a positive initial sum, the text and the accumulator both start from it: 12345
        // becomes 123.45. The listener is already attached, so if applyString reports the change,
        // the button and the warning reflect it. Zero or a negative value starts with an empty
        // field.
        if (initialSum > 0) {
            String formattedInitial = accumulator.format(initialSum / 100d);
            inputDialogInfo.setText(formattedInitial);
            accumulator.applyString(formattedInitial);
        } else {
            inputDialogInfo.setText("");
        }

        return entity;
    }

    /**
     * Алерт-диалог "Товар не сохранен". Закрыть диалог
     *
     * @param e           исключение
     * @param onGotIt     обработчик подтверждения
     */
    public static SimpleDialogEntity alertSaveProductFromKabinet(Exception e, Runnable onGotIt) {
        return new SimpleDialogEntity(
                new SimpleDialogInfo()
                    .setImage(DialogImage.NOT_FOUND)
                    .setCaption(V.L("Purchase.NotFoundProduct.ProductNotSaved"))
                    .setInformation(e.getMessage()))
        .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onGotIt));
    }

    /**
     * Диалог "Не удалось выполнить поиск товара в кабинете". Закрыть диалог, повторить или создать товар
     *
     * @param message  сообщение об ошибке
     * @param onCancel отмена действия
     * @param onRepeat повторить попытку
     * @param onCreate создание товара. null если действие недоступно
     * @return диалог
     */
    public static SimpleDialogEntity alertUnableToSearchProductInKabinet(String message, Runnable onCancel, Runnable onRepeat, Runnable onCreate) {
        SimpleDialogEntity dialog = new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.BAD)
                .setInformation(V.L("Purchase.NotFoundProduct.UnableToSearchProductInKabinet"))
                .setDescription(message))
                .setCloseAction(new DialogServerAction(onCancel));
        // Repeat is always offered. Create appears only when onCreate is given; otherwise the left
        // slot stays empty.
        if (onCreate != null) {
            dialog.setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Create")), onCreate));
        }
        dialog.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Repeat")).setSkin(UISkins.BUTTON_BLUE), onRepeat));
        return dialog;
    }

    /**
     * Диалог ввода комментария
     *
     * @param hint           подсказка поля ввода (placeholder)
     * @param originValue    исходное значение комментария
     * @param accumulator    аккумулятор ввода
     * @param validator      проверка введенного значения
     * @param onClose        обработчик закрытия формы ввода
     *
     * @return Диалог ввода комментария
     */
    public static InputDialogEntity getInputCommentDialog(String hint, String originValue, BaseAccumulator accumulator, Predicate<String> validator, Runnable onClose) {
        InputDialogInfo info = new InputDialogInfo();
        info.setPlaceholder(hint);
        info.setText(originValue);
        // Seeded with the original text so the accumulator and the shown text agree before any
        // typing.
        accumulator.applyString(originValue);
        InputDialogEntity dialogEntity = new InputDialogEntity(info, accumulator);
        DialogServerAction confirmAction = new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Save")), accumulator::applyAction, true);
        // The initial enabled state is decided on originValue alone, before any input.
        confirmAction.enabledProperty().set(validator.test(originValue));
        accumulator.setInputValidator(InputValidator.of(validator));
        accumulator.setInputListener((open, hidden) -> {
            // The dialog shows the hidden form of the input, while the validator always checks the
            // open text.
            dialogEntity.getInput().set(hidden);
            confirmAction.setEnabled(validator.test(open));
        });
        // The same validator gates input, the confirm button and applying, so all three agree on
        // what is acceptable.
        accumulator.setCanApplyAction(validator);
        dialogEntity.setCancelAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onClose, true)).setConfirmAction(confirmAction);
        dialogEntity.enabledMainButtonProperty().bind(confirmAction.enabledProperty());

        return dialogEntity;
    }

    /**
     * Диалог "НДС 20% не активен". Передумать или продолжить.
     *
     * @param onCancel передумать
     * @param onIgnore продолжить
     * @return диалог
     */
    public static SimpleDialogEntity alertTax20Inactive(Runnable onCancel, Runnable onIgnore) {
        return new SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.OFFICERS)
                        .setStyle(DialogStyle.WARNING)
                        .setCaption(V.L("Purchase.Tax20Inactive.Caption"))
                        .setDescription(V.L("Purchase.Tax20Inactive.Description", LicenseSettings.TAX_20_BEGIN.format(Pattern.D_MMMM.formatter()))))
                .setLeftAction(new DialogServerAction(new DialogActionInfo()
                        .setText(V.L("Common.Buttons.ChangeMind"))
                        .setSkin(UISkins.BUTTON_BLUE), onCancel))
                .setRightAction(new DialogServerAction(new DialogActionInfo()
                        .setText(V.L("Common.Buttons.Continue")), onIgnore));
    }

    /**
     * Диалог "Ошибка при работе с весами". Закрыть диалог
     *
     * @param onClose закрыть диалог
     * @return диалог
     */
    public static SimpleDialogEntity alertScales(String text, Runnable onClose) {
        return new SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.SCALES_SCREAM)
                        .setCaption(V.L("Acceptance.Error.Caption"))
                        .setDescription(text))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onClose));
    }

    /**
     * Диалог подтверждения. Кнопки: отмена и подтверждение с настраиваемым текстом
     * @param caption текст кнопки подтверждения
     * @param details текст диалога
     * @param info описание диалога
     * @param onConfirm действие при подтверждении
     * @param onCancel действие при отмене
     */
    public static SimpleDialogEntity warnConfirmation(DialogImage image, String caption, String details, String info, Runnable onConfirm, Runnable onCancel) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(DialogStyle.WARNING)
                .setImage(image)
                .setInformation(details)
                .setDescription(info))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onCancel))
                .setRightAction(new DialogServerAction(new DialogActionInfo(caption).setSkin(UISkins.BUTTON_BLUE), onConfirm));
    }

    /**
     * Предупреждающий диалог ЕНВД. Пропустить или отменить
     *
     * @param caption заголовок
     * @param description текст предупреждения
     * @param onCanSkip обработчик флажка пропуска предупреждения
     * @param onSkip обработчик пропуска
     * @param onCancel обработчик отмены
     */
    public static SimpleDialogEntity warningENVD(String caption, String description, Consumer<Boolean> onCanSkip,
                                                 Runnable onSkip, Runnable onCancel) {
        SimpleDialogEntity result = new SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.PRINTER)
                        .setStyle(DialogStyle.WARNING)
                        .setCaption(caption)
                        .setInformation(description)
                        .setCheckBoxText(V.L("Shifts.Reregistration.SkipWarning")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Skip")), onSkip))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel"))
                        .setSkin(UISkins.BUTTON_BLUE), onCancel));

        // Unlike the marked-product warning, the checkbox is not reset here and keeps the initial
        // value the entity gives it.
        result.getCheckBox().setServerListener(onCanSkip);
        return result;
    }

    /**
     * Диалог о запланированной перерегистрации<br>
     * Отменить или выполнить
     *
     * @param caption заголовок
     * @param description текст диалога
     * @param onCancel обработчик отмены
     * @param onCloseShift обработчик выполнения
     */
    public static SimpleDialogEntity warningPlannedReregistration(String caption, String description,
                                                                  Runnable onCancel, Runnable onCloseShift) {
        return new SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.PRINTER)
                        .setStyle(DialogStyle.WARNING)
                        .setCaption(caption)
                        .setInformation(description))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onCancel))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Execute"))
                        .setSkin(UISkins.BUTTON_BLUE), onCloseShift));
    }

    /**
     * Алерт-диалог об ошибке создания товара
     *
     * @param information описание ошибки
     * @return диалог ошибки
     */
    public static SimpleDialogEntity alertOnProductCreation(String information, Runnable onGotIt) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.PRODUCTS_WARN)
                .setStyle(DialogStyle.ALERT)
                .setInformation(information))
                .setLeftAction(new DialogServerAction(onGotIt, V.L("Common.Buttons.GotIt")));
    }

    /**
     * Диалог ввода количества
     * Допустимо целое количество от 1 до maxQuantity
     *
     * @param maxQuantity максимальное количество
     * @param onComplete  подтверждение ввода количества
     * @param onCancel    отмена ввода количества
     * @return диалог ввода количества
     */
    public static InputDialogEntity inputQuantity(Integer maxQuantity, Consumer<Integer> onComplete, Runnable onCancel) {
        InputDialogInfo info = new InputDialogInfo()
                .setPlaceholder(V.L("Egais.Rests.ActPosition.Quantity.Input"));
        // No fraction digits, so the sum is a whole count and intValue below drops nothing.
        NumericAccumulator accumulator = new NumericAccumulator(0);
        DialogServerAction confirmAction = new DialogServerAction(new DialogActionInfo().setText(V.L("Common.Buttons.Done")),
                () -> onComplete.accept(accumulator.getSum().intValue()), true);
        // Starts disabled so an empty input cannot be confirmed.
        confirmAction.enabledProperty().set(false);
        // The keyboard's main button goes through confirmAction rather than calling onComplete
        // itself, and its enabled state is bound to the same action.
        accumulator.setOnMainButtonAction(q -> confirmAction.execute());

        VikiProperty<String> forbidden = VikiStringProperty.empty();
        InputDialogEntity entity = new InputDialogEntity(info, accumulator);
        entity.setForbiddenProperty(forbidden);
        entity.enabledMainButtonProperty().bind(confirmAction.enabledProperty());
        accumulator.setListener((s, value) -> {
            int quantity = value.intValue();
            entity.getInput().set(s);
            // maxQuantity is unboxed here, so it must not be null. The accepted range is 1 to
            // maxQuantity inclusive.
            confirmAction.setEnabled(quantity > 0 && quantity <= maxQuantity);
            // A valid value clears the message. Zero or less asks for a quantity. Anything above
            // the maximum names the limit.
            if (confirmAction.isEnabled()) {
                forbidden.set(null);
            } else if (quantity <= 0) {
                forbidden.set(V.L("Egais.Rests.ActPosition.Quantity.Forbidden"));
            } else {
                forbidden.set(V.L("Egais.Rests.ActPosition.MaxQuantity.Forbidden", maxQuantity));
            }
        });
        entity.setCancelAction(new DialogServerAction(onCancel, V.L("Common.Buttons.Cancel"))).setConfirmAction(confirmAction);
        return entity;
    }

    /**
     * Диалог подписания документа лотереи
     *
     * @param info        текст диалога
     * @param lotteryDesc описание лотереи
     * @param onCancel    отменить
     * @param onComplete  завершить подписание
     * @return диалог
     */
    public static SimpleDialogEntity signLotteryDialog(String info, String lotteryDesc, Runnable onCancel, Runnable onComplete) {
        return new SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.PRINTER)
                        .setStyle(DialogStyle.WARNING)
                        .setInformation(info)
                        .setDescription(V.L("Purchase.Lottery.SignDocument.Description", lotteryDesc)))
                .setLeftAction(new DialogServerAction(onCancel, V.L("Common.Buttons.Cancel")))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Purchase.Lottery.SignComplete"))
                        .setSkin(UISkins.BUTTON_BLUE), onComplete));
    }

    /**
     * Диалог ошибки отправки документа вскрытия тары
     *
     * @param description описание ошибки
     * @param onCancel    закрыть диалог
     * @param onRepeat    повторить попытку
     * @param onSkip      пропустить (null - кнопка отсутствует)
     * @param onReport    отправить отчет об ошибке (null - кнопка отсутствует)
     * @return диалоговое окно
     */
    public static SimpleDialogEntity crptErrorDialog(String description, Runnable onCancel, Runnable onRepeat, Runnable onSkip, Runnable onReport) {
        SimpleDialogEntity result = new SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.ALCO)
                        .setStyle(DialogStyle.WARNING)
                        .setInformation(V.L("Purchase.OpenTare.SendTareOpenDocument.Error"))
                        .setDescription(description));
        // With onSkip, cancel moves to the close action and the buttons are skip and repeat.
        // Without it, cancel takes the left button.
        if (onSkip != null) {
            result.setCloseAction(new DialogServerAction(onCancel))
                    .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Skip")), onSkip))
                    .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Repeat")).setSkin(UISkins.BUTTON_BLUE), onRepeat));
        } else {
            result.setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onCancel))
                    .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Repeat")).setSkin(UISkins.BUTTON_BLUE), onRepeat));
        }
        if (onReport != null) {
            // The report button has no text and carries only the hint.
            result.setReportAction(new DialogServerAction(new DialogActionInfo().setSkin(UISkins.BUTTON_REPORT), onReport)
                    .setHint(V.L("Common.Buttons.CRPTReport")).setEntityKiller(false));
        }
        return result;
    }

    /**
     * Алерт-диалог о повторном номере крана
     *
     * @param value номер крана
     * @param onGotIt закрыть диалог
     */
    public static SimpleDialogEntity repeatTapError(Integer value, Runnable onGotIt) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.ALCO)
                .setStyle(DialogStyle.ALERT)
                .setInformation(V.L("Purchase.OpenTare.RepeatTap.Error", value)))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onGotIt));
    }

    /**
     * Алерт-диалог о превышении максимального количества кодов маркировки
     *
     * @param onGotIt закрыть диалог
     */
    public static SimpleDialogEntity alertMaxMarkCodesExceed(Runnable onGotIt) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.BARCODE)
                .setStyle(DialogStyle.ALERT)
                .setInformation(V.L("Purchase.Marked.MaxMarkCodesExceed.Information"))
                .setDescription(V.L("Purchase.Marked.MaxMarkCodesExceed.Description")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onGotIt));
    }

    /**
     * Алерт-диалог об упакованном товаре во вскрытой таре. Закрыть диалог
     */
    public static SimpleDialogEntity alertPackedProductInOpenTare(String description, Runnable onGotIt) {
        return new SimpleDialogEntity(
                new SimpleDialogInfo().setImage(DialogImage.ALCO)
                        .setCaption(V.L("Dialogs.Error"))
                        .setDescription(description))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onGotIt));
    }
}
