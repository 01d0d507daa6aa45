package ru.vallera.pos.bank;

import ru.vallera.pos.bank.datastruct.AuthorizationData;

/**
 *
 *
 * Интерфейс для взаимодействия с банковскими плагинами
 */
public interface BankEvent extends BankDialogEvent {

	/**
	 * На плагине оплаты банковской картой - идет ввод данных клиентом

	 */
	void eventPINEntry();

	/**
	 * Терминал видит интернет соединение
	 *
	 */
	void eventOnlineRequest();

	/**
	 * Выполенена сделка транзакцию
	 * @param authorizationData
     */
	void eventAuthorizationComplete(AuthorizationData authorizationData);

	/**
	 * Соединение с серверам эквайринга установлено
	 */
	void eventBankModuleOnline();

	/**
	 * Соединение с сервером эквайринга потеряно
	 */
	void eventBankModuleOffline();

	/**
	 * Вывести произвольное сообщение
	 */
	void eventShowCustomPaymentProcessMessage(String message);
}
