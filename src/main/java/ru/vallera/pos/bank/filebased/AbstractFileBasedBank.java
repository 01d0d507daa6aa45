package ru.vallera.pos.bank.filebased;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashException;
import ru.vallera.pos.HardwareModule;
import ru.vallera.pos.bank.datastruct.AuthorizationData;
import ru.vallera.pos.bank.datastruct.BankOperation;
import ru.vallera.pos.bank.datastruct.BankOperationType;
import ru.vallera.pos.bank.datastruct.RefundData;
import ru.vallera.pos.bank.datastruct.ReversalData;
import ru.vallera.pos.bank.datastruct.SaleData;
import ru.vallera.pos.bank.exception.BankCommunicationException;
import ru.vallera.pos.bank.exception.BankException;
import ru.vallera.pos.bank.exception.BankExecutionException;

/**
 * Банковский терминал, с которым касса работает через программу производителя: программа
 * запускается с параметрами операции, результат читается из файла ответа, слип - из файла слипа.
 * Наследник задаёт папку программы, параметры операций и разбор ответа ({@link ResponseData}).
 */
public abstract class AbstractFileBasedBank implements HardwareModule {

	private static final Logger log = LoggerFactory.getLogger(AbstractFileBasedBank.class);

	/**
	 * Таймаут ожидания программы, если наследник не задал свой.
	 */
	private static final long DEFAULT_RESPONSE_TIMEOUT = TimeUnit.MINUTES.toMillis(3);

	private Path executableFile;
	private Path responseFile;
	private String responseFileCharset = "utf-8";
	private Path slipFile;
	private String slipFileCharset = "utf-8";
	private ResponseData responseData = new ResponseData();

	public abstract String getReadableName();

	public abstract String getProvider();

	/**
	 * Может ли терминал искать порт подключения сам.
	 */
	public boolean isSearchable() {
		return false;
	}

	/**
	 * Папка программы терминала относительно рабочей папки кассы.
	 */
	public abstract Path getProcessing();

	/**
	 * Полный путь к папке программы терминала.
	 */
	protected Path getFullPathToProcessingFolder() {
		return Paths.get(System.getProperty("user.dir")).resolve(getProcessing());
	}

	/**
	 * Папка для резервных копий файлов настроек.
	 */
	protected Path getBackupFolder() {
		return getFullPathToProcessingFolder().resolve("backup");
	}

	@Override
	public void start() throws CashException {
		log.info("Start {} bank, processing folder {}", getProvider(), getFullPathToProcessingFolder());
	}

	@Override
	public void stop() throws CashException {
		// Между операциями программа терминала не запущена, останавливать нечего.
	}

	/**
	 * Читает файл настроек вида ключ=значение в указанной кодировке. Отсутствующий или нечитаемый
	 * файл даёт пустые свойства, и вызывающий код берёт значения по умолчанию.
	 */
	protected Properties getProperties(Path file, String charset) {
		Properties properties = new Properties();
		try (InputStream in = Files.newInputStream(file); Reader reader = new InputStreamReader(in, Charset.forName(charset))) {
			properties.load(reader);
		} catch (IOException e) {
			log.warn("Can't read {}: {}", file, e.getMessage());
		}
		return properties;
	}

	public Path getExecutableFile() {
		return executableFile;
	}

	protected void setExecutableFile(Path executableFile) {
		this.executableFile = executableFile;
	}

	public Path getResponseFile() {
		return responseFile;
	}

	protected void setResponseFile(Path responseFile) {
		this.responseFile = responseFile;
	}

	public String getResponseFileCharset() {
		return responseFileCharset;
	}

	protected void setResponseFileCharset(String responseFileCharset) {
		this.responseFileCharset = responseFileCharset;
	}

	public Path getSlipFile() {
		return slipFile;
	}

	protected void setSlipFile(Path slipFile) {
		this.slipFile = slipFile;
	}

	public String getSlipFileCharset() {
		return slipFileCharset;
	}

	protected void setSlipFileCharset(String slipFileCharset) {
		this.slipFileCharset = slipFileCharset;
	}

	protected void setResponseData(ResponseData responseData) {
		this.responseData = responseData;
	}

	public long getResponseTimeout() {
		return DEFAULT_RESPONSE_TIMEOUT;
	}

	/**
	 * Запускает программу с параметрами и таймаутом по умолчанию.
	 */
	public ResponseData runExecutableAndGetResponseData(String[] parameters) throws BankCommunicationException {
		return runExecutableAndGetResponseData(Arrays.asList(parameters), getResponseTimeout());
	}

	/**
	 * Запускает программу терминала в её папке и ждёт завершения не дольше timeout миллисекунд.
	 * Файлы ответа прошлого запуска удаляются до запуска.
	 *
	 * @throws BankCommunicationException программа не запустилась, не завершилась вовремя или нет файла ответа
	 */
	public ResponseData runExecutableAndGetResponseData(List<String> parameters, long timeout) throws BankCommunicationException {
		deleteResponseFiles();
		List<String> command = new ArrayList<>();
		command.add(executableFile.toAbsolutePath().toString());
		command.addAll(parameters);
		log.info("Run {}", command);
		int exitCode;
		try {
			Process process = new ProcessBuilder(command)
					.directory(executableFile.toAbsolutePath().getParent().toFile())
					.redirectErrorStream(true)
					.redirectOutput(ProcessBuilder.Redirect.DISCARD)
					.start();
			if (!process.waitFor(timeout, TimeUnit.MILLISECONDS)) {
				process.destroyForcibly();
				throw new BankCommunicationException("Нет ответа от программы терминала за " + timeout + " мс");
			}
			exitCode = process.exitValue();
		} catch (IOException e) {
			log.error("Can't run {}", executableFile, e);
			throw new BankCommunicationException("Не удалось запустить программу терминала: " + e.getMessage());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new BankCommunicationException("Ожидание ответа терминала прервано");
		}
		// The code is taken before readResponseFile, which deletes the files it reads.
		String code = getCodeFromExitCode(exitCode);
		ResponseData result = responseData.newInstance();
		result.fill(code, readResponseFile());
		log.info("Response {}", result);
		return result;
	}

