package ru.vallera.pos.techprocess;

import ru.vallera.pos.check.WithdrawalEntity;

/**
 * Слушатель изъятия денег из кассы.
 */
public interface CashOutScenarioListener extends DefaultScenarioListener {

	/**
	 * @return документ изъятия, заполненный кассиром
	 */
	WithdrawalEntity requireWithdrawals();
}
