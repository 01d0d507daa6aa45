package ru.vallera.pos.settings.packaging;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintServiceAttributeListener;

import ru.vallera.viki.lang.V;

/**
 * Принтер этикеток фасовки: служба печати системы (javax.print), выбранная в настройках фасовки.
 * Сам является PrintService и передает все вызовы службе системы.
 */
public class DefaultPrintService implements PrintService {

    private final PrintService printService;

    public DefaultPrintService(PrintService printService) {
        this.printService = printService;
    }

    public PrintService getPrintService() {
        return printService;
    }

    public boolean isDPLPrinter() {
        return false;
    }

    public boolean isReceiptPrinter() {
        return false;
    }

    /**
     * Текст ожидания на время печати этикетки
     */
    public String getSpinnerText(LabelFormat labelFormat) {
        return V.L("Purchase.Packaging.PrintingLabel", labelFormat.getDescription(), getName());
    }

    @Override
    public String getName() {
        return printService.getName();
    }

    @Override
    public DocPrintJob createPrintJob() {
        return printService.createPrintJob();
    }

    @Override
    public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
        printService.addPrintServiceAttributeListener(listener);
    }

    @Override
    public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
        printService.removePrintServiceAttributeListener(listener);
    }

    @Override
    public PrintServiceAttributeSet getAttributes() {
        return printService.getAttributes();
    }

    @Override
    public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
        return printService.getAttribute(category);
    }

    @Override
    public DocFlavor[] getSupportedDocFlavors() {
        return printService.getSupportedDocFlavors();
    }

    @Override
    public boolean isDocFlavorSupported(DocFlavor flavor) {
        return printService.isDocFlavorSupported(flavor);
    }

    @Override
    public Class<?>[] getSupportedAttributeCategories() {
        return printService.getSupportedAttributeCategories();
    }

    @Override
    public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
        return printService.isAttributeCategorySupported(category);
    }

    @Override
    public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
        return printService.getDefaultAttributeValue(category);
    }

    @Override
    public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) {
        return printService.getSupportedAttributeValues(category, flavor, attributes);
    }

    @Override
    public boolean isAttributeValueSupported(Attribute attrval, DocFlavor flavor, AttributeSet attributes) {
        return printService.isAttributeValueSupported(attrval, flavor, attributes);
    }

    @Override
    public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
        return printService.getUnsupportedAttributes(flavor, attributes);
    }

    @Override
    public ServiceUIFactory getServiceUIFactory() {
        return printService.getServiceUIFactory();
    }

    @Override
    public String toString() {
        return getName();
    }
}
