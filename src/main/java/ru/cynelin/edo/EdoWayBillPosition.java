package ru.cynelin.edo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

import ru.cynelin.start.catalog.GoodsAttribute;
import ru.cynelin.start.catalog.Tax;
import ru.vallera.pos.kabinet.ProductType;
import ru.vallera.pos.start.CRPTProductGroup;

/**
 * Позиция документа ЭДО: товар, количество по документу и принятое, цены, налог и коды маркировки
 * (коды единиц, коды упаковок и отсканированные при приемке коды).
 */
public class EdoWayBillPosition {

    private static final String MEASURE_KG = "кг";

    private String identity;
    private String productName;
    private String measureCode;
    private String item;
    private BigDecimal quantity = BigDecimal.ZERO;
    private BigDecimal realQuantity;
    private BigDecimal price;
    private BigDecimal cost;
    private Tax tax;
    private BigDecimal taxSum;
    private String simpleBarcode;
    private String boxBarcode;
    private String blockBarcode;
    private CRPTProductGroup crptProductGroup;
    private ProductType productType;
    private Collection<EdoBarcodeData> barcodes = new ArrayList<>();
    private List<EdoPackageBarcode> packageBarcodes = new ArrayList<>();
    private final Set<String> scannedExciseBarcodes = new LinkedHashSet<>();

    public String getIdentity() {
        return identity;
    }

    public EdoWayBillPosition setIdentity(String identity) {
        this.identity = identity;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    public EdoWayBillPosition setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public String getMeasureCode() {
        return measureCode;
    }

    public EdoWayBillPosition setMeasureCode(String measureCode) {
        this.measureCode = measureCode;
        return this;
    }

    /** Код товара у поставщика */
    public String getItem() {
        return item;
    }

    public EdoWayBillPosition setItem(String item) {
        this.item = item;
        return this;
    }

    /** Количество по документу */
    public BigDecimal getQuantity() {
        return quantity;
    }

    public EdoWayBillPosition setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
        return this;
    }

    /** Принятое количество; пока его не указали - количество по документу */
    public BigDecimal getRealQuantity() {
        return realQuantity != null ? realQuantity : quantity;
    }

