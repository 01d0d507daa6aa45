package ru.vallera.pos.api.ext.loyal.dto;

import java.math.BigDecimal;

import ru.vallera.pos.spi.receipt.BonusBalance;

/**
 * Начисление бонусов на одном уровне процессинга: транзакция, баланс и сумма.
 */
public class BonusAccrual {

    private String transactionId;
    private BonusBalance balance;
    private BigDecimal amount;

    public BonusAccrual() {
        // no-op
    }

    public BonusAccrual(String transactionId, BonusBalance balance, BigDecimal amount) {
        this.transactionId = transactionId;
        this.balance = balance;
        this.amount = amount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public BonusBalance getBalance() {
        return balance;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "BonusAccrual{" +
                "transactionId='" + transactionId + '\'' +
                ", balance=" + balance +
                ", amount=" + amount +
                '}';
    }
}
