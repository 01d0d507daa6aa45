/*
 * Builds the "CheckMarkingCode" command for one marking code, carrying its planned status, scaled
 * quantity, measure unit, a fixed timeout and an optional fractional part.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.nio.charset.StandardCharsets;

import ru.vallera.pos.fiscalprinter.mercury.commands.Request;
import ru.vallera.pos.fiscalprinter.mercury.commands.objects.Part;

public class ValidateMarkingCodeRequest extends Request<ValidateMarkingCodeResponse> {

    /**
     * Static and marked JsonIgnore, so it stays out of the JSON body; each instance copies it into
     * timeout.
     */
    @JsonIgnore
    public static final int WAIT_TIMEOUT = 10;

    private final byte[] mc;

    private final int plannedStatus;

    private final long qty;

    private final int measureUnit;

    private final int processionMode = 0;

    private final int timeout;

    private final Part part;

    public ValidateMarkingCodeRequest(String markCode, int tag_2003, long quantity, int partialContent, int measureTag) {
        super(ValidateMarkingCodeResponse.class, "CheckMarkingCode");
        // Sent as UTF-8 bytes, not as a string.
        mc = markCode.getBytes(StandardCharsets.UTF_8);
        timeout = WAIT_TIMEOUT;
        measureUnit = measureTag;
        // Example: a quantity of 3 is stored as 30.
        qty = quantity * 10;//Только целая часть, дробная часть - единицы измерения/10
        plannedStatus = tag_2003;
        // Part is set only for measure unit 0 with a positive partial content; quantity 1 and
        // content 5 give Part(1, 5). Any other unit, or a content of 0, leaves it null.
        if ((measureTag == 0) && (partialContent > 0)) {
            part = new Part(quantity, partialContent);
        } else {
            part = null;
        }
    }

    public byte[] getMc() {
        return mc;
    }

    public int getPlannedStatus() {
        return plannedStatus;
    }

    public long getQty() {
        return qty;
    }

    public int getMeasureUnit() {
        return measureUnit;
    }

    public int getProcessionMode() {
        return processionMode;
    }

    public int getTimeout() {
        return timeout;
    }

    public Part getPart() {
        return part;
    }
}
