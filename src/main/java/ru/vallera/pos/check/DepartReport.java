package ru.vallera.pos.check;

import java.util.ArrayList;
import java.util.List;

import ru.vallera.pos.fiscalprinter.datastruct.documents.DepartmentReport;
import ru.vallera.pos.fiscalprinter.datastruct.documents.FiscalDocument;

/**
 * Отчёт по отделам за смену: строка на каждый отдел, в котором были продажи или возвраты.
 */
public class DepartReport extends FiscalDocument {

	private static final long serialVersionUID = 1L;

	private final List<DepartmentReport> records = new ArrayList<>();

	public DepartReport() {
		putInMap("departs", records);
	}

	public DepartReport(Long shiftNumber, String fiscalNum, String eklzNum) {
		this();
		setShiftNum(shiftNumber);
		setFiscalNum(fiscalNum);
		setEklzNum(eklzNum);
	}

	public List<DepartmentReport> getRecords() {
		return records;
	}
}
