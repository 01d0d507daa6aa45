/*
 * Bundles the parameters of ValidateMarkCodeScenario: a parsed excise barcode, amount, partial
 * content, measure tag, product group, validation mode and a refund flag. Both constructors end in
 * the second one, which stores the values, turns a null partial content into 0 and derives the
 * mark code from the parsed barcode according to the mode. Every field is final, so an instance
 * never changes once built.
 */
package ru.vallera.viki.core.scenarios.purchase.products.marked;

import org.apache.commons.lang3.ObjectUtils;

import ru.vallera.pos.fiscalprinter.ValidateInOISMMode;
import ru.vallera.pos.start.CRPTProductGroup;
import ru.cynelin.edo.ParsedExciseBarcode;

public class ValidateMarkCodeParam {

    private final ParsedExciseBarcode parsedExciseBarcode;
    private final String markCode;
    private final long amount;
    private final int partialContent;
    private final CRPTProductGroup crptProductGroup;
    private final ValidateInOISMMode validateInOISMMode;
    private final boolean refund;
    private final int measureTag;

    /**
     * Parses the raw barcode with ParsedExciseBarcode.of and passes the result to the other
     * constructor.
     */
    public ValidateMarkCodeParam(String barcode, long amount, Integer partialContent, int measureTag,
            CRPTProductGroup crptProductGroup, ValidateInOISMMode validateInOISMMode, boolean refund) {
        this(ParsedExciseBarcode.of(barcode), amount, partialContent, measureTag, crptProductGroup, validateInOISMMode,
                refund);
    }

    public ValidateMarkCodeParam(ParsedExciseBarcode parsedExciseBarcode, long amount, Integer partialContent,
            int measureTag,
            CRPTProductGroup crptProductGroup, ValidateInOISMMode validateInOISMMode, boolean refund) {
        this.parsedExciseBarcode = parsedExciseBarcode;
        this.amount = amount;
        // A null partialContent is stored as 0, so getPartialContent always returns a plain int.
        this.partialContent = ObjectUtils.defaultIfNull(partialContent, 0);
        this.measureTag = measureTag;
        this.crptProductGroup = crptProductGroup;
        this.validateInOISMMode = validateInOISMMode;
        // In NOT_CHECK mode only the product code part is kept. Any other mode, including a null
        // one, keeps the full barcode. The parsed barcode must be non-null here, because it is
        // dereferenced.
        this.markCode = this.validateInOISMMode == ValidateInOISMMode.NOT_CHECK
                ? this.parsedExciseBarcode.getProductCode() : this.parsedExciseBarcode.getBarcode();
        this.refund = refund;
    }

    public String getMarkCode() {
        return markCode;
    }

    public ValidateInOISMMode getValidateInOISMMode() {
        return validateInOISMMode;
    }

    public int getPartialContent() {
        return partialContent;
    }

    public long getAmount() {
        return amount;
    }

    public boolean isRefund() {
        return refund;
    }

    /**
     * The parsed barcode is read only here and when markCode is derived.
     */
    public boolean isFurs() {
        return parsedExciseBarcode.isFurs();
    }

    public CRPTProductGroup getCrptProductGroup() {
        return crptProductGroup;
    }

    public int getMeasureTag() {
        return measureTag;
    }
}
