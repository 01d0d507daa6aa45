/*
 * Pairs a parsed template Document with the dataset map used to fill it, plus an optional purchase
 * and barcode. Template and dataset are fixed at construction and have no setters. setBarcode
 * wraps the string in a new BarCode on each call, and getBarcode returns null until it is first
 * called.
 */
package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.util.Map;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.templates.parser.Document;

public class TemplatedServiceDocument extends FiscalDocument implements ServiceDocument
{
    private Document template;
    private Map<String, Object> dataset;
    private PurchaseEntity purchase;
    private BarCode barcode;

    public TemplatedServiceDocument(Document template, Map<String, Object> dataset)
    {
        this.template = template;
        this.dataset = dataset;
    }

    public Map<String, Object> getDataset()
    {
        return dataset;
    }

    public Document getTemplate()
    {
        return template;
    }

    public PurchaseEntity getPurchase()
    {
        return purchase;
    }

    public void setPurchase(PurchaseEntity purchase)
    {
        this.purchase = purchase;
    }

    public void setBarcode(String barcode)
    {
        this.barcode = new BarCode(barcode);
    }

    public BarCode getBarcode()
    {
        return barcode;
    }
}