	/**
	 * Код ответа по коду завершения программы.
	 */
	protected String getCodeFromExitCode(int exitCode) {
		return String.valueOf(exitCode);
	}

	/**
	 * Читает и удаляет файл ответа.
	 *
	 * @throws BankCommunicationException файла ответа нет
	 */
	public List<String> readResponseFile() throws BankCommunicationException {
		try {
			return readFileAndDelete(responseFile, responseFileCharset);
		} catch (IOException e) {
			throw new BankCommunicationException("Нет файла ответа терминала " + responseFile);
		}
	}

	/**
	 * Читает и удаляет файл слипа; если слипа нет, список пуст.
	 */
	protected List<String> readSlipFile() {
		if (slipFile == null || Files.notExists(slipFile)) {
			return new ArrayList<>();
		}
		try {
			return readFileAndDelete(slipFile, slipFileCharset);
		} catch (IOException e) {
			log.warn("Can't read slip file {}: {}", slipFile, e.getMessage());
			return new ArrayList<>();
		}
	}

	protected List<String> logSlipFile(List<String> slip) {
		log.info("Slip:\n{}", String.join("\n", slip));
		return slip;
	}

	protected List<String> readFileAndDelete(Path file, String charset) throws IOException {
		List<String> lines = new ArrayList<>(Files.readAllLines(file, Charset.forName(charset)));
		deleteFile(file);
		return lines;
	}

	protected void deleteFile(Path file) {
		if (file == null) {
			return;
		}
		try {
			Files.deleteIfExists(file);
		} catch (IOException e) {
			log.warn("Can't delete {}: {}", file, e.getMessage());
		}
	}

	/**
	 * Удаляет файлы ответа и слипа перед новым запуском программы.
	 */
	protected void deleteResponseFiles() {
		deleteFile(responseFile);
		deleteFile(slipFile);
	}

	public AuthorizationData sale(SaleData saleData) throws BankException {
		return process(saleData, BankOperationType.SALE);
	}

	public AuthorizationData refund(RefundData refundData) throws BankException {
		return process(refundData, BankOperationType.REFUND);
	}

	/**
	 * Отмена проводится как отмена, если терминал может её так провести, иначе как возврат.
	 */
	public AuthorizationData reversal(ReversalData reversalData) throws BankException {
		return process(reversalData, canBeProcessedAsReversal(reversalData) ? BankOperationType.REVERSAL : BankOperationType.REFUND);
	}

	/**
	 * Проводит операцию: запуск программы, разбор ответа, слипы, действия по успеху или ошибке.
	 * Неуспешный ответ не бросает исключение: результат возвращается со статусом false.
	 */
	protected AuthorizationData process(SaleData saleData, BankOperationType operationType) throws BankException {
		ResponseData response = runExecutableAndGetResponseData(prepareExecutableParameters(saleData, operationType), getResponseTimeout());
		AuthorizationData ad = new AuthorizationData();
		ad.setOperationType(operationType);
		ad.setDate(new Date());
		ad.setAmount(saleData.getAmount());
		ad.setCurrencyCode(saleData.getCurrencyCode());
		ad.setCashTransId(saleData.getCashTransId());
		ad.setCard(saleData.getCard());
		ad.setBankid(getProvider());
		response.fillAuthorizationData(ad);
		fillSpecificFields(ad, response, saleData, operationType);
		makeSlip(ad, response, logSlipFile(readSlipFile()), operationType);
		if (response.isSuccessful()) {
			actionsOnSuccess(ad, saleData, response, operationType);
		} else {
			actionsOnFault(ad, saleData, response, operationType);
		}
		return ad;
	}

	/**
	 * Сверка итогов.
	 *
	 * @param messageListener получает текст результата сверки
	 * @return слипы сверки
	 * @throws BankExecutionException терминал вернул ошибку
	 */
	public List<List<String>> dailyLog(Consumer<String> messageListener) throws BankException {
		ResponseData response = runExecutableAndGetResponseData(prepareParametersForDailyLog(), getResponseTimeout());
		messageListener.accept(response.getMessage());
		if (!response.isSuccessful()) {
			throw new BankExecutionException(response.getMessage());
		}
		List<String> slip = logSlipFile(readSlipFile());
		return slip.isEmpty() ? Collections.emptyList() : Collections.singletonList(slip);
	}

	public abstract List<String> prepareExecutableParameters(SaleData saleData, BankOperationType operationType);

	public abstract List<String> prepareParametersForDailyLog();

	public abstract void fillSpecificFields(AuthorizationData ad, ResponseData responseData, SaleData saleData, BankOperationType operationType);

	public abstract void makeSlip(AuthorizationData ad, ResponseData responseData, List<String> slip, BankOperationType operationType);

	public abstract void actionsOnSuccess(AuthorizationData ad, SaleData originalData, ResponseData responseData, BankOperationType operationType) throws BankException;

	public abstract void actionsOnFault(AuthorizationData ad, SaleData originalData, ResponseData responseData, BankOperationType operationType) throws BankException;

	public abstract boolean canBeProcessedAsReversal(ReversalData saleData);

	public abstract List<? extends BankOperation> getAvailableServiceOperations();

	public abstract List<? extends BankOperation> getAvailableOperations();
}