    public EdoWayBillPosition setRealQuantity(BigDecimal realQuantity) {
        this.realQuantity = realQuantity;
        return this;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public EdoWayBillPosition setPrice(BigDecimal price) {
        this.price = price;
        return this;
    }

    /** Стоимость с налогом */
    public BigDecimal getCost() {
        return cost;
    }

    public EdoWayBillPosition setCost(BigDecimal cost) {
        this.cost = cost;
        return this;
    }

    public Tax getTax() {
        return tax;
    }

    public EdoWayBillPosition setTax(Tax tax) {
        this.tax = tax;
        return this;
    }

    public BigDecimal getTaxSum() {
        return taxSum;
    }

    public EdoWayBillPosition setTaxSum(BigDecimal taxSum) {
        this.taxSum = taxSum;
        return this;
    }

    /** Штрихкод товара (EAN) */
    public String getSimpleBarcode() {
        return simpleBarcode;
    }

    public EdoWayBillPosition setSimpleBarcode(String simpleBarcode) {
        this.simpleBarcode = simpleBarcode;
        return this;
    }

    /** Штрихкод пачки (для табака) */
    public String getBoxBarcode() {
        return boxBarcode;
    }

    public EdoWayBillPosition setBoxBarcode(String boxBarcode) {
        this.boxBarcode = boxBarcode;
        return this;
    }

    /** Штрихкод блока (для табака) */
    public String getBlockBarcode() {
        return blockBarcode;
    }

    public EdoWayBillPosition setBlockBarcode(String blockBarcode) {
        this.blockBarcode = blockBarcode;
        return this;
    }

    public CRPTProductGroup getCrptProductGroup() {
        return crptProductGroup;
    }

    public EdoWayBillPosition setCrptProductGroup(CRPTProductGroup crptProductGroup) {
        this.crptProductGroup = crptProductGroup;
        return this;
    }

    /**
     * Тип товара: заданный, иначе по товарной группе, иначе по единице измерения
     */
    public ProductType getProductType() {
        if (productType != null) {
            return productType;
        }
        if (crptProductGroup != null) {
            return crptProductGroup.getProductType();
        }
        return MEASURE_KG.equalsIgnoreCase(StringUtils.trimToEmpty(measureCode)) ? ProductType.SCALABLE : ProductType.COUNTABLE;
    }

    public EdoWayBillPosition setProductType(ProductType productType) {
        this.productType = productType;
        return this;
    }

    /** Коды из документа (единицы и транспортные упаковки, с вложенными после расформирования) */
    public Collection<EdoBarcodeData> getBarcodes() {
        return barcodes;
    }

    public EdoWayBillPosition setBarcodes(Collection<EdoBarcodeData> barcodes) {
        this.barcodes = barcodes != null ? barcodes : new ArrayList<>();
        return this;
    }

    /** Коды групповых упаковок (02 + GTIN + 37 + количество) */
    public List<EdoPackageBarcode> getPackageBarcodes() {
        return packageBarcodes;
    }

    public EdoWayBillPosition setPackageBarcodes(List<EdoPackageBarcode> packageBarcodes) {
        this.packageBarcodes = packageBarcodes != null ? packageBarcodes : new ArrayList<>();
        return this;
    }

    /** Коды, отсканированные при приемке */
    public Set<String> getScannedExciseBarcodes() {
        return scannedExciseBarcodes;
    }

    public EdoWayBillPosition setScannedExciseBarcodes(Collection<String> scannedExciseBarcodes) {
        this.scannedExciseBarcodes.clear();
        if (scannedExciseBarcodes != null) {
            this.scannedExciseBarcodes.addAll(scannedExciseBarcodes);
        }
        return this;
    }

    /**
     * Коды единиц товара за отсканированным кодом: сам код единицы или вложенные коды упаковки;
     * null, если такого кода в позиции нет
     */
    public Set<String> getExciseBarcodes(String barcode) {
        return all(barcodes.stream())
                .filter(b -> EdoUtils.equals(b.getBarcode(), barcode))
                .findFirst()
                .map(b -> leaves(Stream.of(b))
                        .map(EdoBarcodeData::getBarcode)
                        .collect(Collectors.toCollection(LinkedHashSet::new)))
                .orElse(null);
    }

    /** Позиции еще не задан штрихкод товара (для табака - штрихкод пачки) */
    public boolean isNeedBarcode() {
        return StringUtils.isBlank(isTobacco() ? boxBarcode : simpleBarcode);
    }

    /**
     * Коды единиц товара: коды из документа, а у упаковок, уже расформированных, - вложенные в них коды
     */
    public Set<String> getExciseBarcodes() {
        return leaves(barcodes.stream())
                .map(EdoBarcodeData::getBarcode)
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    /**
     * Количество единиц во всех групповых упаковках позиции
     */
    public Integer getAmountByPackageBarcodes() {
        return packageBarcodes.stream().map(EdoPackageBarcode::getAmount).filter(Objects::nonNull).mapToInt(Integer::intValue).sum();
    }

    /**
     * Подпись счетчика кодов: отсканировано / ожидается
     */
    public String getExcisesLabel() {
        return scannedExciseBarcodes.size() + " / " + (getExciseBarcodes().size() + getAmountByPackageBarcodes());
    }

    /**
     * Ошибки проверки кодов позиции (в кодах единиц, упаковок и вложенных кодах)
     */
    public List<EdoWayBillError> getErrors() {
        return Stream.concat(
                        all(barcodes.stream()).map(EdoBarcodeData::getError),
                        packageBarcodes.stream().map(EdoPackageBarcode::getError))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * Подсказка к позиции: число кодов с ошибками, или null, если ошибок нет
     */
    public String getHint() {
        int errors = getErrors().size();
        return errors == 0 ? null : "Кодов с ошибками: " + errors;
    }

    /**
     * После расформирования: коды блоков сигарет оставляют штрихкод блока, транспортные упаковки
     * раскрываются во вложенные коды
     */
    public void fillBarcodes() {
        all(barcodes.stream())
                .filter(EdoBarcodeData::isBlock)
                .map(EdoBarcodeData::getEan)
                .filter(StringUtils::isNotBlank)
                .findFirst()
                .ifPresent(ean -> blockBarcode = ean);
        leaves(barcodes.stream())
                .filter(b -> !b.isBlock())
                .map(EdoBarcodeData::getEan)
                .filter(StringUtils::isNotBlank)
                .findFirst()
                .ifPresent(ean -> {
                    if (isTobacco()) {
                        boxBarcode = ean;
                    } else if (simpleBarcode == null) {
                        simpleBarcode = ean;
                    }
                });
    }

    /** Товар - табак */
    public boolean isTobacco() {
        return getProductType() == ProductType.TOBACCO;
    }

    /** В позиции есть коды блоков сигарет */
    public boolean isBlock() {
        return all(barcodes.stream()).anyMatch(EdoBarcodeData::isBlock);
    }

    /** В позиции есть коды транспортных упаковок */
    public boolean isBox() {
        return barcodes.stream().anyMatch(b -> b.getType() == BarcodeDataType.TRANSPORT);
    }

    /** Товар маркирован: в документе есть его коды или указана товарная группа */
    public boolean isMarked() {
        return !barcodes.isEmpty() || !packageBarcodes.isEmpty() || crptProductGroup != null;
    }

    /** Подакцизный товар: алкоголь или табак */
    public boolean isExcise() {
        ProductType type = getProductType();
        return type == ProductType.ALCOHOL || type == ProductType.TOBACCO;
    }

    /** Признак предмета расчета (тег 1212) для товара из позиции */
    public Integer getGoodsAttribute() {
        return (isExcise() ? GoodsAttribute.EXCISE_PRODUCT : GoodsAttribute.PIECE_PRODUCT).getTagValue();
    }

    /** Точность количества: 0.001 для весового, 1 для штучного */
    public Double getPrecision() {
        return getProductType() == ProductType.SCALABLE ? 0.001 : 1.0;
    }

    /**
     * Штрихкод для поиска товара: штрихкод товара, для табака - штрихкод пачки, иначе EAN из первого кода
     */
    public String getProductBarcode() {
        if (isTobacco() && StringUtils.isNotBlank(boxBarcode)) {
            return boxBarcode;
        }
        if (StringUtils.isNotBlank(simpleBarcode)) {
            return simpleBarcode;
        }
        return getExciseBarcodes().stream()
                .map(ParsedExciseBarcode::of)
                .map(ParsedExciseBarcode::getEan)
                .filter(StringUtils::isNotBlank)
                .findFirst()
                .orElse(null);
    }

    private static Stream<EdoBarcodeData> all(Stream<EdoBarcodeData> barcodes) {
        return barcodes.flatMap(b -> Stream.concat(Stream.of(b), all(b.getBarcodes().stream())));
    }

    private static Stream<EdoBarcodeData> leaves(Stream<EdoBarcodeData> barcodes) {
        return barcodes.flatMap(b -> b.getBarcodes().isEmpty() ? Stream.of(b) : leaves(b.getBarcodes().stream()));
    }
}
