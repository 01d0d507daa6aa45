/*
 * Carries the product name, price, precision and measure name, which are fixed at construction. It
 * also holds a weight reading and an action button caption, and both of these can be changed
 * afterwards.
 */
package ru.vallera.viki.core.scenarios.purchase.products;

import ru.vallera.pos.scales.WeightInfo;
import ru.vallera.viki.lang.V;

public class InputWeightParams
{
    private final String productName;
    private final Long price;
    private final double precision;
    private final String measureName;
    /**
     * Not set by the constructor, so it stays null until setWeightInfo is called.
     */
    private WeightInfo weightInfo;
    private String execButtonCaption;

    public InputWeightParams( String productName, Long price, double precision, String measureName )
    {
        // The caption defaults to V.L's result for the Purchase.Buttons.AddToPurchase key, and
        // setExecButtonCaption can replace it later.
        this.execButtonCaption = V.L("Purchase.Buttons.AddToPurchase");
        this.productName = productName;
        this.price = price;
        this.measureName = measureName;
        this.precision = precision;
    }

    public String getProductName()
    {
        return productName;
    }

    public Long getPrice()
    {
        return price;
    }

    public double getPrecision()
    {
        return precision;
    }

    public String getMeasureName()
    {
        return measureName;
    }

    public WeightInfo getWeightInfo()
    {
        return weightInfo;
    }

    public void setWeightInfo( WeightInfo weightInfo )
    {
        this.weightInfo = weightInfo;
    }

    public String getExecButtonCaption()
    {
        return execButtonCaption;
    }

    /**
     * Returns this so the caption override can be chained straight onto the constructor call.
     */
    public InputWeightParams setExecButtonCaption( String execButtonCaption )
    {
        this.execButtonCaption = execButtonCaption;
        return this;
    }
}
