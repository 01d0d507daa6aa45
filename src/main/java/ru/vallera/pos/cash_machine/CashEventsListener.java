package ru.vallera.pos.cash_machine;

/**
 * интерфейс c событиями CASH-машины POS-я
 * 
 */
public interface CashEventsListener {
	/**
	 * событие ожидание внесения наличных
	 * @param statusChangeSum статус события с информацией
	 */
	public void eventCashMachineWaitInsertCash(StatusChange statusChangeSum);
	/**
	 * событие простоя денежного устройства
	 * @param statusChange статус события с информацией
	 */
	public void eventCashMachineIdle(StatusChange statusChange);
	/**
	 * событие подсчет купюр
	 * @param statusChange статус события с информацией
	 */
	public void eventCashMachineCounting(StatusChange statusChange);
	/**
	 * событие старт выдачи сдачи
	 * @param statusChange статус события с информацией
	 */
	public void eventCashMachineStartChange(StatusChange statusChange);
	/**
	 * событие сдача выдана полностью
	 * @param statusChange статус события с информацией
	 */
	public void eventCashMachineChangeOk(StatusChange statusChange);
	/**
	 * событие ModelExists
	 */
	public void eventExists();
	
}
