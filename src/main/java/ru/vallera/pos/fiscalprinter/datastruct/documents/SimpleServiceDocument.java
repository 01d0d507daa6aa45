/*
 * Builds a printable service document as an ordered list of rows, such as text, barcodes and
 * images, together with an optional cashier, department and the fiscal document it was made from.
 * The static factories add the given text lines first and then a single barcode, QR code or image
 * after them. updateDoc prepares the list for output by setting cashier and department, dropping
 * rows whose value is null and padding the list with empty text lines at the start and end.
 * isNotEmpty and toString treat the document as empty when no row holds non-blank text.
 */
package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SimpleServiceDocument implements ServiceDocument
{
    private List<Row> rows;
    private Long depart;
    private Cashier cashier;
    /** документ, по которому составлен этот (например, документ ЕГАИС для слипа) */
    private FiscalDocument document;

    /**
     * Cashier and department start as null and stay so unless set through setters, updateDoc or
     * the constructor that takes a source document.
     */
    public SimpleServiceDocument()
    {
        rows = new ArrayList<>();
        this.depart = null;
        this.cashier = null;
    }

    public SimpleServiceDocument(List<String> strings)
    {
        this();
        addText(strings);
    }

    /**
     * Copies the cashier and department from the source document; a null document makes this throw
     * NullPointerException.
     */
    public SimpleServiceDocument(List<String> strings, FiscalDocument document)
    {
        this(strings);
        setCashier(document.getCashier());
        setDepart(document.getDepart());
        this.document = document;
    }

    public FiscalDocument getDocument()
    {
        return document;
    }

    /**
     * Appends in order after any existing rows; unlike addText(String), null entries in the list
     * are not filtered out.
     */
    public void addTextLines(List<Text> lines)
    {
        rows.addAll(lines);
    }

    /**
     * Текстовые строки, под ними QR-код с размером модуля size и подписью label (пустая подпись
     * не печатается).
     */
    public static SimpleServiceDocument getQrCodeDocument(String qrCode, int size, String label, List<Text> lines)
    {
        BarCode barcode = new BarCode(qrCode);
        barcode.setType(BarCodeType.QR);
        barcode.setWidth(size);
        barcode.setHeight(size);
        barcode.setBarcodeLabel(label);
        // Width and height both come from size, so the code is square; a null or empty label turns
        // off the text under the code.
        barcode.setTextPosition(label == null || label.isEmpty() ? TextPosition.NONE_TEXT : TextPosition.BOTTOM_TEXT);
        return getBarcodeDocument(barcode, lines);
    }

    public static SimpleServiceDocument getQrCodeDocument(String qrCode, int size, String label)
    {
        return getQrCodeDocument(qrCode, size, label, new ArrayList<>());
    }

    /**
     * Passes a null label, so the code is printed with no text.
     */
    public static SimpleServiceDocument getQrCodeDocument(String qrCode, int size, List<Text> lines)
    {
        return getQrCodeDocument(qrCode, size, null, lines);
    }

    public static SimpleServiceDocument getBarcodeDocument(BarCode barcode, List<Text> lines)
    {
        SimpleServiceDocument result = new SimpleServiceDocument();
        result.addTextLines(lines);
        result.addBarcode(barcode);
        return result;
    }

    /**
     * The image is appended after the text lines as one row of its own.
     */
    public static SimpleServiceDocument getImageDocument(Image image, List<Text> lines)
    {
        SimpleServiceDocument result = new SimpleServiceDocument();
        result.addTextLines(lines);
        result.rows.add(image);
        return result;
    }

    public static SimpleServiceDocument getImageDocument(Image image)
    {
        return getImageDocument(image, new ArrayList<>());
    }

    /**
     * Null strings are skipped silently, while addText(Text) adds whatever it is given.
     */
    public void addText(String text)
    {
        if (text == null)
            return;
        rows.add(new Text(text));
    }

    public void addText(Text text)
    {
        rows.add(text);
    }

    public void addText(List<String> strings)
    {
        if (strings == null || strings.isEmpty())
            return;
        for (String s : strings)
        {
            addText(s);
        }
    }

    /**
     * splitBy is handled as a regular expression by String.split, which drops trailing empty
     * parts: "a;b;;" split by ";" gives the two rows "a" and "b".
     */
    public void addTextWithSplitting(String text, String splitBy)
    {
        if (text == null)
            return;
        if (splitBy == null)
            addText(text);
        else
            addText(Arrays.asList(text.split(splitBy)));
    }

    public void addStandardBarcode(String barcode)
    {
        rows.add(new BarCode(barcode));
    }

    public void addBarcode(BarCode barcode)
    {
        rows.add(barcode);
    }

    /**
     * Rows with a null value are removed first, then an empty text row is added at the start if
     * the first row's value is not empty, and at the end if the last row's value is not empty.
     * Example: rows "x" become "", "x", "". A row of only spaces counts as not empty and still
     * gets padding.
     */
    public void updateDoc(Cashier cashier, Long departNumber)
    {
        setCashier(cashier);
        setDepart(departNumber);
        if (!rows.isEmpty())
        {
            rows.removeIf(row -> row.getValue() == null);
            if (!rows.isEmpty())
            {
                if (!rows.get(0).getValue().isEmpty())
                    rows.add(0, new Text(""));
                if (!rows.get(rows.size() - 1).getValue().isEmpty())
                    rows.add(new Text(""));
            }
        }
    }

    public List<Row> getRows()
    {
        return rows;
    }

    public void setRows(List<Row> rows)
    {
        this.rows = rows;
    }

    public Long getDepart()
    {
        return depart;
    }

    public void setDepart(Long depart)
    {
        this.depart = depart;
    }

    public Cashier getCashier()
    {
        return cashier;
    }

    public void setCashier(Cashier cashier)
    {
        this.cashier = cashier;
    }

    /**
     * True only when at least one row has a value that is not null and not blank after trimming; a
     * list made of empty padding rows counts as empty.
     */
    public boolean isNotEmpty()
    {
        return !(rows == null || rows.isEmpty()) && rowsIsNotBlank(rows);
    }

    private boolean rowsIsNotBlank(List<Row> rows)
    {
        for (Row row : rows)
        {
            if (!(row.getValue() == null || row.getValue().trim().length() <= 0))
                return true;
        }
        return false;
    }

    /**
     * Writes each row's value followed by a newline, or returns an empty string when isNotEmpty()
     * is false.
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        if (isNotEmpty())
            for (Row row : rows)
            {
                sb.append(row.getValue()).append('\n');
            }
        return sb.toString();
    }
}
