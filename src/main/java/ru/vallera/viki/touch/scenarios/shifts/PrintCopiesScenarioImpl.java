/*
 * Collects the document types offered for copy printing and passes them, with the last purchase,
 * to the detailed receipt copy scenario. LAST_SHIFT is offered only when hideZCopy is false.
 * LAST_PURCHASE_COPY and RECEIPT are offered only when a last cheque is found, and
 * FIND_PURCHASE_COPY is always offered. A FiscalPrinterException is logged and not rethrown.
 */
package ru.vallera.viki.touch.scenarios.shifts;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.viki.core.annotations.ForbiddenStates;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ForbiddenState;
import ru.vallera.viki.core.scenarios.documents.PrintDetailParams;
import ru.vallera.viki.core.scenarios.documents.PrintDetailedReceiptCopyScenario;
import ru.vallera.viki.core.scenarios.shifts.PrintCopiesScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;

@ForbiddenStates(ForbiddenState.FISCAL_PRINTER_NOT_AVAILABLE)
public class PrintCopiesScenarioImpl implements PrintCopiesScenario {

	private static final Logger log = LoggerFactory.getLogger(PrintCopiesScenarioImpl.class);

	private CheckService cs;

	@Use
	private PrintDetailedReceiptCopyScenario printDocument;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(CheckService.class, csi -> cs = csi);
	}

	@Override
	public void executeWith(Boolean hideZCopy) {
		try {
			Set<PrintDocumentType> availableDocs = new HashSet<>();
			if (!hideZCopy) {
				availableDocs.add(PrintDocumentType.LAST_SHIFT);
			}
			// The purchase may be null, and it is passed on as is; only the set reflects its
			// absence.
			PurchaseEntity pe = cs.searchLastCheque();
			if (pe != null) {
				availableDocs.add(PrintDocumentType.LAST_PURCHASE_COPY);
				availableDocs.add(PrintDocumentType.RECEIPT);
			}
			availableDocs.add(PrintDocumentType.FIND_PURCHASE_COPY);
			printDocument.runWith(new PrintDetailParams(pe, availableDocs));
		} catch (FiscalPrinterException e) {
			// The scenario ends without rethrowing, so the caller only sees the log entry.
			log.error(e.getMessage(), e);
		}
	}
}
