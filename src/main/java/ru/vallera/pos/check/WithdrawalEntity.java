/*
 * Persists a cash withdrawal document in table CH_Withdrawal on top of the columns it inherits
 * from DocumentEntity. It holds the amount in the withdrawal currency, the same amount in the base
 * currency, the balance before the withdrawal and a sum of coins. Inventory rows are saved,
 * deleted and loaded together with the withdrawal. The printDocument flag lives only in memory and
 * is never written to the table.
 */
package ru.vallera.pos.check;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "CH_Withdrawal")
public class WithdrawalEntity extends DocumentEntity implements Serializable, MoneyEntity {

    private static final long serialVersionUID = -7629601835939782796L;
    /**
     * value is in the currency field's currency and valueBaseCurrency in baseCurrency's, and
     * nothing here keeps the two amounts consistent.
     */
    @Column(name = "value")
    private Long value;
    @Column(name = "was_before")
    private Long wasBefore;
    @Column(name = "valueBaseCurrency")
    private Long valueBaseCurrency;
    /**
     * The mapping gives both currency code columns a length of 3 characters.
     */
    @Column(name = "id_Currency", length = 3)
    private String currency;
    @Column(name = "id_BaseCurrency", length = 3)
    private String baseCurrency;

    /**
     * The InventoryEntity side owns the link through its withdrawal field, so each inventory must
     * point back to this withdrawal or its foreign key is not written. CascadeType.ALL persists
     * and removes inventories with the withdrawal, and EAGER loads them with every withdrawal.
     */
    @OneToMany(mappedBy="withdrawal", cascade={CascadeType.ALL}, fetch = FetchType.EAGER)
    private List<InventoryEntity> inventories;

    @Column(name = "sumCoins")
    private Long sumCoins;


    public Long getValue() {
        return value;
    }

    public void setValue(Long value) {
        this.value = value;
    }

    public Long getWasBefore() {
        return wasBefore;
    }

    public void setWasBefore(Long wasBefore) {
        this.wasBefore = wasBefore;
    }

    public String getCurrency() {
	    return currency;
	}

	public void setCurrency(String currency) {
	    this.currency = currency;
	}

	public void setInventories(List<InventoryEntity> inventories) {
		this.inventories = inventories;
	}

	public List<InventoryEntity> getInventories() {
		return inventories;
	}

	public void setSumCoins(Long sumCoins) {
		this.sumCoins = sumCoins;
	}

	public Long getSumCoins() {
		return sumCoins;
	}

    public void setValueBaseCurrency(Long valueBaseCurrency) {
        this.valueBaseCurrency = valueBaseCurrency;
    }

    public Long getValueBaseCurrency() {
        return valueBaseCurrency;
    }

    public String getBaseCurrency() {
        return baseCurrency;
    }

    public void setBaseCurrency(String baseCurrency) {
        this.baseCurrency = baseCurrency;
    }

    /** Печатать документ при проведении операции */
    @Transient
    private boolean printDocument = true;

    /**
     * printDocument is transient, so every instance loaded from the database starts at true, and
     * setting it to false affects only the current object.
     */
    public boolean isPrintDocument() {
        return printDocument;
    }

    public void setPrintDocument(boolean printDocument) {
        this.printDocument = printDocument;
    }
}
