package ru.vallera.pos.bank.datastruct;

import java.util.ArrayList;
import java.util.List;

import ru.vallera.pos.fiscalprinter.datastruct.documents.FiscalDocument;

/**
 * Отчёт банковского терминала (слип служебной операции), печатаемый на ФР по шаблону.
 */
public class BankReportDocument extends FiscalDocument {

	private static final long serialVersionUID = 1L;

	private final List<String> slip;

	public BankReportDocument(List<String> slip) {
		this.slip = new ArrayList<>(slip);
		putInMap("slip", this.slip);
	}

	public List<String> getSlip() {
		return slip;
	}
}
