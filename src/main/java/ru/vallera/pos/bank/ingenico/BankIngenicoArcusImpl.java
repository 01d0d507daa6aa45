package ru.vallera.pos.bank.ingenico;

import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.WinReg;

import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Properties;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashException;
import ru.vallera.pos.bank.Bank;
import ru.vallera.pos.bank.LastSale;
import ru.vallera.pos.bank.ResBundleBank;
import ru.vallera.pos.bank.datastruct.AuthorizationData;
import ru.vallera.pos.bank.datastruct.BankOperation;
import ru.vallera.pos.bank.datastruct.BankOperationType;
import ru.vallera.pos.bank.datastruct.RefundData;
import ru.vallera.pos.bank.datastruct.ReversalData;
import ru.vallera.pos.bank.datastruct.SaleData;
import ru.vallera.pos.bank.exception.BankCommunicationException;
import ru.vallera.pos.bank.exception.BankException;
import ru.vallera.pos.bank.exception.BankExecutionException;
import ru.vallera.pos.bank.exception.BankOpenPortException;
import ru.vallera.pos.bank.filebased.AbstractFileBasedBank;
import ru.vallera.pos.bank.filebased.ResponseData;
import ru.vallera.pos.serial.SerialPortBridge;
import ru.vallera.pos.settings.BankSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.configuration.Constants;
import ru.cynelin.start.configuration.SafeConfiguration;
import ru.cynelin.utils.concurrent.ThreadUtils;

/**
 * Implementation of {@link Bank} for Ingenico Arcus.
 */
public class BankIngenicoArcusImpl extends AbstractFileBasedBank {

	/**
	 * Логгер.
	 */
	private static final Logger log = LoggerFactory.getLogger(Bank.class);

	// Коды операций
	private static final int SALE_OPERATION_CODE = 1;

	/**
	 * Sent instead of code 4 when the reversal targets the sale stored in lastSale.
	 */
	private static final int LAST_OPERATION_REVERSAL_OPERATION_CODE = 2;

	private static final int REFUND_OPERATION_CODE = 3;

	static final int REVERSAL_OPERATION_CODE = 4;

	private static final int CLOSE_OPERATION_CODE = 12;

	private static final int CASHIER_MENU_OPERATION_CODE = 98;

	private static final int ADMIN_MENU_OPERATION_CODE = 99;

	private static final int PING_OPERATION_CODE = 101;

	// Имена параметров
	private static final String AMOUNT_PARAMETER = "/a";

	private static final String CURRENCY_PARAMETER = "/c";

	static final String OPERATION_PARAMETER = "/o";

	private static final String TRACK2_DATA_PARAMETER = "/t";

	private static final String RRN_PARAMETER = "/r";

	private static final int DEFAULT_CURRENCY_CODE = 643;

	/**
	 * Путь к папке с исполняемым файлом.
	 */
	private static final Path PROCESSING_PATH = Paths.get("banks", "ingenico");

	/**
	 * Путь к исполняемому файлу Windows версии.
	 */
	private static final Path WIN_APP = Paths.get("CommandLineTool", "CommandLineTool.exe");

	/**
	 * Путь к исполняемому файлу Linux версии.
	 */
	private static final Path LINUX_APP = Paths.get("cashreg");

	/**
	 * Файл с настройками программы.
	 */
	private static final String CASHREG_INI = "cashreg.ini";

	/**
	 * Выходной файл Linux версии.
	 */
	private static final String LINUX_RESPONSE_FILE = "output.out";

	/**
	 * Выходной файл Windows версии.
	 */
	private static final String WIN_RESPONSE_FILE = "output.dat";

	/**
	 * Время, через которое нужно перезапустить операцию, если она завершилась ошибкой.
	 */
	private static final int WAIT_BEFORE_REPEAT = 1000;

	private static final String OPS_INI_ENCODING = "cp1251";

	/**
	 * Кодировка файла настроек.
	 */
	private String INI_FILE_CHARSET = "utf-8";

	/**
	 * Данные о последней продаже.
	 */
	private LastSale lastSale;

	/**
	 * Можно ли использовать код валюты в запросе.
	 */
	private boolean isCurrencyCodeSupported = true;

	/**
	 * Файлы с результатом работы операции.
	 */
	private Path[] commonResponseFiles;

	/**
	 * Признак закрытия дня: отсутствие файла ответа в этом случае считается ошибкой.
	 */
	private boolean responseContainsOnlyOneFile;

