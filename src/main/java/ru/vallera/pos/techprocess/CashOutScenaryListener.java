package ru.vallera.pos.techprocess;

import java.util.Map;

import ru.vallera.pos.check.WithdrawalEntity;

/**
 * Unlike CashInScenaryListener, withdrawals come as a String-keyed map rather than a single
 * entity.
 */
public interface CashOutScenaryListener extends DefaultScenaryListener {
	/** Если нужно ввести операцию вывода <br>
	 * возвращает пустой набор, если вывода не было -> в таком случае сценарий не будет печатать отчёт и заканчиваться */
	Map<String, WithdrawalEntity> requireWithdrawals();
	
	/** Сообщение о результатах печатания чека вывода
	 * @param type - тип проведённого документа */
	void showStatus(DocumentType type);
}
