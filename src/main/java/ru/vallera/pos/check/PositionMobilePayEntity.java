/*
 * Receipt line for a mobile payment product, kept in its own joined table and selected by its
 * discriminator value.
 */
package ru.vallera.pos.check;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "CH_PositionMobilePay")
@DiscriminatorValue(value = "ProductMobilePayEntity")
public class PositionMobilePayEntity extends PositionServiceEntity {
    private static final long serialVersionUID = 3918743929873359005L;
}
