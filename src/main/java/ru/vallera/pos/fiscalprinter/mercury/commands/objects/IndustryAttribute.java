/*
 * Static factories build requisite values, each filling the same four fields: an authority id, a
 * document date formatted with Pattern.YYYYMMDD_dash, a document number and a value string. They
 * differ in which fixed set they pick, and for marked sales the value string is assembled from a
 * goods position.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.objects;

import java.time.LocalDate;
import java.time.Month;
import java.util.Optional;

import org.apache.commons.lang3.ObjectUtils;

import ru.vallera.pos.fiscalprinter.FiscalPrinterPlugin;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Goods;
import ru.vallera.pos.start.CRPTProductGroup;
import ru.cynelin.utils.formatters.Pattern;

public class IndustryAttribute {

    private String idFOIV;
    private String docDate;
    private String docNum;
    private String value;

    public static IndustryAttribute createFurs() {
        IndustryAttribute result = new IndustryAttribute();
        result.idFOIV = "030";
        result.docDate = FiscalPrinterPlugin.FURS_REQUISITE_DATE.format( Pattern.YYYYMMDD_dash.formatter());
        result.docNum = "787";
        result.value = "crpt=mrk";
        return result;
    }

    /**
     * This shares the authority id and value string with createFurs and differs only in the date
     * constant and the document number.
     */
    public static IndustryAttribute createAlco() {
        IndustryAttribute result = new IndustryAttribute();
        result.idFOIV = "030";
        result.docDate = FiscalPrinterPlugin.BEER_REQUISITE_DATE.format( Pattern.YYYYMMDD_dash.formatter());
        result.docNum = "174";
        result.value = "crpt=mrk";
        return result;
    }

    /**
     * The first fixed set is used only when tag2108 is non-zero and the group is not beer; a null
     * group counts as not beer. So tag2108 = 5 with a null group takes the first branch, and
     * tag2108 = 0 always takes the second. Both branches set value to "mode=horeca".
     */
    public static IndustryAttribute createSimpleModeSale(int tag2108, CRPTProductGroup crptProductGroup) {
        IndustryAttribute result = new IndustryAttribute();
        if (tag2108 != 0 && !Optional.ofNullable(crptProductGroup)
                .map(CRPTProductGroup::isBeer).orElse(false)) {
            result.idFOIV = "030";
            result.docDate = LocalDate.of(2022, Month.MARCH, 26).format(Pattern.YYYYMMDD_dash.formatter());
            result.docNum = "477";
        } else {
            result.idFOIV = "048";
            result.docDate = LocalDate.of(2022, Month.DECEMBER, 29).format(Pattern.YYYYMMDD_dash.formatter());
            result.docNum = "597";
        }
        result.value = "mode=horeca";
        return result;
    }

    public static IndustryAttribute createMarkedModeSale(Goods position) {
        IndustryAttribute result = new IndustryAttribute();
        result.idFOIV = "030";
        result.docDate = FiscalPrinterPlugin.MARKED_REQUISITE_DATE.format( Pattern.YYYYMMDD_dash.formatter());
        result.docNum = "1944";
        // The value always starts as "UUID=<reqId>&Time=<reqTimestamp>"; the Inst and Ver pair is
        // added only when both are non-null, so if either is missing both are left out.
        result.value = String.format("UUID=%s&Time=%d", position.getReqId(), position.getReqTimestamp());
        if (ObjectUtils.allNotNull(position.getReqInst(), position.getReqVersion())) {
            result.value += String.format("&Inst=%s&Ver=%s", position.getReqInst(), position.getReqVersion());
        }
        if (ObjectUtils.allNotNull(position.getVeterinaryDocumentType(), position.getVeterinaryDocumentNumber(), position.getVeterinaryDocumentDate())) {
            // The veterinary part is put in front after the Inst and Ver step: with type A, number
            // 7, date D, id X, time 5 and no Inst or Ver the result is
            // "tm=A&dn=7&dd=D&UUID=X&Time=5".
            result.value = String.format("tm=%s&dn=%s&dd=%s&", position.getVeterinaryDocumentType(), position.getVeterinaryDocumentNumber(), position.getVeterinaryDocumentDate()) + result.value;
        }
        return result;
    }
}
