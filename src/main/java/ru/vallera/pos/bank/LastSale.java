package ru.vallera.pos.bank;

import java.util.Objects;

import ru.vallera.pos.bank.datastruct.AuthorizationData;
import ru.vallera.pos.bank.datastruct.ReversalData;

/**
 * Последняя успешная продажа по терминалу: по ней терминал отличает отмену последней операции
 * от отмены более ранней.
 */
public class LastSale {

	private final String provider;

	private Long amount;
	private Long refNumber;

	public LastSale(String provider) {
		this.provider = provider;
	}

	public String getProvider() {
		return provider;
	}

	/**
	 * Запоминает успешную продажу.
	 */
	public synchronized void saveLastSale(AuthorizationData authorizationData) {
		amount = authorizationData.getAmount();
		refNumber = authorizationData.getRefNumber();
	}

	/**
	 * Забывает продажу: после любой другой операции отменить её как последнюю уже нельзя.
	 */
	public synchronized void clear() {
		amount = null;
		refNumber = null;
	}

	/**
	 * @return true, если отменяется именно последняя продажа (совпадают сумма и номер ссылки)
	 */
	public synchronized boolean isLastSale(ReversalData reversalData) {
		return reversalData != null && amount != null
				&& Objects.equals(amount, reversalData.getAmount())
				&& Objects.equals(refNumber, reversalData.getRefNumber());
	}
}
