package ru.vallera.viki.touch.daemons;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.core.daemons.Daemon;

/**
 * Отправка логов обмена с «Честным Знаком» на FTP сервер производителя.
 * Адрес FTP сервера в этой сборке не задан, поэтому отправка не выполняется и об этом пишется в лог.
 */
public class CRPTLogsDaemon implements Daemon {

	private static final Logger log = LoggerFactory.getLogger(CRPTLogsDaemon.class);

	/**
	 * Отправить логи сейчас
	 */
	public void forceSendLogsToFtp() {
		log.warn("CRPT logs are not sent: no FTP server is configured");
	}
}
