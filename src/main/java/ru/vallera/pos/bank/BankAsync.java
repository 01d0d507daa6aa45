package ru.vallera.pos.bank;

import ru.vallera.pos.FaultCallback;
import ru.vallera.pos.bank.datastruct.AuthorizationData;
import ru.vallera.pos.bank.datastruct.BankCard;

/**
 * Интерфейс для задач обращения к банковскому модулю, которые подразумевают асинхронное НЕпечатание в слип
 *
 * Методы tasks вызывают функции их коллбеков с результатом работы методов
 * Интерфейс позволяет получить для данных вызовов лог в бд, и разложить для этих вызовов логирование по слипу.
 * Используется только для процессируемой операции.
 *
 */
public interface BankAsync {

    /**
     * Получить баланс карты
     *
     * @param callback
     * @return
     */
    AuthorizationData getBankCardBalance(FaultCallback callback);

    /**
     * Получить данные по карте
     *
     * @param callback
     */
    void getBankCardInfo(GetBankCardInfo callback);

    /**
     * Adds onSuccess to FaultCallback; getBankCardInfo returns nothing, so the card data arrives
     * only through this callback.
     */
    public interface GetBankCardInfo extends FaultCallback {
        void onSuccess(BankCard result);
    }

}
