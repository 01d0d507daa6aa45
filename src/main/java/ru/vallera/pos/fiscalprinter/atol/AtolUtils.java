/*
 * Builds multi-line, CRLF-separated text dumps of generic lists, cashiers, receipts, cash
 * operations and service documents. list2String recurses into document sections. Both document
 * dumpers format cashiers through cashiers2String, so a null cashier still prints the default one.
 * The methods share no state; each builds its own StringBuilder and returns its string.
 */
package ru.vallera.pos.fiscalprinter.atol;

import java.util.List;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.fiscalprinter.DocumentSection;
import ru.vallera.pos.fiscalprinter.FontLine;
import ru.vallera.pos.fiscalprinter.datastruct.documents.BankNote;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Cashier;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Check;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Disc;
import ru.vallera.pos.fiscalprinter.datastruct.documents.FiscalDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Goods;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Money;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Payment;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Row;
import ru.vallera.pos.fiscalprinter.datastruct.documents.SimpleServiceDocument;
import ru.cynelin.start.catalog.Tax;

public class AtolUtils {

    /**
     * Each element goes on its own tab-indented line, and the element's runtime type picks the
     * format. Every element except the last gets a trailing comma. Example: a list of "a" and "b"
     * yields "[\r\n\ta, \r\n\tb\r\n]", and an empty list gives "[\r\n]". A null element fails
     * every instanceof test and reaches the last branch, where its toString call throws
     * NullPointerException.
     */
    public static String list2String(List<?> list) {
        StringBuilder result = new StringBuilder("[\r\n");
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof String) {
                result.append("\t").append(list.get(i));
            } else if (list.get(i) instanceof Tax) {
                Tax line = (Tax) list.get(i);
                // A tax prints its runtime class name rather than a field, followed by its
                // description and rate string.
                result.append("\t TaxClass: ").append(line.getClass().getSimpleName()).append(" (Tax: ").append(line.getDescription()).append(", TaxSum: ").append(line.getStringRate()).append(")");
            } else if (list.get(i) instanceof FontLine) {
                FontLine line = (FontLine) list.get(i);
                result.append("\t").append(line.getContent()).append(" (font: ").append(line.getFont().name()).append(")");
            } else if (list.get(i) instanceof DocumentSection) {
                DocumentSection line = (DocumentSection) list.get(i);
                // A section recurses, so its content appears as a nested bracketed list inside the
                // parentheses, with its own CRLFs.
                result.append("\t").append(line.getName()).append(" (content: ").append(list2String(line.getContent())).append(")");
            } else {
                result.append("\t").append(list.get(i).toString());
            }
            // The comma is appended before the CRLF, so every element line except the last ends
            // with ", ".
            if (i < list.size() - 1)
                result.append(", ");
            result.append("\r\n");
        }
        result.append("]");
        return result.toString();
    }

    /**
     * A null cashier is replaced by Cashier.getDefault(). Trim removes the joining space at either
     * edge, so a tab number that renders as an empty string leaves just the name.
     */
    public static String cashiers2String(Cashier cashier) {
        Cashier cashierOrDefault = ObjectUtils.defaultIfNull(cashier, Cashier.getDefault());
        return StringUtils.trim(cashierOrDefault.getTabNum() + " " + cashierOrDefault.getName());
    }

    /**
     * Only Check and Money documents produce output; any other FiscalDocument type, or null,
     * yields an empty string. Fields appear one per line under an upper-case header, and each
     * nested list is indented one tab deeper than its parent.
     */
    public static String fiscalDocument2String(FiscalDocument document) {
        StringBuilder result = new StringBuilder();
        if (document instanceof Check) {
            result.append("CHECK:\r\n");
            Check check = (Check) document;
            result.append("\tShopName: ").append(check.getShopName()).append("\r\n")
            .append("\tCashier: ").append(cashiers2String(check.getCashier())).append("\r\n")
            .append("\tShiftNum: ").append(check.getShiftNum()).append("\r\n")
            .append("\tCheckNumber: ").append(check.getCheckNumber()).append("\r\n")
            .append("\tType: ").append(check.getType()).append("\r\n")
            .append("\tCheckSumStart: ").append(check.getCheckSumStart()).append("\r\n")
            .append("\tDiscountValue: ").append(check.getDiscountValue()).append("\r\n")
            .append("\tDiscountValueTotal: ").append(check.getDiscountValueTotal()).append("\r\n")
            .append("\tCheckSumEnd: ").append(check.getCheckSumEnd()).append("\r\n")
            .append("\tAnnul: ").append(check.isAnnul()).append("\r\n")
            .append("\tCopy: ").append(check.isCopy()).append("\r\n");
            result.append("\t\tPositions:\r\n");
            // Each position reads goods.getTax().getStringRate(), so every goods entry is expected
            // to carry a non-null tax.
            for (Goods goods : check.getGoods()) {
                result.append("\t\t\tPositionNum: ").append(goods.getPositionNum()).append("\r\n")
                .append("\t\t\t\tInsertType: ").append(goods.getInsertType()).append("\r\n")
                .append("\t\t\t\tItem: ").append(goods.getItem()).append("\r\n")
                .append("\t\t\t\tBarcode: ").append(goods.getBarcode()).append("\r\n")
                .append("\t\t\t\tName: ").append(goods.getName()).append("\r\n")
                .append("\t\t\t\tQuant: ").append(goods.getQuant()).append("\r\n")
                .append("\t\t\t\tStartPositionPrice: ").append(goods.getStartPositionPrice()).append("\r\n")
                .append("\t\t\t\tStartPricePerUnit: ").append(goods.getStartPricePerUnit()).append("\r\n")
                .append("\t\t\t\tSumDiscount: ").append(goods.getSumDiscount()).append("\r\n")
                .append("\t\t\t\tEndPositionPrice: ").append(goods.getEndPositionPrice()).append("\r\n")
                .append("\t\t\t\tEndPricePerUnit: ").append(goods.getEndPricePerUnit()).append("\r\n")
                .append("\t\t\t\tTaxSum: ").append(goods.getTax().getStringRate()).append("\r\n");
            }
            result.append("\t\tDiscs:\r\n");
            for (Disc disc : check.getDiscs()) {
                result.append("\t\t\tType: ").append(disc.getType()).append("\r\n")
                .append("\t\t\t\t\tName: ").append(disc.getName()).append("\r\n")
                .append("\t\t\t\t\tValue: ").append(disc.getValue()).append("\r\n");
            }
            result.append("\t\tMargins:\r\n");
            result.append("\t\tTaxes:\r\n");
            result.append("\t\tPayments:\r\n");
            for (Payment payment : check.getPayments()) {
                result.append("\t\t\tIndexPayment: ").append(payment.getIndexPayment()).append("\r\n")
                .append("\t\t\t\tSum: ").append(payment.getSum()).append("\r\n");
            }
        } else if (document instanceof Money) {
            result.append("MONEY:\r\n");
            Money check = (Money) document;
            result.append("\tShopName: ").append(check.getShopName()).append(" ")
            .append("\tCashier: ").append(cashiers2String(check.getCashier())).append(" ")
            .append("\tShiftNum: ").append(check.getShiftNum()).append(" ")
            .append("\tCheckNumber: ").append(check.getCheckNumber()).append("\r\n")
            .append("\tOperationType: ").append(check.getOperationType()).append("\r\n")
            .append("\tValue: ").append(check.getValue()).append("\r\n")
            .append("\tSumCoins: ").append(check.getSumCoins()).append("\r\n");
            result.append("\t\tBankNotes:\r\n");
            for (BankNote note : check.getBankNotes()) {
                result.append("\t\t\tCount: ").append(note.getCount()).append("\r\n")
                .append("\t\t\tValue: ").append(note.getValue()).append("\r\n");
            }
        }
        return result.toString();
    }

    /**
     * Prints the cashier (the default one when null), then one Value line per row; a row
     * contributes nothing but its value.
     */
    public static String serviceDocument2String(SimpleServiceDocument serviceDocument) {
        StringBuilder result = new StringBuilder();
        result.append("Cashier: ").append(cashiers2String(serviceDocument.getCashier())).append("\r\n");
        result.append("\tRows:\r\n");
        for (Row row : serviceDocument.getRows()) {
            result.append("\t\tValue: ").append(row.getValue()).append("\r\n");
        }
        return result.toString();
    }
}
