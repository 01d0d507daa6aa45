package ru.vallera.pos.check;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import ru.cynelin.start.StartProductInfo;
import ru.vallera.pos.start.StartConstants;
import ru.vallera.viki.excel.BaseExcelExport;
import ru.vallera.viki.excel.HeaderData;

/**
 * Отчет о заказах (отложенных чеках) в Excel: строка заголовка (ФН и диапазон), шапка, по строке на
 * заказ (дата создания, смена, номер, штрихкод, комментарий, сумма, оплачен ли) и итог. Заказ из
 * внешнего хранилища (хаба) несет смену, номер и ФН исходного чека в доп. данных. Суммы - итог чека, в рублях.
 */
class OrdersReportExcel extends BaseExcelExport {

	static final String PAID = "Оплачен";
	static final String NOT_PAID = "Не оплачен";
	static final String CANCELLED = "Аннулирован";
	static final String TOTAL = "Итого";

	/**
	 * @param title диапазон отчета (смены или даты)
	 * @param fnNumber номер ФН заказов отчета ("" - без номера)
	 * @param orders заказы этого ФН по порядку
	 */
	OrdersReportExcel(String title, String fnNumber, List<PurchaseEntity> orders) {
		super(StartProductInfo.getInstance().getShortVersionWithProductName(), StartConstants.EXCHANGE_CATALOG);
		setSheetName(0, "Заказы");
		setDoubleFormat("0.00");
		setDateFormat("dd.MM.yyyy HH:mm:ss");
		addRow("Отчет о заказах", fnNumber.isEmpty() ? "ФН без номера" : "ФН " + fnNumber, title);
		createHeader(workbook.getSheetAt(0), List.of(new HeaderData("Дата", null, 20), new HeaderData("Смена", null, 8),
				new HeaderData("Номер", null, 10), new HeaderData("Штрихкод", null, 16), new HeaderData("Комментарий", null, 30),
				new HeaderData("Сумма", null, 12), new HeaderData("Статус", null, 14)));
		long total = 0;
		for (PurchaseEntity order : orders) {
			addRow(order.getLocalDateTimeCreate(), shiftNumber(order), number(order), order.getReadableBarcode(),
					order.getExtData(PurchaseExtDataKey.DEFER_COMMENT), BigDecimalConverter.convertMoney(order.getTotalSum()), status(order));
			total += order.getTotalSum();
		}
		addRow();
		addRow(null, null, null, null, TOTAL, BigDecimalConverter.convertMoney(total));
	}

	/** Заказ: отложенный чек кассы или заказ из внешнего хранилища */
	static boolean isOrder(PurchaseEntity purchase) {
		return purchase.isDeferred() || purchase.hasExtData(PurchaseExtDataKey.DEFER_ORIGINAL_ID);
	}

	/** Номер ФН смены заказа; "" - без номера */
	static String fnNumber(PurchaseEntity order) {
		return StringUtils.defaultString(order.getShift() != null ? order.getShift().getEklzNum() : order.getExtData(PurchaseExtDataKey.DEFER_ORIGINAL_FN));
	}

	private static Object shiftNumber(PurchaseEntity order) {
		return order.getShift() != null ? order.getShift().getNumShift() : order.getExtData(PurchaseExtDataKey.DEFER_ORIGINAL_SHIFT);
	}

	private static Object number(PurchaseEntity order) {
		return order.getNumber() != null ? order.getNumber() : order.getExtData(PurchaseExtDataKey.DEFER_ORIGINAL_NUMBER);
	}

	/** Оплачен: по отложенному чеку закреплен чек, или заказ хранилища закрыт */
	private static String status(PurchaseEntity order) {
		if (order.isDeleted()) {
			return CANCELLED;
		}
		return order.deferPaid() || (!order.isDeferred() && order.isRegistered()) ? PAID : NOT_PAID;
	}
}
