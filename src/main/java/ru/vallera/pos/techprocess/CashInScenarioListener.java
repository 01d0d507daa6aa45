package ru.vallera.pos.techprocess;

import ru.vallera.pos.check.IntroductionEntity;

/**
 * Слушатель внесения денег в кассу.
 */
public interface CashInScenarioListener extends DefaultScenarioListener {

	/**
	 * @return документ внесения, заполненный кассиром
	 */
	IntroductionEntity requireIntroduction();
}
