/*
 * Builds an Excel workbook listing inventory positions. createSheet makes a new sheet current and
 * writes a header row with one column per constant of the column enum, in declaration order.
 * addRecord then writes one row per act position, with its values in that same order. The
 * constructor clears the base class's sheets and sets a three-decimal number format.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests.inventory;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.poi.xssf.streaming.SXSSFSheet;

import ru.vallera.pos.egais.rests.EgaisProducer;
import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.vallera.viki.excel.BaseExcelExport;
import ru.vallera.viki.excel.HeaderData;

/**
 * {@link BaseExcelExport} inheritor for preparation of Excel document with inventory list
 * data for export.
 */
public class InventoryExcelExport extends BaseExcelExport {

    /**
     * Declaration order sets the header order in createSheet, and it must match the order of the
     * values in addRecord's array, so adding or moving a constant needs the same change in both
     * places.
     */
    private enum EXPORT_COLUMNS {
        IDENTITY("Идентификатор", 16),
        ALC_CODE("Код продукции согласно ЕГАИС", 20),
        QUANTITY("Факт. количество"),
        REST_QUANTITY("Остаток по ЕГАИС"),
        UNIT_TYPE("Типы упаковки", 15),
        PRODUCT_TYPE("Тип продукции"),
        FULL_NAME("Наименование продукции полное", 75),
        SHORT_NAME("Наименование продукции краткое", 35),
        ALC_VOLUME("Содержание этилового спирта, %"),
        CAPACITY("Емкость упаковки продукции согласно ЕГАИС"),
        PRODUCT_V_CODE("Код вида продукции"),
        BARCODE("Штрих-код", 14),
        PRODUCER_REG_ID("Код организации производителя", 16),
        PRODUCER_TYPE("Тип организации производителя", 23),
        PRODUCER_INN("ИНН производителя", 12),
        PRODUCER_KPP("КПП производителя", 10),
        PRODUCER_FULL_NAME("Наименование организации производителя полное", 75),
        PRODUCER_SHORT_NAME("Наименование организации производителя краткое", 35),
        PRODUCER_COUNTRY("Код страны производителя"),
        PRODUCER_REGION("Код региона производителя"),
        PRODUCER_ADDRESS("Адрес производителя", 75);

        private final String name;
        private final String description;
        private final int width;

        /**
         * Columns built here get a null description and width 0; what a zero width means is
         * decided by HeaderData and the base class.
         */
        EXPORT_COLUMNS(String name) {
            this(name, null, 0);
        }

        EXPORT_COLUMNS(String name, int width) {
            this(name, null, width);
        }

        /**
         * No constant passes a description, so getDescription returns null for every column.
         */
        EXPORT_COLUMNS(String name, String description, int width) {
            this.name = name;
            this.description = description;
            this.width = width;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public int getWidth() {
            return width;
        }
    }

    /**
     * Constructs export with specified document creator name and default path for saving document.
     *
     * @param creator     name of creator (or program) of the document
     * @param defaultPath default path for saving document
     */
    InventoryExcelExport(String creator, Path defaultPath) {
        super(creator, defaultPath);
        clearSheets();
        // Uses Excel's "positive;negative" format sections: 2.5 shows as 2.500, and -1.5 shows as
        // -1.500 in red.
        setDoubleFormat("0.000;[Red]-0.000");
    }

    /**
     * Creates new sheet by name, sets it as current and fills its header.
     *
     * @param sheetName name for sheet
     */
    @Override
    public void createSheet(String sheetName) {
        SXSSFSheet sheet = createAndSetCurrentSheet(sheetName);

        // Builds one HeaderData per enum constant in values() order, so the sheet gets 21 header
        // cells.
        List<HeaderData> headers = Stream.of(EXPORT_COLUMNS.values()).map(i -> new HeaderData(i.getName(), i.getDescription(), i.getWidth())).collect(Collectors.toList());
        createHeader(sheet, headers);

        setDoubleFormat("0.000;[Red]-0.000");
    }

    /**
     * Writes 21 cells, matching the 21 columns. When the producer is null, all nine producer cells
     * are null. When the unit type or producer type is null, its cell is null instead of a
     * description.
     */
    public void addRecord(EgaisRestsActPosition position) {
        EgaisProducer producer = position.getProducer();
        addRow(new Object[]{
                position.getIdentity(),
                position.getAlcCode(),
                position.getQuantity(),
                position.getRestQuantity(),
                position.getUnitType() != null ? position.getUnitType().getDescription() : null,
                position.getProductType(),
                position.getFullName(),
                position.getShortName(),
                position.getAlcVolume(),
                position.getCapacity(),
                position.getProductVCode(),
                position.getBarcode(),
                producer != null ? producer.getClientRegId() : null,
                producer != null && producer.getType() != null ? producer.getType().getDescription() : null,
                producer != null ? producer.getInn() : null,
                producer != null ? producer.getKpp() : null,
                producer != null ? producer.getFullName() : null,
                producer != null ? producer.getShortName() : null,
                producer != null ? producer.getCountry() : null,
                producer != null ? producer.getRegionCode() : null,
                producer != null ? producer.getAddress() : null
        });
    }
}
