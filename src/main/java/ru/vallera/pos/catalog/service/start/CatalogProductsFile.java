package ru.vallera.pos.catalog.service.start;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.catalog.Tax;
import ru.cynelin.start.server.hub.domain.ProductMeta;
import ru.cynelin.start.server.hub.domain.ProductSpiritsMeta;
import ru.vallera.pos.catalog.BarcodeEntity;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductSpiritsEntity;
import ru.vallera.pos.kabinet.ProductType;
import ru.vallera.pos.kabinet.TaxMeta;
import ru.vallera.pos.start.StartConstants;
import ru.vallera.viki.excel.BaseExcelExport;
import ru.vallera.viki.excel.HeaderData;

/**
 * Файл товаров справочника: выгрузка в Excel (goods_*.xlsx) и загрузка из такого же файла (goods*.xlsx) или из
 * текста с теми же столбцами через табуляцию (goods*.txt, "текст с разделителями табуляции" Excel; UTF-8 или
 * windows-1251). Первая строка - названия столбцов, порядок столбцов при загрузке любой; обязательны код и наименование.
 * Штрихкоды, артикулы и коды алкоголя - через запятую, цена - в рублях; без единицы измерения - шт (весовой - кг).
 */
class CatalogProductsFile {

    static final String ITEM = "Код";
    static final String NAME = "Наименование";
    static final String BARCODES = "Штрихкоды";
    static final String ARTICLES = "Артикулы";
    static final String PRICE = "Цена";
    static final String MEASURE = "Ед. изм.";
    static final String PRECISION = "Точность";
    static final String TAX = "Налог";
    static final String TYPE = "Тип товара";
    static final String ALC_CODES = "Коды алкоголя";
    static final String ALC_CONTENT = "Крепость, %";
    static final String VOLUME = "Объем, л";
    static final List<String> HEADER = Arrays.asList(ITEM, NAME, BARCODES, ARTICLES, PRICE, MEASURE, PRECISION, TAX, TYPE,
            ALC_CODES, ALC_CONTENT, VOLUME);

    private CatalogProductsFile() {
    }

