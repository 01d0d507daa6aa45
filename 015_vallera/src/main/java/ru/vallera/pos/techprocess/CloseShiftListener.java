package ru.vallera.pos.techprocess;

import java.util.Map;
import java.util.Set;

import ru.vallera.pos.CashException;
import ru.vallera.pos.check.WithdrawalEntity;

/** Обработчик событий, говорит, что надо сделать с задержанными касовыми операциями и проведёнными банковскими операциями
 * но непроведёнными в кассе.*/
public interface CloseShiftListener {
	/** Если нужно ввести операцию вывода <br>
	 * возвращает пустой набор, если вывода не было -> в таком случае сценарий не будет печатать отчёт и заканчиваться */
	Map<String, WithdrawalEntity> requireCashOut();

	/** Вызывается только при ошибке, и указывает сценарию, что обрабатывать. Параметры: проведённые ранее чеки, возможность повторить, текст ошибки <br>
	 * возвращает параметр обрабатывать ли банковский документ (при аварийном закрытии смены) */
	CloseShiftErrorRepeatState errorTryRepeat(Set<String> previousDocuments, boolean isRepeatable, CashException e);
	/** Сообщение о результатах печатания чека вывода
	 * @param status - тип проведённого документа */
	void setStatus(DocumentType status);
	/** Вызов в конце сценария закрытия смены
	 * @param closedDocuments - задокументированные переданные  и проведённые документы**/
	void finish(Set<String> closedDocuments);
}
