package ru.vallera.pos.settings.packaging;

import java.util.ArrayList;
import java.util.List;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.settings.PropertiesSettings;

/**
 * Фасовка: печать этикеток весового товара
 * Хранятся в packaging.properties в каталоге настроек.
 */
public class PackagingSettings extends PropertiesSettings<PackagingSettings> {

    public PackagingSettings() {
        super("packaging.properties");
    }

    public boolean isUsePackaging() {
        return settings.getBooleanSafe("usePackaging", false);
    }

    public void setUsePackaging(boolean value) {
        settings.setBoolAndSave("usePackaging", value);
    }

    public boolean isUseDPL() {
        return settings.getBooleanSafe("useDPL", false);
    }

    public void setUseDPL(boolean value) {
        settings.setBoolAndSave("useDPL", value);
    }

    public String getSelectedPrinterName() {
        return settings.getString("selectedPrinterName");
    }

    public void setSelectedPrinterName(String value) {
        setString("selectedPrinterName", value);
    }

    /**
     * @return принтеры для этикеток: чековая лента ФР и службы печати системы
     */
    public List<DefaultPrintService> getPrinters() {
        List<DefaultPrintService> printers = new ArrayList<>();
        printers.add(new ReceiptPrinter());
        for (PrintService service : PrintServiceLookup.lookupPrintServices(null, null)) {
            printers.add(DPLPrinter.isDPL(service) ? new DPLPrinter(service) : new DefaultPrintService(service));
        }
        return printers;
    }

    /**
     * @return принтер с сохраненным именем; если его нет среди принтеров - чековая лента ФР
     */
    public DefaultPrintService getSelectedPrinter() {
        String name = getSelectedPrinterName();
        return getPrinters().stream()
                .filter(printer -> StringUtils.equals(printer.getName(), name))
                .findFirst()
                .orElseGet(ReceiptPrinter::new);
    }

    public void setSelectedPrinter(DefaultPrintService printer) {
        setSelectedPrinterName(printer == null ? null : printer.getName());
    }

    public LabelFormat getSelectedLabelFormat() {
        return getEnum("selectedLabelFormat", LabelFormat.class, LabelFormat.LABEL_57X59);
    }

    public void setSelectedLabelFormat(LabelFormat value) {
        setEnum("selectedLabelFormat", value);
    }
}
