/*
 * Read-only holder of a marking-code type, a goods ID and a processing mode, reached through
 * OnlineCheckResult.getCorrectedData.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.objects;

public class CorrectedData {

    private int mcType;

    private String mcGoodsID;

    private int processingMode;

    public int getMcType() {
        return mcType;
    }

    public String getMcGoodsID() {
        return mcGoodsID;
    }

    public int getProcessingMode() {
        return processingMode;
    }
}
