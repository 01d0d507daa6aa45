/*
 * Turns a fiscal storage shift document into a ShiftData record and wraps it with the shifts hub
 * method name in upper case. The constructor stores the document, and parse reads each field from
 * the document's tag map.
 */
package ru.cynelin.start.server.hub.taskprocessor.fn_documents;

import java.time.ZonedDateTime;

import ru.vallera.pos.fiscalprinter.FnDocument;
import ru.vallera.pos.fiscalprinter.FnDocumentType;
import ru.vallera.pos.fiscalprinter.tlv.FNTag;
import ru.vallera.pos.utils.NotUniqueKeyMap;
import ru.cynelin.domain.HubMethodMapping;
import ru.cynelin.start.server.hub.domain.CashierMeta;
import ru.cynelin.start.server.hub.domain.documents.shifts.ShiftData;
import ru.cynelin.start.server.hub.domain.documents.shifts.ShiftType;

public class FnShiftParser implements FnDocumentParser {

    private final FnDocument fnDocument;

    public FnShiftParser(FnDocument fnDocument) {
        this.fnDocument = fnDocument;
    }


    @Override
    public FnDocumentWithType<ShiftData> parse() {
        NotUniqueKeyMap<FNTag, Object> data = fnDocument.getData();

        FnDocumentWithType<ShiftData> result = new FnDocumentWithType<>();

        result
            .setType(HubMethodMapping.SHIFTS.getMethod().toUpperCase())
            .setDocument(
                new ShiftData()
                    .setShift((Long) data.getOnce(FNTag.TAG_1038, 0L))
                    .setDate((ZonedDateTime) data.getOnce(FNTag.TAG_1012))
                    .setType(fnDocument.getType() == FnDocumentType.OPEN_SHIFT ? ShiftType.OPEN_SHIFT : ShiftType.CLOSE_SHIFT)
                    .setNumberFd((Long) data.getOnce(FNTag.TAG_1040))
                    .setNumberFn((String) data.getOnce(FNTag.TAG_1041))
                    .setFiscalSign((String) data.getOnce(FNTag.TAG_1077))
                    .setCashier(new CashierMeta()
                        .setName((String) data.getOnce(FNTag.TAG_1021))
                        .setInn((String) data.getOnce(FNTag.TAG_1203)))
            );

        return result;
    }
}
