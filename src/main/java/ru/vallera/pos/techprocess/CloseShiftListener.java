package ru.vallera.pos.techprocess;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import ru.vallera.pos.CashException;
import ru.vallera.pos.check.WithdrawalEntity;

/** Обработчик событий, говорит, что надо сделать с задержанными касовыми операциями и проведёнными банковскими операциями
 * но непроведёнными в кассе.*/
public interface CloseShiftListener {
	/** Если нужно ввести операцию вывода <br>
	 * возвращает пустой набор, если вывода не было -> в таком случае сценарий не будет печатать отчёт и заканчиваться */
	default Map<String, WithdrawalEntity> requireCashOut() {
		return Collections.emptyMap();
	}

	/** Вызывается только при ошибке, и указывает сценарию, что обрабатывать. Параметры: проведённые ранее чеки, возможность повторить, текст ошибки <br>
	 * возвращает параметр обрабатывать ли банковский документ (при аварийном закрытии смены) */
	default CloseShiftErrorRepeatState errorTryRepeat(Set<String> previousDocuments, boolean isRepeatable, CashException e) {
		return isRepeatable && errorTryRepeat(previousDocuments, e) ? CloseShiftErrorRepeatState.REPEAT : CloseShiftErrorRepeatState.CANCEL;
	}
	/** Сообщение о результатах печатания чека вывода
	 * @param status - тип проведённого документа */
	default void setStatus(DocumentType status) {
		showStatus(status.getLocaleString(), false);
	}
	/** Вызов в конце сценария закрытия смены
	 * @param closedDocuments - задокументированные переданные  и проведённые документы**/
	default void finish(Set<String> closedDocuments) {
		finish();
	}

	/** Ошибка при закрытии смены; createdDocuments - уже проведенные документы.
	 * @return true, чтобы повторить операцию */
	boolean errorTryRepeat(Set<String> createdDocuments, Exception e);

	/** Текущее состояние закрытия смены; discontinuous - этап можно прервать */
	void showStatus(String status, boolean discontinuous);

	/** Доля выполненной работы, 0..1 */
	default void percentDone(double percent) {
	}

	/** Закрытие смены прервано */
	default void interrupt() {
	}

	/** Смена закрыта */
	void finish();
}
