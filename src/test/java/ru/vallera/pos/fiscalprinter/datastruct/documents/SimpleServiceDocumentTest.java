package ru.vallera.pos.fiscalprinter.datastruct.documents;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;

/**
 * Служебный документ с QR-кодом: строки текста, под ними код с подписью
 */
public class SimpleServiceDocumentTest {

    @Test
    public void qrCodeGoesUnderTextWithItsLabel() {
        Text title = new Text("Сеть Wi-Fi");
        SimpleServiceDocument doc = SimpleServiceDocument.getQrCodeDocument("WIFI:S:net;;", 5, "net", Collections.singletonList(title));
        assertEquals(2, doc.getRows().size());
        assertEquals(title, doc.getRows().get(0));
        BarCode qr = (BarCode) doc.getRows().get(1);
        assertEquals(BarCodeType.QR, qr.getType());
        assertEquals(5, qr.getWidth());
        assertEquals("net", qr.getBarcodeLabel());
        assertEquals(TextPosition.BOTTOM_TEXT, qr.getTextPosition());

        BarCode unlabeled = (BarCode) SimpleServiceDocument.getQrCodeDocument("code", 8, Collections.emptyList()).getRows().get(0);
        assertEquals(TextPosition.NONE_TEXT, unlabeled.getTextPosition());
    }
}
