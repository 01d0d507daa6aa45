package ru.vallera.pos.catalog.service.start;

import java.util.Set;
import java.util.TreeSet;

import ru.vallera.pos.catalog.ProductBaseInfo;

/**
 * Строка списка поиска товаров: код, наименование, цена, штрихкоды и артикулы.
 */
public class ProductBaseInfoImpl implements ProductBaseInfo {

    private final String item;
    private final String name;
    private final long price;
    private final boolean weight;
    private final double precision;
    private final String measureCode;
    private final boolean marked;
    private final Set<String> barcodes = new TreeSet<>();
    private final Set<String> articles = new TreeSet<>();

    public ProductBaseInfoImpl(String item, String name, long price, boolean weight, double precision, String measureCode, boolean marked) {
        this.item = item;
        this.name = name;
        this.price = price;
        this.weight = weight;
        this.precision = precision;
        this.measureCode = measureCode;
        this.marked = marked;
    }

    @Override
    public String getItem() {
        return item;
    }

    @Override
    public String getName() {
        return name;
    }

    /** Первый по порядку штрихкод или null, если штрихкодов нет */
    @Override
    public String getBarcode() {
        return barcodes.isEmpty() ? null : barcodes.iterator().next();
    }

    @Override
    public Set<String> getBarcodes() {
        return barcodes;
    }

    @Override
    public Set<String> getArticles() {
        return articles;
    }

    @Override
    public long getPrice() {
        return price;
    }

    @Override
    public boolean isWeight() {
        return weight;
    }

    @Override
    public double getPrecision() {
        return precision;
    }

    @Override
    public String getMeasureCode() {
        return measureCode;
    }

    @Override
    public boolean isMarked() {
        return marked;
    }
}
