package ru.vallera.pos.check;

import java.util.ArrayList;
import java.util.List;

import ru.vallera.pos.check.reports.ProductReportRow;
import ru.vallera.pos.fiscalprinter.datastruct.documents.FiscalDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ServiceDocument;

/**
 * Отчёт о проданных за смену товарах, печатаемый служебным документом.
 */
public class GoodsReport extends FiscalDocument implements ServiceDocument {

	private static final long serialVersionUID = 1L;

	private final String fnNumber;

	private final List<ProductReportRow> rows;

	public GoodsReport(Long shiftNumber, String fnNumber, List<ProductReportRow> rows) {
		setShiftNum(shiftNumber);
		this.fnNumber = fnNumber;
		this.rows = rows != null ? rows : new ArrayList<>();
		putInMap("fnnumber", fnNumber);
		putInMap("goods", this.rows);
	}

	public String getFnNumber() {
		return fnNumber;
	}

	public List<ProductReportRow> getRows() {
		return rows;
	}
}