	private Path resultDataFile;
	private Properties rcResIni;

	/**
	 * Последний использованный порт терминала.
	 */
	private String oldPort;

	/**
	 * Таймаут ожидания ответа
	 */
	private long responseTimeout;

	/**
	 * Количество попыток выполнения операции на терминале.
	 */
	private int tryCount = 1;

	/**
	 * Флаг обозначающий, что есть специальная операция ping
	 */
	private boolean hasPingOperation;

	@Override
	public String getReadableName() {
		return V.L("Settings.BankTerminal.INGENICO");
	}

	@Override
	public String getProvider() {
		return "ingenico";
	}

	@Override
	public boolean isSearchable() {
		return true;
	}

	/**
	 * @see AbstractFileBasedBank#getFullPathToProcessingFolder()
	 */
	@Override
	protected Path getFullPathToProcessingFolder() {
		Path result = super.getFullPathToProcessingFolder();
		if (SystemUtils.IS_OS_WINDOWS) {
			// On Windows the tool and its INI folder live one level deeper, in Arcus2.
			result = result.resolve("Arcus2");
		}
		return result;
	}

	@Override
	protected Path getBackupFolder() {
		// No backup folder, so SafeConfiguration.loadProperties receives null here.
		return null;
	}

	/**
	 * Запуск и настройка сервиса.
	 */
	@Override
	public void start() throws CashException {
		super.start();

		// Получаем последный используемый терминалом порт
		oldPort = SettingsManager.getSettings(BankSettings.class).getLastUsedPort();
		Path processingPath = getFullPathToProcessingFolder();
		String defaultCharset = "utf-8";
		Path iniFile;
		Properties properties;

		if (SystemUtils.IS_OS_WINDOWS) {
			// Windows runs repeat a 999 response up to 3 times; Linux runs once.
			setTryCount(3);
			INI_FILE_CHARSET = "cp1251";
			defaultCharset = "cp1251";
			iniFile = getWindowsIniPath(processingPath).resolve(CASHREG_INI);
			properties = getProperties(iniFile, INI_FILE_CHARSET);
			setExecutableFile(processingPath.resolve(WIN_APP));
			setResponseFile(processingPath.resolve(properties.getProperty("OUTPUT_FILE", WIN_RESPONSE_FILE)));
		} else {
			setTryCount(1);
			iniFile = processingPath.resolve(CASHREG_INI);
			properties = getProperties(iniFile, INI_FILE_CHARSET);
			// Linux fallback when no last used port is stored: the PORT from cashreg.ini, or
			// /dev/ttyS99 if that is absent too.
			if (oldPort == null) {
				oldPort = properties.getProperty("PORT", "/dev/ttyS99");
			}
			setExecutableFile(processingPath.resolve(LINUX_APP));
			setResponseFile(processingPath.resolve(properties.getProperty("OUTPUT_FILE", LINUX_RESPONSE_FILE)));
		}

		// One second of slack over the tool's own timeout, e.g. no TIMEOUT gives 5000 + 1000 =
		// 6000. A non-numeric TIMEOUT throws NumberFormatException and aborts start().
		responseTimeout = Long.parseLong(properties.getProperty("TIMEOUT", "5000")) + 1000;
		CoreExecutor.runAsync(() -> SerialPortBridge.markPortAsUsed(properties.getProperty("PORT"), Constants.BANK, getProvider()), getClass());
		resultDataFile = processingPath.resolve(properties.getProperty("RESULT_FILE", "rc.out"));
		setResponseFileCharset(properties.getProperty("OPCHARSET", defaultCharset));
		setSlipFileCharset(properties.getProperty("PRINTERCHARSET", defaultCharset));
		setSlipFile(processingPath.resolve(properties.getProperty("CHEQ_FILE", "p")));

		// Order matters: readResponseFile concatenates the response file first, then the
		// result-code file.
		commonResponseFiles = new Path[]{getResponseFile(), resultDataFile};
		// rc_res.ini is looked up next to cashreg.ini (the INI folder on Windows) and is always
		// read as cp1251.
		rcResIni = getProperties(iniFile.getParent().resolve(properties.getProperty("RC_RESOLVE_FILE", "rc_res.ini")), "cp1251");

		setResponseData(new IngenicoResponseData());
		setLastSale(new LastSale(getProvider()));

		// Must run before establish(): updateOps sets hasPingOperation, which decides whether a
		// port search happens at all.
		updateOps(iniFile.getParent());
		updateRegistryValues();

		establish(iniFile);
	}

