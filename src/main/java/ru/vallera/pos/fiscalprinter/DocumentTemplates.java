package ru.vallera.pos.fiscalprinter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.InventoryOperationType;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Cashier;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Check;
import ru.vallera.pos.fiscalprinter.datastruct.documents.CheckType;
import ru.vallera.pos.fiscalprinter.datastruct.documents.FiscalDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.FullCheckCopy;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Goods;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Money;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Payment;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ShiftCounters;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.utils.BigDecimalConverter;

/**
 * Документы, которые плагины ФР печатают по шаблону (FiscalPrinterPlugin.printDocument): разделы с
 * именами, которые читают их print*ByTemplate (logo, header, position, discount, total, payment, slip,
 * qrcode, fiscal, footer, cut), в простейшей раскладке вида чека (CheckDesign). Фискальный чек: позиции,
 * итог и оплаты регистрирует и печатает ККТ, шаблон дает им строки на случай печати текстом (копии,
 * ККТ без ФН); раздел fiscal - место, где ККТ закрывает документ.
 */
public class DocumentTemplates {

	private static final String[] PAYMENTS = {"", "НАЛИЧНЫМИ", "БЕЗНАЛИЧНЫМИ", "ПРЕДВАРИТЕЛЬНАЯ ОПЛАТА", "ПОСЛЕДУЮЩАЯ ОПЛАТА", "ИНАЯ ФОРМА ОПЛАТЫ"};

	private final CheckDesign design;
	private final int width;

	/**
	 * @param design вид чека
	 * @param width ширина строки обычного шрифта, символов (0 - ККТ ее не сообщила)
	 */
	public DocumentTemplates(CheckDesign design, int width) {
		this.design = design;
		this.width = width > 0 ? width : 42;
	}

	// ---------------------------------------------------------------- разделы и строки

	private static DocumentSection section(String name, List<FontLine> lines) {
		return new DocumentSection(name, lines);
	}

	private static DocumentSection section(String name) {
		return new DocumentSection(name, new ArrayList<>());
	}

	private FontLine line(String text) {
		return new FontLine(text, design == CheckDesign.EXTRA_COMPACT ? Font.SMALL : Font.NORMAL);
	}

	/** Строка с текстом слева и значением, прижатым вправо. */
	private FontLine line(String left, String right) {
		int spaces = Math.max(1, width - left.length() - right.length());
		return line(left + StringUtils.repeat(' ', spaces) + right);
	}

	private FontLine title(String text) {
		return new FontLine(StringUtils.center(text, design == CheckDesign.EXTRA_COMPACT ? width : width / 2), design == CheckDesign.EXTRA_COMPACT ? Font.NORMAL : Font.DOUBLEWIDTH);
	}

	private static String money(Long kopecks) {
		return BigDecimalConverter.convertMoneyToText(kopecks == null ? 0L : kopecks);
	}

	private static String date(Date date) {
		return new SimpleDateFormat("dd.MM.yyyy HH:mm").format(date == null ? new Date() : date);
	}

	private static String cashier(Cashier cashier) {
		return cashier == null ? "" : cashier.getNullSafeName();
	}

	/** Реквизиты магазина и документа в заголовке. */
	private List<FontLine> header(FiscalDocument document, String title, List<String> details) {
		CashSettings settings = SettingsManager.getSettings(CashSettings.class);
		List<FontLine> lines = new ArrayList<>();
		for (String shop : new String[] {settings.getShopOrganization(), settings.getShopAddress()}) {
			if (StringUtils.isNotBlank(shop)) {
				lines.add(line(shop));
			}
		}
		if (StringUtils.isNotBlank(settings.getShopINN())) {
			lines.add(line("ИНН " + settings.getShopINN()));
		}
		lines.add(title(title));
		for (String detail : details) {
			lines.add(line(detail));
		}
		if (document.getShiftNum() != null) {
			lines.add(line("Смена " + document.getShiftNum(), "Кассир " + cashier(document.getCashier())));
		}
		return lines;
	}

	private static List<DocumentSection> closing(List<DocumentSection> sections) {
		sections.add(section("fiscal"));
		sections.add(section("footer"));
		sections.add(section("cut"));
		return sections;
	}

	// ---------------------------------------------------------------- чек

	private static String checkTitle(Check check) {
		if (check instanceof FullCheckCopy) {
			return "КОПИЯ ЧЕКА";
		} else if (check.isTareOpen()) {
			return "ВСКРЫТИЕ ТАРЫ";
		} else if (check.isDefer()) {
			return "ОТЛОЖЕННЫЙ ЧЕК";
		} else if (check.isSecondCopy() || check.isCopy()) {
			return "КОПИЯ ЧЕКА";
		} else if (check.isAnnul()) {
			return "АННУЛИРОВАНИЕ";
		}
		return check.getType() == CheckType.RETURN || check.getType() == CheckType.INFLOW_REFUND ? "ВОЗВРАТ ПРИХОДА" : "КАССОВЫЙ ЧЕК";
	}

	/** Чек не регистрируется в ККТ, а печатается текстом. */
	private static boolean textOnly(Check check) {
		return check.isCopy() || check.isSecondCopy() || check.isDefer() || check.isTareOpen() || check instanceof FullCheckCopy;
	}

