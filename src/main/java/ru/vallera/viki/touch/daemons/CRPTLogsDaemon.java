package ru.vallera.viki.touch.daemons;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.Appender;
import ch.qos.logback.core.FileAppender;
import ru.cynelin.start.server.crpt.settings.CRPTSettings;
import ru.cynelin.utils.time.Now;
import ru.vallera.pos.settings.LicenseSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.daemons.Daemon;
import ru.vallera.viki.executors.CoreExecutor;

/**
 * Отправка логов обмена с «Честным Знаком» на FTP сервер производителя (logs_ftp_url в crpt.properties):
 * файлы журнала кассы, в которые пишется обмен.
 */
public class CRPTLogsDaemon implements Daemon {

	private static final Logger log = LoggerFactory.getLogger(CRPTLogsDaemon.class);
	private static final DateTimeFormatter FILE_TIME = DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss");

	/**
	 * Отправить логи сейчас
	 */
	public void forceSendLogsToFtp() {
		CoreExecutor.runAsync(this::sendLogsToFtp, getClass());
	}

	private void sendLogsToFtp() {
		String url = SettingsManager.getSettings(CRPTSettings.class).getLogsFtpUrl();
		if (StringUtils.isBlank(url)) {
			log.warn("CRPT logs are not sent: no FTP server is set (logs_ftp_url in crpt.properties)");
			return;
		}
		URI uri = URI.create(url);
		String[] user = StringUtils.defaultIfEmpty(uri.getUserInfo(), "anonymous:").split(":", 2);
		String prefix = StringUtils.defaultIfBlank(SettingsManager.getSettings(LicenseSettings.class).getUUIDAsString(), "viki")
				+ "_" + Now.localDateTime().format(FILE_TIME) + "_";
		FTPClient ftp = new FTPClient();
		try {
			ftp.connect(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : FTP.DEFAULT_PORT);
			if (!ftp.login(user[0], user.length > 1 ? user[1] : "")) {
				throw new IOException("login refused: " + ftp.getReplyString());
			}
			ftp.enterLocalPassiveMode();
			ftp.setFileType(FTP.BINARY_FILE_TYPE);
			if (StringUtils.isNotBlank(StringUtils.strip(uri.getPath(), "/")) && !ftp.changeWorkingDirectory(uri.getPath())) {
				throw new IOException("no folder " + uri.getPath() + ": " + ftp.getReplyString());
			}
			for (Path file : logFiles()) {
				try (InputStream in = Files.newInputStream(file)) {
					if (!ftp.storeFile(prefix + file.getFileName(), in)) {
						throw new IOException("file " + file.getFileName() + " not stored: " + ftp.getReplyString());
					}
				}
				log.info("CRPT log {} sent to ftp://{}", file, uri.getHost());
			}
			ftp.logout();
		} catch (IOException e) {
			log.error("CRPT logs are not sent to ftp://{}", uri.getHost(), e);
		} finally {
			if (ftp.isConnected()) {
				try {
					ftp.disconnect();
				} catch (IOException ignored) {
					// the connection is gone
				}
			}
		}
	}

	/** Файлы журнала кассы (файловые приемники корневого логгера) */
	private static List<Path> logFiles() {
		List<Path> result = new ArrayList<>();
		LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
		Iterator<Appender<ILoggingEvent>> appenders = context.getLogger(Logger.ROOT_LOGGER_NAME).iteratorForAppenders();
		while (appenders.hasNext()) {
			Appender<ILoggingEvent> appender = appenders.next();
			if (appender instanceof FileAppender && Files.isRegularFile(Paths.get(((FileAppender<?>) appender).getFile()))) {
				result.add(Paths.get(((FileAppender<?>) appender).getFile()));
			}
		}
		return result;
	}
}