	/**
	 * Метод обновляет файл настроект в соответствии с его более новой версией, расположенной в нужной папке.
	 *
	 * @param iniPath - путь к папке с запасным и основным файлами настроек
	 */
	private void updateOps(Path iniPath) {
		try {
			Path opsUpdateFile = iniPath.resolve("ops_new.ini");
			Path opsFile = iniPath.resolve("ops.ini");
			SafeConfiguration ops = SafeConfiguration.loadProperties(opsFile, getBackupFolder(), OPS_INI_ENCODING, false);
			if (Files.exists(opsUpdateFile)) {
				// Writes each entry as a bare key=value line, bypassing PropertiesConfiguration's
				// escaping and list handling.
				ops.getLayout().getConfiguration().setIOFactory(new PropertiesConfiguration.DefaultIOFactory() {
					public PropertiesConfiguration.PropertiesWriter createPropertiesWriter(Writer writer, char delimiter) {
						return new PropertiesConfiguration.PropertiesWriter(writer, delimiter) {
							public void writeProperty(String key, Object value, boolean forceSingleLine) throws IOException {
								writeln(key + "=" + value);
							}
						};
					}
				});

				// ops.ini. Файл с конфигурацией для эквайринга нашей Ингеника.
				// ops_new.ini. Файл с новой конфигурацией
				// ops_backup.ini. Файл, в который мы сохраняем резервную (текущую конфигурационку)

				Files.copy(opsFile, iniPath.resolve("ops_backup.ini"), StandardCopyOption.REPLACE_EXISTING);
				SafeConfiguration opsUpdate = SafeConfiguration.loadProperties(opsUpdateFile, getBackupFolder(), OPS_INI_ENCODING, false);
				// Keys from ops_new.ini add to or override ops.ini; keys only in ops.ini are kept.
				opsUpdate.getKeys().forEachRemaining(key -> ops.setString(key, opsUpdate.getString(key)));
				ops.save(Files.newOutputStream(opsFile.toFile().toPath()), OPS_INI_ENCODING);
				// Deleted only after a successful save. If anything before this fails, ops_new.ini
				// stays and the merge is retried on the next start.
				Files.delete(opsUpdateFile);
			}
			// Skipped when an exception is thrown above, so hasPingOperation then stays false and
			// no port search runs.
			hasPingOperation = ops.containsKey(String.valueOf(PING_OPERATION_CODE));
		} catch (Exception e) {
			log.warn("Can't update ops.ini:", e);
		}
	}

	/**
	 * Обновляет настройки реестра
	 */
	private void updateRegistryValues() {
		if (SystemUtils.IS_OS_WINDOWS) {
			try {
				String appFolder = getFullPathToProcessingFolder().toString();
				// When the JVM reports a 64-bit architecture, the keys go under the Wow6432Node
				// branch.
				String wow6432Node = SystemUtils.OS_ARCH.contains("64") ? "\\Wow6432Node" : "";
				Advapi32Util.registryCreateKey(WinReg.HKEY_LOCAL_MACHINE, "SOFTWARE" + wow6432Node, "Arcom");
				Advapi32Util.registryCreateKey(WinReg.HKEY_LOCAL_MACHINE, "SOFTWARE" + wow6432Node + "\\Arcom", "ArcCom Auth Library");
				Advapi32Util.registrySetStringValue(WinReg.HKEY_LOCAL_MACHINE, "SOFTWARE" + wow6432Node + "\\Arcom\\ArcCom Auth Library",
					"InstallDir", appFolder);
				Advapi32Util.registrySetStringValue(WinReg.HKEY_LOCAL_MACHINE, "SOFTWARE" + wow6432Node + "\\Arcom\\ArcCom Auth Library",
					"WorkPath", appFolder);
				Advapi32Util.registrySetStringValue(WinReg.HKEY_LOCAL_MACHINE, "SOFTWARE" + wow6432Node + "\\Arcom\\ArcCom Auth Library",
					"ExchangePath", appFolder);
				Advapi32Util.registrySetStringValue(WinReg.HKEY_LOCAL_MACHINE, "SOFTWARE" + wow6432Node + "\\Arcom\\ArcCom Auth Library",
					"IniPath", appFolder + "\\INI");
				Advapi32Util.registrySetStringValue(WinReg.HKEY_LOCAL_MACHINE, "SOFTWARE" + wow6432Node + "\\Arcom\\ArcCom Auth Library",
					"DialogsPath", appFolder + "\\DLL\\dialogs.dll");
				Advapi32Util.registrySetStringValue(WinReg.HKEY_LOCAL_MACHINE, "SOFTWARE" + wow6432Node + "\\Arcom\\ArcCom Auth Library",
					"LocationPath", appFolder + "\\DLL\\ArcCom.dll");

				Advapi32Util.registryCreateKey(WinReg.HKEY_LOCAL_MACHINE, "SOFTWARE" + wow6432Node, "Arcus 2");
				Advapi32Util.registrySetStringValue(WinReg.HKEY_LOCAL_MACHINE, "SOFTWARE" + wow6432Node + "\\Arcus 2", "Path", appFolder);
				Advapi32Util.registrySetStringValue(WinReg.HKEY_LOCAL_MACHINE, "SOFTWARE" + wow6432Node + "\\Arcus 2", "StartMenuGroup", "IPS");
				Advapi32Util.registryCreateKey(WinReg.HKEY_LOCAL_MACHINE, "SOFTWARE" + wow6432Node + "\\Arcus 2", "Components");
				Advapi32Util.registrySetStringValue(WinReg.HKEY_LOCAL_MACHINE, "SOFTWARE" + wow6432Node + "\\Arcus 2\\Components", "Main", "1");
			} catch (Exception e) {
				log.warn("Can't update registry", e);
			}
		}
	}

