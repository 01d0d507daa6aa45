/*
 * Holds one product's sold and returned quantities and sums and turns them into a map of printable
 * values. Sums go through CurrencyUtil.getSumForPrint, and quantities go through getQuant, which
 * rounds them to as many decimals as precision has. The four count and sum fields start null and
 * must be set before getMap, getInAll or getReturnedCount, because those unbox them.
 */
package ru.vallera.pos.check.reports;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import ru.vallera.pos.check.BigDecimalConverter;
import ru.vallera.pos.currency.CurrencyUtil;
import ru.vallera.pos.fiscalprinter.datastruct.documents.LongExtended;

/**
 * Строка в отчете по продажам по товарам
 *
 *
 */
public class ProductReportRow {
    
    private String item;
    private String name;
    private Long soldCount;
    private Long soldSumm;
    private Long returnedCount;
    private Long returnedSumm;
    /**
     * Only its number of significant decimals is used, to round the printed quantities; it is 0.0
     * until setPrecision is called.
     */
    private double precision;
    
    /**
     * Net sum of the product, e.g. sold 5000 minus returned 1200 gives 3800.
     */
    public Long getInAll() {
        return soldSumm - returnedSumm;
    }

    public String getItem() {
        return item;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns a primitive long, so a returnedCount left null fails on unboxing here.
     */
    public long getReturnedCount() {
        return returnedCount;
    }

    public Long getReturnedSumm() {
        return returnedSumm;
    }

    public Long getSoldCount() {
        return soldCount;
    }

    public Long getSoldSumm() {
        return soldSumm;
    }

    public Map<String, Object> getMap(){
        Map<String, Object> result = new HashMap<>();
        result.put("productname", name);
        result.put("productcode", item);
        result.put("countsale",  getQuant(soldCount, precision));
        result.put("sumsale", new LongExtended(CurrencyUtil.getSumForPrint(soldSumm)));
        result.put("countreturn", getQuant(returnedCount, precision));
        result.put("sumreturn", new LongExtended(CurrencyUtil.getSumForPrint(returnedSumm)));
        result.put("totalsum", new LongExtended(CurrencyUtil.getSumForPrint(getInAll())));
        return result;
    }

	public void setItem(String item) {
		this.item = item;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSoldCount(Long soldCount) {
		this.soldCount = soldCount;
	}

	public void setSoldSumm(Long soldSumm) {
		this.soldSumm = soldSumm;
	}

	public void setReturnedCount(Long returnedCount) {
		this.returnedCount = returnedCount;
	}

	public void setReturnedSumm(Long returnedSumm) {
		this.returnedSumm = returnedSumm;
	}

	public void setPrecision(double precision) {
		this.precision = precision;
	}

	/**
	 * quant is read as an unscaled integer with the quantity scale from BigDecimalConverter, then
	 * rounded half-even to the precision's count of decimals: precision 1.0 strips to scale 0, so
	 * 2.5 becomes 2 and 3.5 becomes 4, while precision 0.01 keeps two decimals.
	 */
	private String getQuant(Long quant, Double precision) {
		int scale = BigDecimal.valueOf(precision).stripTrailingZeros().scale();
		BigDecimal resultBD = BigDecimal.valueOf(quant, BigDecimalConverter.getQuantityScale()).setScale(scale, RoundingMode.HALF_EVEN);
		return resultBD.toString();

	}
}
