package ru.cynelin.payment_systems;

import com.google.common.io.ByteStreams;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.imageio.ImageIO;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;

import ru.vallera.pos.HardwareModule;
import ru.vallera.pos.bank.BankTerminal;
import ru.vallera.pos.bank.datastruct.AuthorizationData;
import ru.vallera.pos.bank.datastruct.BankOperationType;
import ru.vallera.pos.bank.datastruct.RefundData;
import ru.vallera.pos.bank.exception.BankException;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.techprocess.CloseShiftListener;
import ru.vallera.viki.lang.V;

public interface PaymentSystemPlugin extends BankTerminal, HardwareModule {

    /**
     * Иконка платежной системы из ресурса icon.png, лежащего рядом с классом
     *
     * @return data-URI картинки, "mdi-qrcode" при ошибке чтения или null, если ресурса нет
     */
    default String getIcon() {
        // The resource is resolved against the runtime class's package, so each implementation
        // supplies its own icon.png.
        return Optional.ofNullable(getClass().getResourceAsStream("icon.png"))
                .map(stream -> {
                    try (InputStream in = stream) {
                        return "data:image/png;base64," + Base64.encodeBase64String(ByteStreams.toByteArray(in));
                    } catch (IOException ex) {
                        return "mdi-qrcode";
                    }
                })
                .orElse(null);
    }

    /**
     * Получить картинку из ресурса image.png
     *
     * @return картинка или null
     */
    default BufferedImage getImage() {
        // A read error, a missing resource and an unreadable format all end as null, because
        // ImageIO.read returns null for unknown formats.
        return Optional.ofNullable(getClass().getResourceAsStream("image.png"))
                .map(resource -> {
                    try (InputStream in = resource) {
                        return ImageIO.read(in);
                    } catch (IOException ex) {
                        return null;
                    }
                })
                .orElse(null);
    }

    /**
     * Логгер для вывода отладочной информации
     *
     * @return логгер
     */
    Logger getLog();

    /**
     * Включена или нет платежная система?
     *
     * @return активна ли в данный момент платежная система
     */
    boolean isSupported();

    AuthorizationData initSale(PaymentSystemSaleData saleData) throws BankException;

    AuthorizationData waitOrderStatus(PaymentSystemSaleData saleData) throws BankException;

    void interrupt(PaymentSystemSaleData saleData);

    /**
     * null means this plugin produces no QR string of its own.
     */
    default String getSaleQRCode(PaymentSystemSaleData saleData) throws BankException {
        return null;
    }

    /**
     * By default a plugin says it cannot check payment status.
     */
    default boolean canCheckStatus() {
        return false;
    }

    AuthorizationData refund(RefundData refundData) throws BankException;

    /**
     * Процедура валидации настроек плагина
     *
     * @throws BankException при ошибках в настройках плагина
     */
    default void validateConnection() throws BankException {

    }

    /**
     * By default the plugin offers no report operations, and dailyLog is an empty list.
     */
    default List<? extends ReportOperation> getAvailableOperations() {
        return Collections.emptyList();
    }

    /**
     * @param closeDate дата-время, с которой берется журнал
     * @return журнал операций начиная с указанной даты
     */
    default List<String> dailyLog(LocalDateTime closeDate, CloseShiftListener listener) {
        return Collections.emptyList();
    }

    @NotNull
    String getTag();

    String getHelpText();

    /**
     * Печатать ли данные?
     *
     * @return true - печатать
     */
    default Boolean isPrintSlip() {
        return true;
    }

    /**
     * Метод для красивого вывода "лево-право" информации
     *
     * @param width ширина
     * @param left  левая часть
     * @param right правая часть
     * @return Возвращает строку, состоящую из двух частей
     */
    default String format(int width, String left, String right) {
        // With width 32 and left "TOTAL" (5 chars), right is padded to 26, so the line is 32 wide.
        // A longer right part is not cut and overflows the width. A null left prints as "null".
        return left + " " + StringUtils.leftPad(right, width - StringUtils.length(left) - 1);
    }

    default String center(int ribbonWidth, String string, char symbol) {
        // Pads both sides with symbol, putting the odd extra character on the right, e.g. "ab" at
        // width 5 with '*' gives "*ab**". A longer string is returned unchanged.
        return StringUtils.center(string, ribbonWidth, symbol);
    }

    /**
     * @param fiscalPrinter ссылка на принтер, может быть {@code null}
     * @return Возвращает ширину ленты чека. Если принтер не задан или не подключен - 32, при ошибке - 40
     */
    default int getRibbonWidth(FiscalPrinter fiscalPrinter) {
        // A null or disconnected printer is never queried and gives 32. Only a failure from
        // isConnected or getMaxCharRow reaches the 40 fallback.
        try {
            return Optional
                    .ofNullable(fiscalPrinter)
                    .filter(FiscalPrinter::isConnected)
                    .map(fp -> fp.getMaxCharRow(fp.getSlipFont()))
                    .orElse(32);
        } catch (Exception e) {
            getLog().warn("Can't detect printer ribbon width. Exception is {}", e.getMessage());
            return 40;
        }
    }

    default String getOperationDescription(BankOperationType operationType) {
        // A null operationType throws NullPointerException at the switch. Types without a case
        // give an empty string.
        switch (operationType) {
            case SALE:
                return "ОПЛАТА ПОКУПКИ";
            case REVERSAL:
                return "ОТМЕНА ПОКУПКИ";
            case REFUND:
                return "ВОЗВРАТ ПОКУПКИ";
            default:
                return "";
        }
    }

    /**
     * Инструкция на диалоге с QR-кодом
     *
     * @return инструкция на диалоге с QR-кодом
     */
    default String getPaymentInstructionForDialog() {
        // These texts come from localization keys, so an override should also return display-ready
        // text.
        return V.L("Settings.PaymentSystem.ScanQR");
    }

    /**
     * @return Инструкция для печати
     */
    default String getPaymentInstructionForPrint() {
        return V.L("Settings.PaymentSystem.QR.Description");
    }

    /**
     * @return Текст подсказки для печатного бланка
     */
    default String getPaymentHintForPrint() {
        return V.L("Settings.PaymentSystem.QR.Hint");
    }

    default String getCertificatesWarning() {
        return null;
    }

    /**
     * Проверка, настроен ли провайдер
     *
     * @return {@code false} если провайдер платежной системы должным образом настроен
     */
    default boolean isUnConfigured() {
        return false;
    }
}
