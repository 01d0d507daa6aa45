/*
 * Builds a product sales report for one shift from a list of report rows and header data such as
 * shop, tax number, register number and shift number. The constructor stores these and then runs
 * calculate() once, which adds up sold and returned counts, sums and the overall total across all
 * rows into fields. getMap() turns the header and the totals into a map of named values for
 * printing, with money amounts passed through CurrencyUtil.getSumForPrint. The creation date and
 * time are read when getMap() is called, not when the document is built.
 */
package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import ru.vallera.pos.check.reports.ProductReportRow;
import ru.vallera.pos.currency.CurrencyUtil;

public class ProductReportDocument extends FiscalDocument
{
    private String INN;
    private Long documentNumber;
    private List<ProductReportRow> products = new ArrayList<>();
    private String regNumber;
    private Long countSale;
    private Long countReturn;
    private Long sumSale;
    private Long sumReturn;
    private Long total;

    private static final String TIME_FORMAT = "HH:mm";
    private static final String DATE_FORMAT = "dd-MM-yyyy";

    /**
     * Sets shop name, address and shift number through the inherited setters, then calls
     * calculate(); the totals therefore reflect the list given here, and a later setProducts call
     * leaves them unchanged. A null products list makes calculate() throw NullPointerException
     * from its loop.
     */
    public ProductReportDocument(List<ProductReportRow> products, Long documentNumber, String INN, Long numShift, String shopName, String shopAddress, String regNumber)
    {
        this.products = products;
        this.documentNumber = documentNumber;
        this.INN = INN;
        this.regNumber = regNumber;
        this.setShopName(shopName);
        this.setShopAddress(shopAddress);
        this.setShiftNum(numShift);

        calculate();
    }

    public String getINN()
    {
        return INN;
    }

    public void setINN(String INN)
    {
        this.INN = INN;
    }

    public Long getDocumentNumber()
    {
        return documentNumber;
    }

    public void setDocumentNumber(Long documentNumber)
    {
        this.documentNumber = documentNumber;
    }

    public List<ProductReportRow> getProducts()
    {
        return products;
    }

    public void setProducts(List<ProductReportRow> products)
    {
        this.products = products;
    }

    /**
     * Adds into local primitive longs and assigns the Long fields once at the end, so an empty
     * list gives zero for all five totals rather than null. Example: two rows with sold counts 3
     * and 2 and sold sums 15000 and 4000 give countSale 5 and sumSale 19000.
     */
    private void calculate()
    {
        long countSale = 0, countReturn = 0, sumSale = 0, sumReturn = 0, total = 0;
        for (ProductReportRow product : products)
        {
            countSale += product.getSoldCount();
            countReturn += product.getReturnedCount();
            sumSale += product.getSoldSumm();
            sumReturn += product.getReturnedSumm();
            total += product.getInAll();
        }
        this.countSale = countSale;
        this.countReturn = countReturn;
        this.sumSale = sumSale;
        this.sumReturn = sumReturn;
        this.total = total;
    }

    /**
     * Each call makes a new map. Counts and the shift number are wrapped in LongExtended as they
     * are, while the sale, return and total sums are first converted by
     * CurrencyUtil.getSumForPrint. The shift number also appears inside the report title text.
     */
    @Override
    public HashMap<String, Object> getMap()
    {
        HashMap<String, Object> result = new HashMap<>();
        result.put("shopname", this.getShopName());
        result.put("shopaddress", this.getShopAddress());
        result.put("inn", INN);
        result.put("numberfield", new LongExtended(documentNumber));
        result.put("cashreg", regNumber);
        result.put("reporttittle", "ОТЧЕТ ПО ПРОДАННЫМ ТОВАРАМ ЗА " + this.getShiftNum() + " СМЕНУ");
        // Date and time come from two separate Date instances with 24-hour "HH:mm" time, so a call
        // made right at midnight can pair the old date with the new day's time.
        result.put("datecreate", new SimpleDateFormat(DATE_FORMAT).format(new Date()));
        result.put("timecreate", new SimpleDateFormat(TIME_FORMAT).format(new Date()));
        result.put("countsale", new LongExtended(countSale));
        result.put("countreturn", new LongExtended(countReturn));
        result.put("sumsale", new LongExtended(CurrencyUtil.getSumForPrint(sumSale)));
        result.put("sumreturn", new LongExtended(CurrencyUtil.getSumForPrint(sumReturn)));
        result.put("totalsum", new LongExtended(CurrencyUtil.getSumForPrint(total)));
        result.put("shiftnum", new LongExtended(this.getShiftNum()));
        return result;
    }

    public String getRegNumber()
    {
        return regNumber;
    }

    public Long getCountSale()
    {
        return countSale;
    }

    public Long getCountReturn()
    {
        return countReturn;
    }

    public Long getSumSale()
    {
        return sumSale;
    }

    public Long getSumReturn()
    {
        return sumReturn;
    }

    public Long getTotal()
    {
        return total;
    }
}
