package ru.vallera.pos.check;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToLongFunction;
import java.util.stream.Collectors;

import ru.cynelin.start.StartProductInfo;
import ru.vallera.pos.payments.PaymentEntity;
import ru.vallera.pos.start.StartConstants;
import ru.vallera.viki.excel.BaseExcelExport;
import ru.vallera.viki.excel.HeaderData;

/**
 * Отчет о продажах в Excel: строка заголовка (ФН и диапазон), шапка, по строке на чек (дата, смена,
 * номер чека, продажа или возврат, сумма, оплаты по видам) и итоги продаж, возвратов и всего.
 * Суммы чеков и оплат берутся из самих сущностей (итог чека, сумма оплаты за вычетом сдачи), в рублях.
 */
class SaleReportExcel extends BaseExcelExport {

	static final String SALE = "Продажа";
	static final String REFUND = "Возврат";
	static final String TOTAL_SALES = "Продажи";
	static final String TOTAL_REFUNDS = "Возвраты";
	static final String TOTAL = "Итого";

	/** Сумма по видам оплаты: продажи, возвраты */
	private final Map<String, long[]> paymentTotals = new LinkedHashMap<>();

	/**
	 * @param title диапазон отчета (смены или даты)
	 * @param fnNumber номер ФН чеков отчета ("" - без номера)
	 * @param purchases закрытые чеки продажи и возврата этого ФН по порядку
	 */
	SaleReportExcel(String title, String fnNumber, List<PurchaseEntity> purchases) {
		super(StartProductInfo.getInstance().getShortVersionWithProductName(), StartConstants.EXCHANGE_CATALOG);
		setSheetName(0, TOTAL_SALES);
		setDoubleFormat("0.00");
		setDateFormat("dd.MM.yyyy HH:mm:ss");
		purchases.forEach(p -> p.getPayments().forEach(payment -> paymentTotals.putIfAbsent(form(payment), new long[2])));
		List<String> paymentTypes = new ArrayList<>(paymentTotals.keySet());

		addRow("Отчет о продажах", fnNumber.isEmpty() ? "ФН без номера" : "ФН " + fnNumber, title);
		List<HeaderData> headers = new ArrayList<>(Arrays.asList(new HeaderData("Дата", null, 20), new HeaderData("Смена", null, 8),
				new HeaderData("Номер чека", null, 10), new HeaderData("Тип", null, 10), new HeaderData("Сумма", null, 12)));
		paymentTypes.forEach(type -> headers.add(new HeaderData(type, null, 16)));
		createHeader(workbook.getSheetAt(0), headers);

		long sales = 0;
		long refunds = 0;
		for (PurchaseEntity purchase : purchases) {
			boolean refund = purchase.isRefund();
			List<Object> row = new ArrayList<>(Arrays.asList(purchase.getLocalDateTimeCommit(), purchase.getShift().getNumShift(),
					purchase.getNumber(), refund ? REFUND : SALE, BigDecimalConverter.convertMoney(purchase.getTotalSum())));
			for (String type : paymentTypes) {
				List<PaymentEntity> payments = purchase.getPayments().stream().filter(p -> type.equals(form(p))).collect(Collectors.toList());
				long sum = payments.stream().mapToLong(SaleReportExcel::paid).sum();
				paymentTotals.get(type)[refund ? 1 : 0] += sum;
				row.add(payments.isEmpty() ? null : BigDecimalConverter.convertMoney(sum));
			}
			addRow(row.toArray());
			if (refund) {
				refunds += purchase.getTotalSum();
			} else {
				sales += purchase.getTotalSum();
			}
		}

		addRow();
		addTotal(TOTAL_SALES, sales, t -> t[0]);
		addTotal(TOTAL_REFUNDS, refunds, t -> t[1]);
		addTotal(TOTAL, sales - refunds, t -> t[0] - t[1]);
	}

	private void addTotal(String name, long sum, ToLongFunction<long[]> byPayment) {
		List<Object> row = new ArrayList<>(Arrays.asList(null, null, null, name, BigDecimalConverter.convertMoney(sum)));
		paymentTotals.values().forEach(t -> row.add(BigDecimalConverter.convertMoney(byPayment.applyAsLong(t))));
		addRow(row.toArray());
	}

	/** Вид оплаты: тип платежа; у платежа без типа - его класс, как тип и задается */
	private static String form(PaymentEntity payment) {
		return payment.getPaymentType() != null ? payment.getPaymentType() : payment.getClass().getSimpleName();
	}

	/** Сумма оплаты, оставшаяся в чеке: у наличных без сдачи getEndSumPay не задана, тогда это сумма оплаты */
	private static long paid(PaymentEntity payment) {
		Long sum = payment.getEndSumPay() != null ? payment.getEndSumPay() : payment.getSumPay();
		return sum == null ? 0L : sum;
	}
}
