package ru.vallera.pos.fiscalprinter.datastruct.documents;

import ru.vallera.pos.check.DocumentNumber;

public class BarCode extends Row {

    private TextPosition textPosition;
    private long width;
    private long height;
    private BarCodeType type;
    private String barcodeLabel;

    /**
     * Defaults shared by both constructors: Code39, height 30, width 2, text below the bars. The
     * label starts out equal to the encoded text.
     */
    public BarCode(String text) {
        super(text);
        setBarcodeLabel(text);
        type = BarCodeType.Code39;
        height = 30;
        width = 2;
        textPosition = TextPosition.BOTTOM_TEXT;
    }
    
    /**
     * Encodes the document's barcode but keeps its readable label separately, for printing under
     * the bars.
     */
    public BarCode(DocumentNumber documentNumberBarcode) {
        super(documentNumberBarcode.getBarcode());
        setBarcodeLabel(documentNumberBarcode.getReadableBarcodeLabel());
        type = BarCodeType.Code39;
        height = 30;
        width = 2;
        textPosition = TextPosition.BOTTOM_TEXT;
    }    

    /**
     * Возвращает width
     * @return  ширина
     */
    public long getWidth() {
        return width;
    }

    /**
     * Устанавливает width
     * @param width ширина
     */
    public void setWidth(long width) {
        this.width = width;
    }

    /**
     * Возвращает height
     * @return высота
     */
    public long getHeight() {
        return height;
    }

    /**
     * Устанавливает height
     * @param height высота
     */
    public void setHeight(long height) {
        this.height = height;
    }

    /**
     * Возвращает type
     * @return type тип штрихкода
     */
    public BarCodeType getType() {
        return type;
    }

    /**
     * Устанавливает type
     * @param type тип штрихкода
     */
    public void setType(BarCodeType type) {
        this.type = type;
    }

    /**
     * Возвращает textPosition
     * @return  позиция текста штрихкода
     */
    public TextPosition getTextPosition() {
        return textPosition;
    }

    /**
     * Устанавливает textPosition
     * @param textPosition позиция текста штрихкода
     */
    public void setTextPosition(TextPosition textPosition) {
        this.textPosition = textPosition;
    }

    public String getBarcodeLabel() {
        return barcodeLabel;
    }
        
    /**
     * Falls back to the row value when no label is set, for example when the document number's
     * readable label is null.
     */
    public String getBarcodeLabelOrText() {
        return (barcodeLabel != null) ? barcodeLabel : getValue() ;
    }    
    
    

    public void setBarcodeLabel(String barcodeLabel) {
        this.barcodeLabel = barcodeLabel;
    }
    
}
