package ru.vallera.pos.check;

import java.time.LocalDateTime;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import ru.cynelin.reports.ReportRangeDate;
import ru.cynelin.start.StartProductInfo;
import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.pos.egais.EgaisWayBillPosition;
import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.vallera.pos.start.StartConstants;
import ru.vallera.viki.excel.BaseExcelExport;
import ru.vallera.viki.excel.HeaderData;

/**
 * Накладные или акты ЕГАИС в Excel: строка заголовка (диапазон дат), шапка и по строке на позицию
 * документа (дата и номер документа, затем данные позиции); у документа без позиций - строка только
 * с данными документа.
 */
class EgaisDocumentsExcel extends BaseExcelExport {

	private EgaisDocumentsExcel(String sheetName, String caption, String title, List<HeaderData> headers) {
		super(StartProductInfo.getInstance().getShortVersionWithProductName(), StartConstants.EXCHANGE_EXPORT_CATALOG);
		setSheetName(0, sheetName);
		setDoubleFormat("0.00##");
		setDateFormat("dd.MM.yyyy HH:mm");
		addRow(caption, title);
		createHeader(workbook.getSheetAt(0), headers);
	}

	/** Документы с датой в диапазоне, по дате */
	static <T> List<T> inRange(Collection<T> documents, Function<T, LocalDateTime> date, ReportRangeDate range) {
		return documents.stream().filter(d -> date.apply(d) != null && range.contains(date.apply(d).toLocalDate()))
				.sorted(Comparator.comparing(date)).collect(Collectors.toList());
	}

	static EgaisDocumentsExcel waybills(List<EgaisWayBill> waybills, String title) {
		EgaisDocumentsExcel excel = new EgaisDocumentsExcel("Накладные", "Накладные ЕГАИС", title, List.of(new HeaderData("Дата", null, 17),
				new HeaderData("Номер", null, 14), new HeaderData("Поставщик", null, 30), new HeaderData("Наименование", null, 40),
				new HeaderData("Алкокод", null, 22), new HeaderData("Код вида", null, 10), new HeaderData("Объем, л", null, 10),
				new HeaderData("Количество", null, 12), new HeaderData("Принято", null, 12), new HeaderData("Цена", null, 12),
				new HeaderData("Справка Б", null, 22)));
		for (EgaisWayBill waybill : waybills) {
			String shipper = waybill.getShipper() != null ? waybill.getShipper().getFullName() : null;
			if (waybill.getPositions().isEmpty()) {
				excel.addRow(waybill.getDate(), waybill.getNumber(), shipper);
			}
			for (EgaisWayBillPosition p : waybill.getPositions().values()) {
				excel.addRow(waybill.getDate(), waybill.getNumber(), shipper, p.getProductFullName(), p.getProductAlcCode(), p.getProductVCode(),
						p.getCapacity(), p.getQuantity(), p.getRealQuantity(), p.getPrice(), p.getInformBRegId());
			}
		}
		return excel;
	}

	static EgaisDocumentsExcel restActs(List<EgaisRestsAct> acts, String title) {
		EgaisDocumentsExcel excel = new EgaisDocumentsExcel("Акты", "Акты ЕГАИС", title, List.of(new HeaderData("Дата", null, 17),
				new HeaderData("Номер", null, 14), new HeaderData("Вид акта", null, 30), new HeaderData("Основание", null, 20),
				new HeaderData("Наименование", null, 40), new HeaderData("Алкокод", null, 22), new HeaderData("Код вида", null, 10),
				new HeaderData("Объем, л", null, 10), new HeaderData("Количество", null, 12), new HeaderData("Цена", null, 12),
				new HeaderData("Справка Б", null, 22)));
		for (EgaisRestsAct act : acts) {
			String type = act.getActType() != null ? act.getActType().getDescription() : null;
			if (act.getPositions().isEmpty()) {
				excel.addRow(act.getDate(), act.getNumber(), type, act.getReason());
			}
			for (EgaisRestsActPosition p : act.getPositions().values()) {
				excel.addRow(act.getDate(), act.getNumber(), type, act.getReason(), p.getFullName(), p.getAlcCode(), p.getProductVCode(),
						p.getCapacity(), p.getQuantity(), p.getPrice(), p.getInformF2RegId());
			}
		}
		return excel;
	}
}
