package ru.vallera.pos.techprocess;

import ru.vallera.pos.check.IntroductionEntity;

/**
 * Adds to finish and errorTryRepeat a prompt for a single introduction and a report of the printed
 * document.
 */
public interface CashInScenaryListener extends DefaultScenaryListener {

	/** Если нужно ввести операцию внесения <br>
	 * возвращает null, если внесения не было -> в таком случае сценарий не будет печатать отчёт и заканчиваться */
	IntroductionEntity requireIntroduction();
	
	/** Сообщение о результатах печати документа внесения
	 * @param type - тип проведённого документа */
	void showStatus(DocumentType type);
}
