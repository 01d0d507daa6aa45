/*
 * Builds the marking-code data for one goods position, with processingMode fixed at 0.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.objects;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.fiscalprinter.datastruct.documents.Goods;

public class McInfo {

    private byte[] mc;

    private String ean;

    private final Integer processingMode = 0;

    private Integer plannedStatus;

    private Part part;

    public McInfo() {
    }

    /**
     * plannedStatus is 1 for a sale and 3 otherwise, and goes up by one when partial mark data
     * exists, giving 2 or 4 along with a Part from the partial amount and content. mc is set only
     * for a non-blank excise string and stays null otherwise.
     */
    public McInfo(Goods position, boolean isSale) {
        if (StringUtils.isNotBlank(position.getExcise())) {
            mc = position.getExcise().getBytes();
        }
        ean = position.getBarcode();
        plannedStatus = isSale ? 1 : 3;
        if (position.getPartialMarkCodeData() != null) {
            plannedStatus++;
            part = new Part(position.getPartialAmount(), position.getPartialContent());
        }
    }
}
