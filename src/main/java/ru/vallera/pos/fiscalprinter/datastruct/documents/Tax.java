/*
 * Serializable holder for one tax entry: a tax class string, a float rate and a long tax sum;
 * nothing links the rate to the sum or checks either value.
 */
package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.io.Serializable;

public class Tax implements Serializable
{
    private String taxClass;
    private float tax;
    private long taxSum;

    public String getTaxClass()
    {
        return taxClass;
    }

    public void setTaxClass(String taxClass)
    {
        this.taxClass = taxClass;
    }

    public float getTax()
    {
        return tax;
    }

    public void setTax(float tax)
    {
        this.tax = tax;
    }

    public long getTaxSum()
    {
        return taxSum;
    }

    public void setTaxSum(long taxSum)
    {
        this.taxSum = taxSum;
    }
}
