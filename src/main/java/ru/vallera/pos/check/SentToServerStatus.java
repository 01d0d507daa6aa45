package ru.vallera.pos.check;

/**
 * Состояние отправки документа на сервер.
 */
public enum SentToServerStatus {
	NO_SENT,
	SENT,
	ERROR
}