    /** Выгружает товары в файл goods_<дата_время>.xlsx каталога folder */
    static Path export(List<ProductEntity> products, Path folder) throws FileSystemException {
        Export export = new Export();
        products.forEach(export::add);
        return export.store(folder, "goods_" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss")) + ".xlsx");
    }

    private static class Export extends BaseExcelExport {

        Export() {
            super(StartProductInfo.getInstance().getShortVersionWithProductName(), StartConstants.EXCHANGE_CATALOG);
            setSheetName(0, "Товары");
            createHeader(workbook.getSheetAt(0), HEADER.stream().map(h -> new HeaderData(h, null, h.equals(NAME) ? 50 : 16))
                    .collect(Collectors.toList()));
        }

        void add(ProductEntity product) {
            boolean spirits = product instanceof ProductSpiritsEntity;
            addRow(product.getItem(), product.getName(),
                    product.getBarcodes().stream().filter(BarcodeEntity::isBarcode).map(BarcodeEntity::getBarCode).sorted().collect(Collectors.joining(",")),
                    String.join(",", new TreeSet<>(product.getArticles())), product.getPrice() == null ? null : product.getFirstPriceBigDecimal(), product.getMeasureCode(),
                    product.getPrecision(), product.getTax() == null ? null : product.getTax().getDescription(),
                    ProductType.ofClass(product.getClass()).getDescription(),
                    spirits ? String.join(",", new TreeSet<>(((ProductSpiritsEntity) product).getAlcCodes())) : null,
                    spirits ? ((ProductSpiritsEntity) product).getAlcoholicContent() : null,
                    spirits ? ((ProductSpiritsEntity) product).getVolume() : null);
        }
    }

    /** Строки файла: первая - названия столбцов */
    static List<List<String>> read(Path file) throws IOException {
        if (StringUtils.endsWithIgnoreCase(file.getFileName().toString(), ".xlsx")) {
            List<List<String>> rows = new ArrayList<>();
            DataFormatter formatter = new DataFormatter();
            try (InputStream in = Files.newInputStream(file); Workbook workbook = WorkbookFactory.create(in)) {
                Sheet sheet = workbook.getSheetAt(0);
                for (int r = 0; r <= sheet.getLastRowNum(); r++) {
                    Row row = sheet.getRow(r);
                    List<String> values = new ArrayList<>();
                    for (int c = 0; row != null && c < row.getLastCellNum(); c++) {
                        values.add(row.getCell(c) == null ? "" : formatter.formatCellValue(row.getCell(c)).trim());
                    }
                    rows.add(values);
                }
            }
            return rows;
        }
        String text;
        try {
            text = StandardCharsets.UTF_8.newDecoder().decode(java.nio.ByteBuffer.wrap(Files.readAllBytes(file))).toString();
        } catch (CharacterCodingException e) {
            text = new String(Files.readAllBytes(file), Charset.forName("windows-1251"));
        }
        return Arrays.stream(StringUtils.removeStart(text, "\uFEFF").split("\r?\n"))
                .map(line -> Arrays.stream(line.split("\t", -1)).map(String::trim).collect(Collectors.toList()))
                .collect(Collectors.toList());
    }

    /** Описание товара по строке файла; header - названия столбцов */
    static ProductMeta toMeta(List<String> header, List<String> row) {
        String item = value(header, row, ITEM);
        String name = value(header, row, NAME);
        if (item.isEmpty() || name.isEmpty()) {
            throw new IllegalArgumentException("нет кода или наименования товара");
        }
        ProductType type = value(header, row, TYPE).isEmpty() ? ProductType.COUNTABLE : ProductType.ofDescription(value(header, row, TYPE));
        String precision = value(header, row, PRECISION);
        String price = value(header, row, PRICE);
        ProductMeta meta = new ProductMeta().setItem(item).setName(name).setType(type).setTax(tax(value(header, row, TAX)))
                .setBarcodes(list(value(header, row, BARCODES))).setArticles(list(value(header, row, ARTICLES)))
                .setPrice(price.isEmpty() ? null : number(price).movePointRight(2).longValue())
                .setPrecision(precision.isEmpty() ? (type == ProductType.SCALABLE ? 0.001 : 1.0) : number(precision).doubleValue())
                .setMeasure(StringUtils.defaultIfEmpty(value(header, row, MEASURE), type == ProductType.SCALABLE ? "кг" : "шт"))
                .setMinAge(type.getDefaultMinAge())
                .setExcise(type.isExcise());
        if (type == ProductType.ALCOHOL) {
            String alcContent = value(header, row, ALC_CONTENT);
            String volume = value(header, row, VOLUME);
            double capacity = volume.isEmpty() ? 0.0 : number(volume).doubleValue();
            meta.setAlcoholMeta(new ProductSpiritsMeta().setAlcCodes(list(value(header, row, ALC_CODES)))
                    .setAlcContent(alcContent.isEmpty() ? null : number(alcContent).doubleValue()).setCapacity(capacity).setKeg(capacity == 0.0));
        }
        return meta;
    }

    private static String value(List<String> header, List<String> row, String column) {
        int index = header.indexOf(column);
        return index < 0 || index >= row.size() ? "" : StringUtils.defaultString(row.get(index)).trim();
    }

    private static Set<String> list(String value) {
        return Arrays.stream(value.split(",")).map(String::trim).filter(StringUtils::isNotEmpty).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    private static BigDecimal number(String value) {
        return new BigDecimal(value.replace(" ", "").replace(',', '.'));
    }

    /** Налог по описанию ("НДС 20%") или имени (NDS_20); пусто - налог по умолчанию */
    private static TaxMeta tax(String value) {
        if (value.isEmpty()) {
            return TaxMeta.DEFAULT;
        }
        return TaxMeta.of(Arrays.stream(Tax.values()).filter(t -> t.getDescription().equalsIgnoreCase(value) || t.name().equalsIgnoreCase(value))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("неизвестный налог '" + value + "'")));
    }
}
