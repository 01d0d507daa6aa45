package standins.bank;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the bank's processing program of the Ingenico-family terminals (Linux "cashreg", run by
 * AbstractFileBasedBank / BankIngenicoArcusImpl in banks/&lt;provider&gt;). It is started in its folder with the
 * operation's parameters (/o operation, /a amount in kopecks, /c currency, /t track 2 or M&lt;number&gt;=&lt;yyMM&gt;?,
 * /r RRN), reads cashreg.ini there and writes what the plug-in reads: the response file (OUTPUT_FILE, lines:
 * response code, auth code, RRN, card, terminal id, message), the result code file (RESULT_FILE) and the slip
 * (CHEQ_FILE). Operations: 1 sale, 2 cancel of the last sale, 3 refund, 4 cancel by RRN, 12 day close,
 * 98/99 cashier and administrator menu, 101 ping. Its journal (journal.txt in the folder) keeps the operations
 * since the last day close; the numbers (RRN) go on across closes (counter.txt).
 * A sale is declined when its amount is over LIMIT (kopecks, cashreg.ini, default 1000000 = 10 000.00),
 * when the card number fails the Luhn check, when the card has expired, or when the currency is not 643.
 * The card is the one given in /t, else the one "inserted into the pin pad": CARD and EXPIRY (yyMM) of cashreg.ini.
 */
public final class Cashreg {

	static final String APPROVED = "000";
	private static final DateTimeFormatter SLIP_TIME = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss");
	private static final int WIDTH = 32;

	private final Path folder = Paths.get("").toAbsolutePath();
	private final Properties ini = new Properties();
	private final Map<String, String> params = new HashMap<>();
	private final List<String[]> journal = new ArrayList<>();

	private String code = APPROVED;
	private String message = "Одобрено";
	private String authCode = "";
	private String rrn = "";
	private String card = "";
	private final List<String> slip = new ArrayList<>();

	private Cashreg() {
	}

	public static void main(String[] args) throws IOException {
		new Cashreg().run(args);
	}

	private void run(String[] args) throws IOException {
		Path iniFile = folder.resolve("cashreg.ini");
		if (Files.exists(iniFile)) {
			try (Reader reader = Files.newBufferedReader(iniFile, StandardCharsets.UTF_8)) {
				ini.load(reader);
			}
		}
		for (String arg : args) {
			if (arg.length() >= 2 && arg.charAt(0) == '/') {
				params.put(arg.substring(1, 2), arg.substring(2));
			}
		}
		readJournal();
		String operation = params.getOrDefault("o", "");
		switch (operation) {
			case "1":
				sale();
				break;
			case "2":
				cancel(lastSale(), "ОТМЕНА");
				break;
			case "4":
				cancel(findByRrn(), "ОТМЕНА");
				break;
			case "3":
				refund();
				break;
			case "12":
				dayClose();
				break;
			case "98":
				cashierMenu();
				break;
			case "99":
				adminMenu();
				break;
			case "101":
				ping();
				break;
			default:
				fail("040", "Операция " + operation + " не поддерживается");
		}
		writeAnswer();
	}

	// ---------------------------------------------------------------- operations

	private void sale() throws IOException {
		long amount = amount();
		if (!checkCurrency() || !readCard()) {
			operationSlip("ОПЛАТА", amount);
			return;
		}
		long limit = Long.parseLong(ini.getProperty("LIMIT", "1000000").trim());
		if (amount <= 0) {
			fail("013", "Неверная сумма");
		} else if (amount > limit) {
			fail("121", "Превышен лимит суммы " + money(limit));
		} else {
			approve("SALE", amount, "");
		}
		operationSlip("ОПЛАТА", amount);
	}

	/** Cancel of an approved sale that is neither cancelled nor refunded; the amount must be the sale's. */
	private void cancel(String[] sale, String title) throws IOException {
		long amount = amount();
		if (sale == null) {
			fail("100", "Исходная операция не найдена");
		} else if (!"SALE".equals(sale[1]) || isReversed(sale[0])) {
			fail("101", "Операция уже отменена или возвращена");
		} else if (amount != 0 && amount != Long.parseLong(sale[2])) {
			fail("013", "Сумма отмены не равна сумме операции " + money(Long.parseLong(sale[2])));
		} else {
			card = sale[3];
			approve("CANCEL", Long.parseLong(sale[2]), sale[0]);
		}
		operationSlip(title, sale == null ? amount : Long.parseLong(sale[2]));
	}

