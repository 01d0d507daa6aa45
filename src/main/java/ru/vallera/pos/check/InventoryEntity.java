package ru.vallera.pos.check;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import ru.vallera.pos.PKGenerated;

/**
 * Строка пересчёта денег при изъятии: номинал и количество купюр.
 */
@Entity
@Table(name = "CH_Inventory")
public class InventoryEntity extends PKGenerated implements Serializable {

    private static final long serialVersionUID = 1L;

    @ManyToOne
    @JoinColumn(name = "id_Withdrawal")
    private WithdrawalEntity withdrawal;

    /** номинал, копейки */
    @Column(name = "nominal")
    private Long nominal;

    @Column(name = "count")
    private Long count;

    public WithdrawalEntity getWithdrawal() {
        return withdrawal;
    }

    public void setWithdrawal(WithdrawalEntity withdrawal) {
        this.withdrawal = withdrawal;
    }

    public Long getNominal() {
        return nominal;
    }

    public void setNominal(Long nominal) {
        this.nominal = nominal;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }
}
