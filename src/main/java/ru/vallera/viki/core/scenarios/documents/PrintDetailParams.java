/*
 * Carries the inputs for choosing a detailed receipt copy: the purchase, the document types on
 * offer, an optional chosen document number and the mode scenario to return to. All are fixed at
 * construction and read back through getters.
 */
package ru.vallera.viki.core.scenarios.documents;

import java.util.Collection;
import java.util.Optional;
import java.util.StringJoiner;

import ru.vallera.pos.check.DocumentNumber;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.viki.core.base.ModeScenario;
import ru.vallera.viki.touch.scenarios.shifts.PrintDocumentType;

public class PrintDetailParams {

    /**
     * родительский сценарий
     */
    private final ModeScenario returnMode;

    /**
     * чек
     */
    private final PurchaseEntity purchase;

    /**
     * выбранный документ
     */
    private final DocumentNumber documentNumber;

    /**
     * доступные документы
     */
    private final Collection<PrintDocumentType> availableDocs;

    /**
     * Short form that leaves the return scenario and the chosen document null, so
     * getReturnScenario and getDocumentNumber return null for these instances.
     */
    public PrintDetailParams(PurchaseEntity purchase, Collection<PrintDocumentType> availableDocs) {
        this(null, purchase, null, availableDocs);
    }

    /**
     * Stores each argument as given, with no null checks and no copy of the collection.
     */
    public PrintDetailParams(ModeScenario returnMode, PurchaseEntity purchase, DocumentNumber documentNumber, Collection<PrintDocumentType> availableDocs) {
        this.returnMode = returnMode;
        this.purchase = purchase;
        this.availableDocs = availableDocs;
        this.documentNumber = documentNumber;
    }

    public PurchaseEntity getPurchase() {
        return purchase;
    }

    public Collection<PrintDocumentType> getAvailableDocs() {
        return availableDocs;
    }

    public DocumentNumber getDocumentNumber() {
        return documentNumber;
    }

    public ModeScenario getReturnScenario() {
        return returnMode;
    }

    @Override
    public String toString() {
        // Prints returnMode only by its class simple name, or as unassigned when it is null; the
        // other fields use their own toString.
        return new StringJoiner(", ", PrintDetailParams.class.getSimpleName() + "[", "]")
                .add("purchase=" + purchase)
                .add("availableDocs=" + availableDocs)
                .add("documentNumber=" + documentNumber)
                .add("returnMode=" + Optional.ofNullable(returnMode).map(s -> s.getClass().getSimpleName()).orElse("unassigned"))
                .toString();
    }
}