	/** Refund by the sale's RRN up to what is left of it; without RRN, to the card in the pin pad. */
	private void refund() throws IOException {
		long amount = amount();
		if (!checkCurrency()) {
			operationSlip("ВОЗВРАТ", amount);
			return;
		}
		String[] sale = params.containsKey("r") ? findByRrn() : null;
		if (params.containsKey("r") && sale == null) {
			fail("100", "Исходная операция не найдена");
		} else if (sale == null && !readCard()) {
			// fail() is done by readCard
		} else if (amount <= 0) {
			fail("013", "Неверная сумма");
		} else if (sale != null && amount > left(sale)) {
			fail("013", "Сумма возврата больше остатка операции " + money(left(sale)));
		} else {
			if (sale != null) {
				card = sale[3];
			}
			approve("REFUND", amount, sale == null ? "" : sale[0]);
		}
		operationSlip("ВОЗВРАТ", amount);
	}

	private void dayClose() throws IOException {
		long[] totals = totals();
		slipHeader("СВЕРКА ИТОГОВ");
		slip.add(line("Оплаты: " + totals[0], money(totals[1])));
		slip.add(line("Отмены: " + totals[2], money(totals[3])));
		slip.add(line("Возвраты: " + totals[4], money(totals[5])));
		slip.add(line("Итого", money(totals[1] - totals[3] - totals[5])));
		slip.add(center("ИТОГИ СОВПАЛИ"));
		message = "Итоги совпали";
		Path journalFile = folder.resolve("journal.txt");
		if (Files.exists(journalFile)) {
			Files.move(journalFile, folder.resolve("journal-" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss")) + ".txt"));
		}
	}

	/** Cashier menu: the operations of the day (a control tape) and their totals. */
	private void cashierMenu() {
		slipHeader("КОНТРОЛЬНАЯ ЛЕНТА");
		for (String[] op : journal) {
			slip.add(line(op[1] + " " + op[0], money(Long.parseLong(op[2]))));
		}
		long[] totals = totals();
		slip.add(line("Итого", money(totals[1] - totals[3] - totals[5])));
		message = "Операций: " + journal.size();
	}

	/** Administrator menu: the terminal's settings. */
	private void adminMenu() {
		slipHeader("НАСТРОЙКИ ТЕРМИНАЛА");
		slip.add(line("Терминал", terminalId()));
		slip.add(line("Порт", ini.getProperty("PORT", ini.getProperty("COM_PORT", ""))));
		slip.add(line("Лимит", money(Long.parseLong(ini.getProperty("LIMIT", "1000000").trim()))));
		slip.add(line("Операций за день", String.valueOf(journal.size())));
		message = "Терминал " + terminalId();
	}

	/** The pin pad answers when the port named in cashreg.ini exists. */
	private void ping() {
		String port = ini.getProperty("PORT", ini.getProperty("COM_PORT", "")).trim();
		if (port.isEmpty() || !Files.exists(Paths.get(port))) {
			fail("099", "Нет связи с пин-падом на порту " + port);
		} else {
			message = "Пин-пад на порту " + port;
		}
	}

	// ---------------------------------------------------------------- rules

	private boolean checkCurrency() {
		String currency = params.getOrDefault("c", "643");
		if (!"643".equals(currency)) {
			fail("057", "Валюта " + currency + " не обслуживается");
			return false;
		}
		return true;
	}

	/** The card of /t (track 2 ";number=yyMM...?" or manual "Mnumber=yyMM?") or of cashreg.ini. */
	private boolean readCard() {
		String track = params.get("t");
		String number;
		String expiry;
		if (track != null) {
			String body = track.replaceAll("^[;M]", "").replaceAll("\\?$", "");
			number = body.contains("=") ? body.substring(0, body.indexOf('=')) : body;
			String rest = body.contains("=") ? body.substring(body.indexOf('=') + 1) : "";
			expiry = rest.length() >= 4 ? rest.substring(0, 4) : "";
		} else {
			number = ini.getProperty("CARD", "").trim();
			expiry = ini.getProperty("EXPIRY", "").trim();
		}
		card = mask(number);
		if (!luhn(number)) {
			fail("014", "Неверный номер карты");
			return false;
		}
		if (expiry.matches("\\d{4}")) {
			YearMonth until = YearMonth.of(2000 + Integer.parseInt(expiry.substring(0, 2)), Integer.parseInt(expiry.substring(2, 4)));
			if (until.isBefore(YearMonth.from(LocalDate.now()))) {
				fail("054", "Истек срок действия карты");
				return false;
			}
		}
		return true;
	}

	static boolean luhn(String number) {
		if (!number.matches("\\d{12,19}")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < number.length(); i++) {
			int digit = number.charAt(number.length() - 1 - i) - '0';
			if (i % 2 == 1) {
				digit *= 2;
				if (digit > 9) {
					digit -= 9;
				}
			}
			sum += digit;
		}
		return sum % 10 == 0;
	}

	private void approve(String type, long amount, String original) throws IOException {
		rrn = nextRrn();
		authCode = String.format("%06d", Math.floorMod((rrn + card + amount).hashCode(), 1_000_000));
		message = "Одобрено";
		journal.add(new String[]{rrn, type, String.valueOf(amount), card, authCode, original});
		StringBuilder text = new StringBuilder();
		for (String[] op : journal) {
			text.append(String.join(";", op)).append('\n');
		}
		Files.write(folder.resolve("journal.txt"), text.toString().getBytes(StandardCharsets.UTF_8));
	}

	private void fail(String failCode, String failMessage) {
		code = failCode;
		message = failMessage;
	}

	// ---------------------------------------------------------------- journal

	private void readJournal() throws IOException {
		Path journalFile = folder.resolve("journal.txt");
		if (Files.exists(journalFile)) {
			for (String line : Files.readAllLines(journalFile, StandardCharsets.UTF_8)) {
				if (!line.isEmpty()) {
					journal.add(Arrays.copyOf(line.split(";", -1), 6));
				}
			}
		}
	}

	private String nextRrn() throws IOException {
		Path counter = folder.resolve("counter.txt");
		long next = Files.exists(counter) ? Long.parseLong(new String(Files.readAllBytes(counter), StandardCharsets.UTF_8).trim()) + 1 : 1;
		Files.write(counter, String.valueOf(next).getBytes(StandardCharsets.UTF_8));
		return String.format("%012d", next);
	}

	private String[] lastSale() {
		for (int i = journal.size() - 1; i >= 0; i--) {
			if ("SALE".equals(journal.get(i)[1])) {
				return journal.get(i);
			}
		}
		return null;
	}

	private String[] findByRrn() {
		String wanted = params.getOrDefault("r", "").trim();
		return journal.stream().filter(op -> op[0].equals(wanted)).findFirst().orElse(null);
	}

	private boolean isReversed(String saleRrn) {
		return journal.stream().anyMatch(op -> saleRrn.equals(op[5]));
	}

	/** What of a sale is left after its cancels and refunds. */
	private long left(String[] sale) {
		long left = Long.parseLong(sale[2]);
		for (String[] op : journal) {
			if (sale[0].equals(op[5])) {
				left -= Long.parseLong(op[2]);
			}
		}
		return left;
	}

	/** Count and sum of sales, cancels and refunds. */
	private long[] totals() {
		long[] totals = new long[6];
		for (String[] op : journal) {
			int index = "SALE".equals(op[1]) ? 0 : "CANCEL".equals(op[1]) ? 2 : 4;
			totals[index]++;
			totals[index + 1] += Long.parseLong(op[2]);
		}
		return totals;
	}

	// ---------------------------------------------------------------- files

	private long amount() {
		String value = params.getOrDefault("a", "0").trim();
		return value.matches("\\d+") ? Long.parseLong(value) : -1;
	}

	private String terminalId() {
		return ini.getProperty("TERMINAL_ID", "00000000").trim();
	}

	private void slipHeader(String title) {
		slip.add(center(ini.getProperty("MERCHANT", "МАГАЗИН").trim()));
		slip.add(line("Терминал", terminalId()));
		slip.add(line("Дата", LocalDateTime.now().format(SLIP_TIME)));
		slip.add(center(title));
	}

	private void operationSlip(String title, long amount) {
		slipHeader(title);
		slip.add(line("Сумма", money(Math.max(amount, 0)) + " RUB"));
		slip.add(line("Карта", card));
		if (APPROVED.equals(code)) {
			slip.add(line("Код авторизации", authCode));
			slip.add(line("Номер ссылки", rrn));
			slip.add(center("ОДОБРЕНО"));
		} else {
			slip.add(center("ОТКАЗ " + code));
			slip.add(center(message));
		}
	}

	private void writeAnswer() throws IOException {
		Charset answerCharset = Charset.forName(ini.getProperty("OPCHARSET", "utf-8").trim());
		List<String> answer = Arrays.asList(code, authCode, rrn, card, terminalId(), message);
		Files.write(folder.resolve(ini.getProperty("OUTPUT_FILE", "output.out").trim()), answer, answerCharset);
		Files.write(folder.resolve(ini.getProperty("RESULT_FILE", "rc.out").trim()), Arrays.asList(code), answerCharset);
		if (!slip.isEmpty()) {
			Files.write(folder.resolve(ini.getProperty("CHEQ_FILE", "p").trim()), slip,
					Charset.forName(ini.getProperty("PRINTERCHARSET", "utf-8").trim()));
		}
		System.out.println(code + " " + message);
	}

	private static String mask(String number) {
		return number.length() < 10 ? number : number.substring(0, 6) + "******" + number.substring(number.length() - 4);
	}

	private static String money(long kopecks) {
		return String.format("%d.%02d", kopecks / 100, kopecks % 100);
	}

	private static String line(String left, String right) {
		int gap = Math.max(1, WIDTH - left.length() - right.length());
		return left + " ".repeat(gap) + right;
	}

	private static String center(String text) {
		int pad = Math.max(0, (WIDTH - text.length()) / 2);
		return " ".repeat(pad) + text;
	}
}