	/**
	 * Возвращает путь к папке INI с файлами настроек.
	 *
	 * @param path - путь к папке программы.
	 * @return - путь к папке с настройками.
	 */
	private Path getWindowsIniPath(Path path) {
		return path.resolve("INI");
	}


	/**
	 * Выполняет исполняемый файл с параметрами, повторяя попытку при коде ответа 999.
	 *
	 * @param parameters - список параметров для файла.
	 * @param timeout    - таймаут для выполнения операции
	 * @return - объект результата, где будет содержаться код ответа.
	 * @throws BankCommunicationException - если операция не смогла выполниться.
	 */
	@Override
	public synchronized ResponseData runExecutableAndGetResponseData(List<String> parameters, long timeout) throws BankCommunicationException {
		ResponseData result = null;
		// Repeats only on response code 999 and sleeps only between attempts. With 3 tries that is
		// at most 3 runs and 2 s of waiting. If every try gives 999, that last result is returned.
		for (int i = 0; i < getTryCount(); i++) {
			result = super.runExecutableAndGetResponseData(parameters, timeout);
			if (!"999".equals(result.getResponseCode())) {
				return result;
			}
			if (i < getTryCount() - 1) {
				ThreadUtils.sleep(WAIT_BEFORE_REPEAT);
			}
		}
		return result;
	}

	/**
	 * Метод возвращает код операции в зависимости от кода выхода.
	 *
	 * @param exitCode - код выхода.
	 * @return - код операции.
	 */
	@Override
	protected String getCodeFromExitCode(int exitCode) {
		// The first line of the result file is the response code. An empty file yields "255"; a
		// missing or unreadable file falls back to the exit code.
		if (Files.exists(resultDataFile)) {
			try {
				return FileUtils.readLines(resultDataFile.toFile(), getResponseFileCharset()).stream().findFirst().orElse("255");
			} catch (IOException e) {
				log.error("getCodeFromExitCode", e);
			}
		}
		return super.getCodeFromExitCode(exitCode);
	}