	private List<FontLine> positions(Check check) {
		List<FontLine> lines = new ArrayList<>();
		int number = 0;
		for (Goods goods : check.getGoods()) {
			number++;
			String quantity = BigDecimalConverter.convertQuantity(goods.getQuant() == null ? 0L : goods.getQuant()).stripTrailingZeros().toPlainString();
			String price = quantity + " x " + money(goods.getEndPricePerUnit());
			String sum = "=" + money(goods.getEndPositionPrice());
			String tax = goods.getTax() == null ? "" : goods.getTax().getDescription();
			if (design == CheckDesign.STANDARD) {
				lines.add(line(number + ". " + goods.getName()));
				lines.add(line("   " + price, sum));
				lines.add(line("   " + tax));
			} else {
				lines.add(line(number + ". " + goods.getName() + " " + price, sum));
				if (design == CheckDesign.COMPACT) {
					lines.add(line("   " + tax));
				}
			}
		}
		return lines;
	}

	private List<FontLine> payments(Check check) {
		List<FontLine> lines = new ArrayList<>();
		long paid = 0;
		for (Payment payment : check.getPayments()) {
			lines.add(line(PAYMENTS[payment.getAtolIndexPayment()].isEmpty() ? StringUtils.defaultString(payment.getPaymentType()) : PAYMENTS[payment.getAtolIndexPayment()], "=" + money(payment.getSum())));
			paid += payment.getSum();
		}
		long change = paid - (check.getCheckSumEnd() == null ? 0L : check.getCheckSumEnd());
		if (change > 0) {
			lines.add(line("СДАЧА", "=" + money(change)));
		}
		return lines;
	}

	/**
	 * Разделы чека: продажи, возврата, аннулирования, отложенного, вскрытия тары и копий.
	 */
	public List<DocumentSection> check(Check check) {
		List<String> details = new ArrayList<>();
		details.add("Чек № " + check.getCheckNumber() + "  " + date(check.getDate()));
		if (textOnly(check) && check.getFiscalDocumentNumber() > 0) {
			details.add("ФД № " + check.getFiscalDocumentNumber() + (check.getFiscalDocumentSign() == null ? "" : "  ФП " + check.getFiscalDocumentSign()));
		}
		List<DocumentSection> sections = new ArrayList<>();
		sections.add(section("logo"));
		sections.add(section("header", header(check, checkTitle(check), details)));
		sections.add(section("position", positions(check)));
		sections.add(section("discount"));
		List<FontLine> total = new ArrayList<>();
		total.add(line("ИТОГ", "=" + money(check.getCheckSumEnd())));
		sections.add(section("total", total));
		// оплаты фискального чека печатает ККТ, закрывая его
		sections.add(section("payment", textOnly(check) ? payments(check) : new ArrayList<>()));
		// слипы банковских операций без оплаты; контейнер без слипов их не дает и убирается, чтобы печатались слипы остальных
		check.getCheckSlips().values().removeIf(container -> container.getSlips() == null);
		List<FontLine> slip = check.getSlipFromCheck(0);
		if (!slip.isEmpty()) {
			sections.add(section("slip", slip));
		}
		if (check.isCopy() || check.isSecondCopy() || check instanceof FullCheckCopy) {
			sections.add(section("qrcode"));
		}
		return closing(sections);
	}

	// ---------------------------------------------------------------- отчеты, деньги, банк

	/**
	 * Разделы X- или Z-отчета: заголовок и счетчики смены, которые ККТ сообщила до отчета.
	 */
	public List<DocumentSection> report(Report report, ShiftCounters counters) {
		List<DocumentSection> sections = new ArrayList<>();
		sections.add(section("logo"));
		List<String> details = new ArrayList<>();
		details.add(date(null));
		sections.add(section("header", header(report, report.isZReport() ? "ОТЧЕТ О ЗАКРЫТИИ СМЕНЫ" : "X-ОТЧЕТ", details)));
		List<FontLine> total = new ArrayList<>();
		if (counters != null) {
			total.add(line("Продаж " + counters.getCountSale(), "=" + money(counters.getSumSale())));
			total.add(line("  наличными", "=" + money(counters.getSumCashPurchase())));
			total.add(line("  безналичными", "=" + money(counters.getSumCashlessPurchase())));
			total.add(line("Возвратов " + counters.getCountReturn(), "=" + money(counters.getSumReturn())));
			total.add(line("  наличными", "=" + money(counters.getSumCashReturn())));
			total.add(line("  безналичными", "=" + money(counters.getSumCashlessReturn())));
			total.add(line("Внесений " + counters.getCountCashIn(), "=" + money(counters.getSumCashIn())));
			total.add(line("Выплат " + counters.getCountCashOut(), "=" + money(counters.getSumCashOut())));
			total.add(line("Наличных в кассе", "=" + money(counters.getSumCashEnd())));
		}
		sections.add(section("total", total));
		return closing(sections);
	}

	/**
	 * Разделы внесения или выплаты: сумму регистрирует ККТ в разделе fiscal.
	 */
	public List<DocumentSection> money(Money money) {
		List<String> details = new ArrayList<>();
		details.add(date(null));
		details.add("Сумма =" + money(money.getValue()));
		List<DocumentSection> sections = new ArrayList<>();
		sections.add(section("logo"));
		sections.add(section("header", header(money, money.getOperationType() == InventoryOperationType.CASH_IN ? "ВНЕСЕНИЕ" : "ВЫПЛАТА", details)));
		return closing(sections);
	}

	/**
	 * Разделы банковского отчета или сверки итогов: слип терминала.
	 */
	public List<DocumentSection> slip(List<String> slip) {
		List<FontLine> lines = new ArrayList<>();
		for (String text : slip) {
			for (String row : StringUtils.splitPreserveAllTokens(text, '\n')) {
				lines.add(line(row));
			}
		}
		List<DocumentSection> sections = new ArrayList<>();
		sections.add(section("logo"));
		sections.add(section("header"));
		sections.add(section("slip", lines));
		sections.add(section("footer"));
		sections.add(section("cut"));
		return sections;
	}
}
