package ru.cynelin.yandex;

import ru.vallera.pos.bank.datastruct.AuthorizationData;
import ru.vallera.pos.bank.exception.BankException;
import ru.cynelin.payment_systems.PaymentSystemPlugin;
import ru.cynelin.payment_systems.PaymentSystemSaleData;
import ru.cynelin.yandex.domain.Account;
import ru.cynelin.yandex.domain.AccountsListResponse;
import ru.cynelin.yandex.socket.PaymentEvent;

/**
 * Оплата через СБП Яндекс Пэй: счет зачисления, токен пользователя и проверка состояния оплаты.
 */
public interface YandexPaySBP extends PaymentSystemPlugin {

    String getUserToken();

    void setUserToken(String userToken);

    boolean isUseDailyReport();

    /** Печатать ли дневной отчет Яндекс Пэй при закрытии смены */
    void setUseDailyReport(boolean useDailyReport);

    /** Печатать ли слип оплаты (значение читает {@link #isPrintSlip()}) */
    void setPrintSlip(Boolean printSlip);

    /** Счета, доступные по токену пользователя */
    AccountsListResponse getAccounts() throws Exception;

    /** Ключ выбранного счета или null */
    String getAccountKey();

    /** Описание выбранного счета для показа */
    String getAccountDescription();

    void setAccount(Account account);

    /** Запрашивает состояние оплаты (0 - состояние неизвестно) */
    PaymentEvent getCheckPaymentStatus(PaymentSystemSaleData saleData) throws Exception;

    /**
     * Данные авторизации продажи saleData без нового запроса к Яндекс Пэй
     *
     * @param success     оплата прошла (кассир подтвердил ее сам)
     * @param clientToken токен покупателя, с которым шла оплата
     */
    AuthorizationData getAuthDataForSale(PaymentSystemSaleData saleData, boolean success, String clientToken);

    /**
     * Запрашивает состояние оплаты saleData и возвращает данные авторизации
     *
     * @throws ru.cynelin.yandex.exception.YandexPayNeedCheckTransactionStatusException если состояние все еще неизвестно
     * @throws BankException                                                            если оплата отклонена или запрос не удался
     */
    AuthorizationData getPaymentStatus(PaymentSystemSaleData saleData) throws BankException;

    /** Принимает окончательное состояние оплаты */
    void onPaymentComplete(PaymentEvent event);
}