	/**
	 * Ищет подключенный к данному устройству эквайринг.
	 *
	 * @param iniFilePath путь к файлу с настройками.
	 */
	private void establish(Path iniFilePath) {
		// Without operation 101 in ops.ini the port in cashreg.ini is used as is.
		if (!hasPingOperation) {
			return;
		}
		String restorePort = oldPort != null ? oldPort : getProperties(iniFilePath, INI_FILE_CHARSET).getProperty("PORT");
		List<String> availablePorts = SerialPortBridge.getAvailablePorts(Constants.BANK);
		// Puts the last used port first so it is tried before the others. It is added even when
		// the port is not in the available list.
		if ((oldPort != null) && (availablePorts.indexOf(oldPort) != 0)) {
			availablePorts.remove(oldPort);
			availablePorts.add(0, oldPort);
		}
		log.info("Available ports to search pinpad [{}]", String.join(", ", availablePorts));
		for (String port : availablePorts) {
			try {
				log.info("Search pinpad on {}", port);
				// cashreg.ini is rewritten for every candidate port before the ping runs.
				setPortProperty(iniFilePath, port);
				// 101 операция
				if (runExecutableAndGetResponseData(Collections.singletonList(OPERATION_PARAMETER + PING_OPERATION_CODE), getResponseTimeout()).isSuccessful()) {
					oldPort = port;
					CoreExecutor.runAsync(() -> SerialPortBridge.markPortAsUsed(port, Constants.BANK, getProvider()), getClass());
					return;
				}
			} catch (BankCommunicationException e) {
				log.warn("Terminal not fount on {}", port);
			}
		}
		// No port answered: the ini gets back the previous port before start() fails.
		if (restorePort != null) {
			setPortProperty(iniFilePath, restorePort);
		}
		throw new BankOpenPortException(ResBundleBank.getString("ERROR_COMMUNICATION", new Object[0]));
	}

	/**
	 * Прописывает свойство с портом.
	 *
	 * @param iniFilePath -  файл с настройками.
	 * @param port        - номер порта.
	 */
	protected void setPortProperty(Path iniFilePath, String port) {
		setProperty(iniFilePath, "PORT", port);
	}

	/**
	 * Записывает свойство value ключу key и записывает в файл по пути iniFilePath
	 *
	 * @param iniFilePath файл с настройками.
	 * @param key         - имя параметра.
	 * @param value       - значение параметра.
	 * @throws BankOpenPortException - если не удалось обновить файл.
	 */
	protected void setProperty(Path iniFilePath, String key, String value) {
		try {
			List<String> props = FileUtils.readLines(iniFilePath.toFile(), INI_FILE_CHARSET).stream().map(s -> {
				// Every line starting with the key, ignoring case, is replaced. Whitespace is
				// dropped from the name, e.g. " PORT = COM3" becomes "PORT=COM4". If no line
				// matches, the file is written back unchanged.
				if (StringUtils.startsWithIgnoreCase(s, key)) {
					return StringUtils.substringBefore(StringUtils.deleteWhitespace(s), "=") + "=" + value;
				}
				return s;
			}).collect(Collectors.toList());
			FileUtils.writeLines(iniFilePath.toFile(), INI_FILE_CHARSET, props);
		} catch (IOException e) {
			throw new BankOpenPortException(ResBundleBank.getString("ERROR_CONFIG", new Object[0]), e);
		}

	}

	/**
	 * Возвращает таймаут получения результата.
	 *
	 * @return - таймаут
	 */
	public long getResponseTimeout() {
		return responseTimeout;
	}

	/**
	 * Подготавливает параметры для операции и для исполняемого файла.
	 */
	@Override
	public List<String> prepareExecutableParameters(SaleData saleData, BankOperationType operationType) {
		// Normal operations tolerate a missing response file; only the day close does not.
		responseContainsOnlyOneFile = false;
		List<String> result = new ArrayList<>();
		makeCodeOperationByOperationType(saleData, operationType).ifPresent(result::add);
		makeAmountParameter(saleData).ifPresent(result::add);
		makeCurrencyCodeParameter(saleData).ifPresent(result::add);
		if (operationType == BankOperationType.SALE) {
			makeTrack2Parameter(saleData).ifPresent(result::add);
		} else {
			// Every non-sale request must be a RefundData; the cast throws ClassCastException
			// otherwise.
			makeRefNumberParameter((RefundData) saleData).ifPresent(result::add);
		}
		return result;
	}

	/**
	 * Возвращает название папки с исполняемым файлом.
	 *
	 * @return - название папки.
	 */

	@Override
	public Path getProcessing() {
		return PROCESSING_PATH;
	}

	/**
	 * Подготавливает параметры для ежедневного отчета.
	 *
	 * @return - список параметров.
	 */
	@Override
	public List<String> prepareParametersForDailyLog() {
		// Day close: a missing response file is an error here.
		responseContainsOnlyOneFile = true;
		return Collections.singletonList(OPERATION_PARAMETER + CLOSE_OPERATION_CODE);
	}

	/**
	 * Заполняет код операции в данных авторизации.
	 */
	@Override
	public void fillSpecificFields(AuthorizationData ad, ResponseData responseData, SaleData saleData, BankOperationType operationType) {
		// Strips the "/o" prefix, e.g. "/o2" gives operation code 2.
		makeCodeOperationByOperationType(saleData, operationType).ifPresent(value -> ad.setOperationCode(Long.parseLong(StringUtils.substringAfter(value, OPERATION_PARAMETER).trim())));
	}

