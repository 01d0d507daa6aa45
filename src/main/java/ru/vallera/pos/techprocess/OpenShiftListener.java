package ru.vallera.pos.techprocess;

import java.util.Map;
import java.util.Set;

import ru.vallera.pos.check.IntroductionEntity;

/**
 * Mirrors CloseShiftListener, but errorTryRepeat answers with a plain boolean instead of
 * CloseShiftErrorRepeatState, so there is no bank-skip choice.
 */
public interface OpenShiftListener {
	/** Если нужно ввести внесение <br>
	 * возвращает пустой набор, если внесения не было -> в таком случае сценарий не будет печатать отчёт и заканчиваться */
	Map<String, IntroductionEntity> requireCashIn();

	/** Вызывается только при ошибке, и указывает сценарию, что обрабатывать. Параметры: проведённые ранее чеки, возможность повторить, текст ошибки */ 
	boolean errorTryRepeat(Set<String> previousDocuments, boolean isRepeatable, Exception e);
	/** Сообщение о результатах печатания чека
	 * @param type - тип проведённого документа */
	void setStatus(DocumentType type);
	/** Вызов в конце сценария открытия смены
	 * @param closedDocuments - задокументированные переданные  и проведённые документы**/
	void finish(Set<String> closedDocuments);
}
