package ru.vallera.pos.check;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Позиция обуви с кодом маркировки.
 */
@Entity
@Table(name = "CH_PositionShoes")
@DiscriminatorValue(value = "ProductShoesEntity")
public class PositionShoesEntity extends PositionEntity {
    private static final long serialVersionUID = 1L;
}
