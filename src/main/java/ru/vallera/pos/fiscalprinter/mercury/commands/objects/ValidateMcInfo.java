/*
 * Read-only pair of a marking-code type and a goods ID, the same shape as the first two fields of
 * CorrectedData.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.objects;

public class ValidateMcInfo {

    private int mcType;

    private String mcGoodsID;

    public int getMcType() {
        return mcType;
    }

    public String getMcGoodsID() {
        return mcGoodsID;
    }

}
