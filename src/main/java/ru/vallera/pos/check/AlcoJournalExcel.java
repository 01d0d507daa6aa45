package ru.vallera.pos.check;

import java.math.BigDecimal;
import java.util.List;

import ru.cynelin.start.StartProductInfo;
import ru.vallera.pos.start.StartConstants;
import ru.vallera.viki.excel.BaseExcelExport;
import ru.vallera.viki.excel.HeaderData;

/**
 * Журнал учета розничной продажи алкогольной продукции в Excel: строка заголовка (диапазон дат), шапка
 * и по строке на алкогольную позицию закрытого чека (№ п/п, дата, продажа или возврат, наименование,
 * код вида, алкокод, объем тары, количество, сумма). Количество и сумма позиции - из самой позиции;
 * у возврата они со знаком минус.
 */
class AlcoJournalExcel extends BaseExcelExport {

	static final String SALE = "Продажа";
	static final String REFUND = "Возврат";

	/**
	 * @param title диапазон журнала
	 * @param purchases закрытые чеки продажи и возврата по порядку
	 */
	AlcoJournalExcel(String title, List<PurchaseEntity> purchases) {
		super(StartProductInfo.getInstance().getShortVersionWithProductName(), StartConstants.EXCHANGE_CATALOG);
		setSheetName(0, "Журнал");
		setDoubleFormat("0.00#");
		setDateFormat("dd.MM.yyyy HH:mm:ss");
		addRow("Журнал учета розничной продажи алкогольной продукции", title);
		createHeader(workbook.getSheetAt(0), List.of(new HeaderData("№ п/п", null, 6), new HeaderData("Дата", null, 20),
				new HeaderData("Тип", null, 10), new HeaderData("Наименование", null, 40), new HeaderData("Код вида", null, 10),
				new HeaderData("Алкокод", null, 22), new HeaderData("Объем тары, л", null, 12), new HeaderData("Количество", null, 12),
				new HeaderData("Ед.", null, 6), new HeaderData("Сумма", null, 12)));
		int line = 0;
		for (PurchaseEntity purchase : purchases) {
			boolean refund = purchase.isRefund();
			for (PositionEntity p : purchase.getPositions()) {
				if (p instanceof PositionSpiritsEntity && !Boolean.TRUE.equals(p.getDeleted())) {
					PositionSpiritsEntity position = (PositionSpiritsEntity) p;
					BigDecimal qnty = position.getQntyBigDecimal();
					BigDecimal sum = position.getSumBigDecimal();
					addRow(++line, purchase.getLocalDateTimeCommit(), refund ? REFUND : SALE, position.getName(), position.getAlcTypeCode(),
							position.getAlcCode(), position.getVolume(), refund && qnty != null ? qnty.negate() : qnty,
							position.getMeasureCode(), refund && sum != null ? sum.negate() : sum);
				}
			}
		}
	}
}