	/**
	 * Формирование слипов: копия добавляется только при успешной операции.
	 */
	@Override
	public void makeSlip(AuthorizationData ad, ResponseData responseData, List<String> slip, BankOperationType operationType) {
		List<List<String>> result = new ArrayList<>();
		// An empty slip produces no slips at all, even on success.
		if (!slip.isEmpty()) {
			result.add(slip);
			if (responseData.isSuccessful()) {
				result.add(new ArrayList<>(slip));
			}
		}
		ad.setSlips(result);
	}


	@Override
	public void actionsOnSuccess(AuthorizationData ad, SaleData originalData, ResponseData responseData, BankOperationType operationType) throws BankException {
		// Any other successful operation forgets the stored sale, so a later reversal is sent with
		// code 4.
		if (operationType == BankOperationType.SALE) {
			getLastSale().saveLastSale(ad);
		} else {
			getLastSale().clear();
		}
	}

	@Override
	public void actionsOnFault(AuthorizationData ad, SaleData originalData, ResponseData responseData, BankOperationType operationType) throws BankException {
		if (operationType == BankOperationType.REVERSAL) {
			log.info("lastOperation is set to FALSE due to error on REVERSAL");
			getLastSale().clear();
		}
	}

	/**
	 * Любая операция может быть обработана как отмена.
	 *
	 * @param saleData - информация об операции
	 * @return - всегда true
	 */
	@Override
	public boolean canBeProcessedAsReversal(ReversalData saleData) {
		return true;
	}

	/**
	 * Установка isCurrencyCodeSupported, можно ли использовать код валюты
	 *
	 * @param isCurrencyCodeSupported - можно или нет
	 */
	public void setCurrencyCodeSupported(boolean isCurrencyCodeSupported) {
		this.isCurrencyCodeSupported = isCurrencyCodeSupported;
	}

	/**
	 * Создание параметер 2-ой дорожки
	 */
	protected Optional<String> makeTrack2Parameter(SaleData sd) {
		if (sd != null && sd.getCard() != null) {
			if (StringUtils.isNotBlank(sd.getCard().getTrack2())) {
				// Track 2 is wrapped as ";<track2>?". Without it, manual entry is sent as
				// "M<number>=<expiry>?", and both number and expiry date are required for that.
				return Optional.of(TRACK2_DATA_PARAMETER + ";" + StringUtils.trim(sd.getCard().getTrack2()) + '?');
			} else if (sd.getCard().getExpiryDate() != null && StringUtils.isNotBlank(sd.getCard().getCardNumber())) {
				return Optional.of(TRACK2_DATA_PARAMETER + "M" + StringUtils.trim(sd.getCard().getCardNumber()) +
						'=' + IngenicoResponseData.TRACK2_DATE_FORMAT.format(sd.getCard().getExpiryDate()) + '?');
			} else {
				return Optional.empty();
			}
		} else {
			return Optional.empty();
		}
	}

	/**
	 * Создание параметра для суммы
	 */
	private Optional<String> makeAmountParameter(SaleData saleData) {
		if (saleData != null && saleData.getAmount() != null) {
			// The amount is appended in its toString form, without conversion.
			return Optional.of(AMOUNT_PARAMETER + saleData.getAmount());
		} else {
			return Optional.empty();
		}
	}

	/**
	 * Создание параметра для валюты
	 */
	private Optional<String> makeCurrencyCodeParameter(SaleData saleData) {
		if (isCurrencyCodeSupported && saleData != null) {
			// With no currency set, code 643 is sent. The parameter is omitted entirely when
			// currency codes are switched off.
			return Optional.of(CURRENCY_PARAMETER + (saleData.getCurrencyCode() != null ? saleData.getCurrencyCode() : DEFAULT_CURRENCY_CODE));
		} else {
			return Optional.empty();
		}
	}

