package ru.vallera.pos.bank;

import ru.vallera.pos.bank.datastruct.AuthorizationData;
import ru.vallera.pos.bank.exception.BankException;

/**
 * Этот платеж доступен при оплате дочерней картой
 * плюс обложен признаком ChildCardBankPluginService в jpos-pos-config
 */

public interface ChildCardBankPlugin extends BankPlugin {
    
    /** 
     * Активация кнопки "Баланс дочерней карты"
     * @return данные авторизации с балансом карты
     * @throws ru.vallera.pos.bank.exception.BankException
     * */
    AuthorizationData getBankCardBalance() throws BankException;

}
