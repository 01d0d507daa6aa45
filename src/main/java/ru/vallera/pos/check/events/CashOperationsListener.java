package ru.vallera.pos.check.events;

/**
 * Listener for cash-in and cash-out operations; the finished events carry a null sum when the
 * operation fails.
 */
public interface CashOperationsListener {
    /**Начало операции внесения*/
	void eventCashOutStart();

    /**Завершение операции внесения, outSum != null, если внесение прошло удачно*/
	void eventCashOutFinished(Long outSum);

    /**Начало операции выдачи (изъятие денег из кассы)*/
	void eventCashInStart();

    /**Завершение операции изъятия, inSum != null, если изъятие прошло удачно*/
	void eventCashInFinished(Long inSum);
	
}
