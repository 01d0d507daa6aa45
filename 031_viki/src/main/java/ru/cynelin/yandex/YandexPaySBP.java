package ru.cynelin.yandex;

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

    /** Счета, доступные по токену пользователя */
    AccountsListResponse getAccounts() throws Exception;

    /** Ключ выбранного счета или null */
    String getAccountKey();

    /** Описание выбранного счета для показа */
    String getAccountDescription();

    void setAccount(Account account);

    /** Запрашивает состояние оплаты (0 - состояние неизвестно) */
    PaymentEvent getCheckPaymentStatus(PaymentSystemSaleData saleData) throws Exception;

    /** Принимает окончательное состояние оплаты */
    void onPaymentComplete(PaymentEvent event);
}
