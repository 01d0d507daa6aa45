/*
 * Immutable pair of a weight value and a flag recording whether it came from scales.
 */
package ru.vallera.viki.core.scenarios.purchase.products;

/**
 * Результат получения веса
 */
public class WeightResult
{
    /**
     * Boxed, so either constructor accepts null.
     */
    private final Long weight;
    private final boolean fromScales;

    public WeightResult( Long weight, boolean fromScales )
    {
        this.weight = weight;
        this.fromScales = fromScales;
    }

    /**
     * The single-argument form assumes the weight came from scales and sets fromScales to true.
     */
    public WeightResult( Long weight )
    {
        this.weight = weight;
        this.fromScales = true;
    }

    public Long getWeight()
    {
        return weight;
    }

    public boolean isFromScales()
    {
        return fromScales;
    }
}