	/**
	 * Формирование кода операции.
	 *
	 * @param saleData      - данные операции.
	 * @param operationType - тип операции.
	 * @return - полученный код операции.
	 */
	protected Optional<String> makeCodeOperationByOperationType(SaleData saleData, BankOperationType operationType) {
		switch (operationType) {
			case SALE:
				return Optional.of(OPERATION_PARAMETER + SALE_OPERATION_CODE);
			case REVERSAL:
				return Optional.of(OPERATION_PARAMETER + (lastSale.isLastSale((ReversalData) saleData)
						? LAST_OPERATION_REVERSAL_OPERATION_CODE : REVERSAL_OPERATION_CODE));
			case REFUND:
				return Optional.of(OPERATION_PARAMETER + REFUND_OPERATION_CODE);
			default:
				log.error("Unsupported operation " + operationType);
				return Optional.empty();
		}
	}

	/**
	 * Формирование кода ссылки
	 */
	private Optional<String> makeRefNumberParameter(RefundData refundData) {
		if (refundData != null && refundData.getRefNumber() != null) {
			// Pads to 12 digits, e.g. "12345" becomes "000000012345". Longer values pass through
			// untruncated.
			return Optional.of(RRN_PARAMETER + StringUtils.leftPad(String.valueOf(refundData.getRefNumber()), 12, '0'));
		} else {
			return Optional.empty();
		}
	}

	@Override
	public List<List<String>> dailyLog(Consumer<String> messageListener) throws BankException {
		// Cleared before the close runs, so no later reversal is treated as a reversal of the last
		// sale.
		getLastSale().clear();
		return super.dailyLog(messageListener);
	}

	void setLastSale(LastSale lastSale) {
		this.lastSale = lastSale;
	}

	LastSale getLastSale() {
		// Created lazily so the class also works when start() has not set it.
		if (lastSale == null) {
			setLastSale(new LastSale(getProvider()));
		}
		return lastSale;
	}

	/**
	 * Сервисные операции
	 */
	@Override
	public List<? extends BankOperation> getAvailableServiceOperations() {
		return Arrays.asList(
				new BankOperation("Меню кассира", () -> execServiceOperation(CASHIER_MENU_OPERATION_CODE)),
				new BankOperation("Меню администратора", () -> execServiceOperation(ADMIN_MENU_OPERATION_CODE)));
	}

	private List<List<String>> execServiceOperation(int operationCode) {
		ResponseData result = runExecutableAndGetResponseData(new String[]{OPERATION_PARAMETER + operationCode});
		if (result.isSuccessful()) {
			List<String> slip = logSlipFile(readSlipFile());
			return slip.isEmpty() ? Collections.emptyList() : Collections.singletonList(slip);
		} else {
			throw new BankExecutionException(result.getMessage());
		}
	}

	@Override
	public List<? extends BankOperation> getAvailableOperations() {
		return Collections.emptyList();
	}

	/**
	 * Метод читает данные файла с результатом работы операции и возвращает
	 *
	 * @return - список строк с результатом
	 * @throws BankCommunicationException - если нет файла.
	 */
	@Override
	public List<String> readResponseFile() throws BankCommunicationException {
		List<String> result = new ArrayList<>();
		for (Path responseFile : commonResponseFiles) {
			try {
				List<String> file = readFileAndDelete(responseFile, getResponseFileCharset());
				log.debug("File {}: {}", responseFile, file);
				result.addAll(file);
			} catch (IOException e) {
				// При закрытии дня отсутствие файла ответа (кроме файла с кодом результата) считается ошибкой
				if (!responseFile.equals(resultDataFile) && responseContainsOnlyOneFile) {
					log.error("Response file not found", e);
					throw new BankCommunicationException(ResBundleBank.getString("RESPONSE_FILE_NOT_FOUND", new Object[0]));
				}
			}
		}
		// дополнительная обработка на основании информации из файла расшифровки кодов (rc_res.ini)
		if (result.size() == 1) {
			result.add("");
			result.add("");
			result.add("");
			result.add("");
			String message = rcResIni.getProperty(result.get(0));
			if (message != null) {
				result.add(message);
			} else if ("000".equals(result.get(0))) {
				result.add("Успешно");
			} else {
				result.add("Код ошибки " + result.get(0));
			}
		}
		return result;
	}

	/**
	 * Удаляет файлы с результатом.
	 */
	@Override
	protected void deleteResponseFiles() {
		for (Path file : commonResponseFiles) {
			deleteFile(file);
		}
		// The slip file is removed together with the response files.
		deleteFile(getSlipFile());
	}

	private int getTryCount() {
		return tryCount;
	}

	public BankIngenicoArcusImpl setTryCount(int tryCount) {
		this.tryCount = tryCount;
		return this;
	}

}
