package ru.cynelin.lottery;

import ru.cynelin.lottery.domain.CancelRequest;
import ru.cynelin.lottery.domain.HoldWinRequest;
import ru.cynelin.lottery.domain.RegistrationResponse;
import ru.cynelin.lottery.domain.ValidateResponse;
import ru.cynelin.lottery.domain.VerifyTicketWinResponse;
import ru.cynelin.lottery.domain.objects.LotteryPaymentStatus;
import ru.cynelin.lottery.domain.objects.LotteryProduct;
import ru.cynelin.lottery.domain.objects.LotteryPurchaseData;
import ru.cynelin.lottery.domain.objects.LotteryValidateParams;

/**
 * Продажа лотерейных билетов и выплата выигрышей через оператора лотерей. Ошибки обмена - исключения
 * времени выполнения с текстом для кассира.
 */
public interface LotteryService {

    boolean isActive();

    void setActive(boolean active);

    boolean isPrintSlip();

    void setPrintSlip(boolean printSlip);

    boolean isPrintTicket();

    void setPrintTicket(boolean printTicket);

    boolean isUseProduction();

    void setUseProduction(boolean useProduction);

    /** Значок лотерей для кнопки оплаты */
    String getIcon();

    /**
     * Проверяет, что касса зарегистрирована у оператора
     *
     * @throws ru.cynelin.lottery.exception.NeedRegisterException если нет
     */
    void checkSalePlaceInfo();

    LotteryProduct getProduct(String productCode);

    String getProductCodeByBarcode(String barcode);

    /** Годится ли введённый кассиром номер (штрихкод) билета для проверки выигрыша */
    boolean validateBarcode(String barcode);

    /** Номер билета и код проверки из штрихкода билета */
    String[] detectVerificationCode(String barcode);

    ValidateResponse validateTicket(LotteryValidateParams params);

    RegistrationResponse registrationTicket(LotteryPurchaseData purchaseData);

    void cancelTicket(CancelRequest request);

    VerifyTicketWinResponse verifyTicket(LotteryProduct product, String verificationCode);

    void resendSms(String ticketNumber);

    /** Резервирует выплату; возвращает идентификатор выплаты */
    String holdTicketWin(HoldWinRequest request);

    void sendStatusWin(String operationId, String paymentId, LotteryPaymentStatus status);
}
