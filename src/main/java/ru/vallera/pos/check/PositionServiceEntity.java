package ru.vallera.pos.check;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Позиция-услуга. Услуги, проводимые через внешние сервисы, хранят свои транзакции
 * ({@code ServiceTransactionEntity}).
 */
@Entity
@Table(name = "CH_PositionService")
@DiscriminatorValue(value = "ProductServiceEntity")
public class PositionServiceEntity extends PositionEntity {
    private static final long serialVersionUID = 1L;
}
