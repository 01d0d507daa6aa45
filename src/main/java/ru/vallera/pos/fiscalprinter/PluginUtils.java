package ru.vallera.pos.fiscalprinter;

import ru.vallera.pos.check.DocumentNumber;
import ru.vallera.pos.fiscalprinter.datastruct.documents.BarCode;
import ru.vallera.pos.fiscalprinter.datastruct.documents.BarCodeType;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Check;
import ru.vallera.pos.fiscalprinter.datastruct.documents.TextPosition;

/**
 * Общие для плагинов ФР построения печатных элементов чека.
 */
public final class PluginUtils {

    private PluginUtils() {
    }

    /**
     * @return номер документа чека: смена и номер чека в ней
     */
    public static DocumentNumber getDocumentNumberBarcode(Check check) {
        return new DocumentNumber(check.getShiftNum(), check.getCheckNumber());
    }

    /**
     * QR-код с номером документа чека; номер ФН печатается в подписи, если известен.
     */
    public static BarCode getDocumentQrCode(Check check, String fnNumber) {
        DocumentNumber number = getDocumentNumberBarcode(check);
        BarCode result = new BarCode(number);
        result.setType(BarCodeType.QR);
        result.setTextPosition(TextPosition.NONE_TEXT);
        if (fnNumber != null) {
            result.setBarcodeLabel(number.getReadableBarcodeLabel() + " ФН " + fnNumber);
        }
        return result;
    }
}
