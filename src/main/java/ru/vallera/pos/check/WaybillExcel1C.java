package ru.vallera.pos.check;

import java.math.BigDecimal;
import java.nio.file.FileSystemException;
import java.nio.file.Path;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import ru.cynelin.start.StartProductInfo;
import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.pos.egais.EgaisWayBillPosition;
import ru.vallera.pos.egais.rests.EgaisProducer;
import ru.vallera.pos.start.StartConstants;
import ru.vallera.viki.excel.BaseExcelExport;
import ru.vallera.viki.excel.HeaderData;

/**
 * Накладная ЕГАИС для загрузки в 1С (табличный документ): строки с номером и датой накладной,
 * справкой Б (WBRegId) и поставщиком, шапка и по строке на позицию с принятым количеством, ценой и
 * суммой (цена, умноженная на принятое количество).
 */
class WaybillExcel1C extends BaseExcelExport {

	private final EgaisWayBill wayBill;

	WaybillExcel1C(EgaisWayBill wayBill) {
		super(StartProductInfo.getInstance().getShortVersionWithProductName(), StartConstants.EXCHANGE_CATALOG);
		this.wayBill = wayBill;
		setSheetName(0, "Накладная");
		setDoubleFormat("0.00##");
		setDateFormat("dd.MM.yyyy HH:mm");
		EgaisProducer shipper = wayBill.getShipper();
		addRow("Накладная ЕГАИС", wayBill.getNumber(), wayBill.getDate());
		addRow("Справка Б", wayBill.getWBRegId());
		addRow("Поставщик", shipper != null ? shipper.getFullName() : null, shipper != null ? shipper.getInn() : null,
				shipper != null ? shipper.getKpp() : null);
		addRow();
		createHeader(workbook.getSheetAt(0), List.of(new HeaderData("№", null, 5), new HeaderData("Наименование", null, 40),
				new HeaderData("Код товара", null, 14), new HeaderData("Штрихкод", null, 16), new HeaderData("Алкокод", null, 22),
				new HeaderData("Ед.", null, 6), new HeaderData("Количество", null, 12), new HeaderData("Цена", null, 12),
				new HeaderData("Сумма", null, 14), new HeaderData("Справка А", null, 22), new HeaderData("Справка Б", null, 22)));
		int number = 1;
		for (EgaisWayBillPosition p : wayBill.getPositions().values()) {
			BigDecimal quantity = p.getRealQuantity();
			BigDecimal sum = quantity != null && p.getPrice() != null ? p.getPrice().multiply(quantity) : null;
			addRow(String.valueOf(number++), p.getName(), p.getItem(), p.getBarcode(), p.getProductAlcCode(), p.getMeasureCode(), quantity, p.getPrice(), sum,
					p.getInformARegId(), p.getInformBRegId());
		}
	}

	/** Записывает файл «waybill_<номер накладной>.xlsx» в dir (null - каталог обмена). */
	Path store(Path dir) throws FileSystemException {
		String number = StringUtils.defaultIfBlank(wayBill.getNumber(), wayBill.getWBRegId());
		return store(dir, "waybill_" + StringUtils.defaultString(number).replaceAll("[^\\p{L}\\p{N}_-]", "_") + ".xlsx");
	}
}
