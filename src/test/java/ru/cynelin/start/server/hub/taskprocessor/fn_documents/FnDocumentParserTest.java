package ru.cynelin.start.server.hub.taskprocessor.fn_documents;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ru.vallera.pos.CashException;
import ru.vallera.pos.fiscalprinter.FnDocument;

/**
 * A document read from the fiscal drive goes to the parser that its form number (tag 1000) names:
 * receipts and corrections to the purchase parser, shift reports to the shift parser; other forms
 * are refused.
 */
public class FnDocumentParserTest {

    private static FnDocument document(int form) {
        FnDocument document = new FnDocument();
        document.setType(form);
        return document;
    }

    @Test
    public void receiptsAndCorrectionsGoToThePurchaseParser() {
        assertTrue(FnDocumentParser.getByDocument(document(3), false) instanceof FnPurchaseParser);
        assertTrue(FnDocumentParser.getByDocument(document(31), true) instanceof FnPurchaseParser);
        assertTrue(FnDocumentParser.getByDocument(document(41), false) instanceof FnPurchaseParser);
    }

    @Test
    public void shiftReportsGoToTheShiftParser() {
        assertTrue(FnDocumentParser.getByDocument(document(2), false) instanceof FnShiftParser);
        assertTrue(FnDocumentParser.getByDocument(document(5), false) instanceof FnShiftParser);
    }

    @Test(expected = CashException.class)
    public void operatorConfirmationIsNotSupported() {
        FnDocumentParser.getByDocument(document(7), false);
    }
}
