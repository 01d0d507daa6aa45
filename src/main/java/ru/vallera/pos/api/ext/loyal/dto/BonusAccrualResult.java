package ru.vallera.pos.api.ext.loyal.dto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ru.vallera.pos.spi.receipt.BonusBalance;

public class BonusAccrualResult {

    /**
     * One entry per processing level. The single-value accessors below only read or write the
     * first entry.
     */
    private List<BonusAccrual> bonusAccruals = new ArrayList<>();

    /**
     * Starts empty, so getTransactionId and getAmount return null until something is added.
     */
    public BonusAccrualResult() {
        // no-op
    }

    /**
     * Конструктор без указания баланса.
     *
     * @param transactionId ID транзакции.
     * @param amount        сумма.
     */
    public BonusAccrualResult(String transactionId, BigDecimal amount) {
        // No balance is attached to this entry; use the three-argument constructor to pass one.
        bonusAccruals.add(new BonusAccrual(transactionId, null, amount));
    }

    /**
     * Конструктор, поддерживающий работу с различными видами бонусов.
     *
     * @param transactionId ID транзакции.
     * @param balance       объект Balance.
     * @param amount        сумма.
     */
    public BonusAccrualResult(String transactionId, BonusBalance balance, BigDecimal amount) {
        bonusAccruals.add(new BonusAccrual(transactionId, balance, amount));
    }

    /**
     * Возвращает ID транзакции первого элемента списка.
     * Для получения списка используйте {@link #getBonusAccruals() getBonusAccruals}
     *
     * @see #getBonusAccruals()
     *
     * @return ID транзакции.
     */
    public String getTransactionId() {
        // Null on an empty list rather than an exception; other entries are ignored.
        return bonusAccruals.isEmpty() ? null : bonusAccruals.get(0).getTransactionId();
    }

    /**
     * Задает ID транзакции первому элементу списка, создавая его при необходимости.
     * Для задания набора значений используйте {@link #getBonusAccruals() getBonusAccruals}
     *
     * @see #getBonusAccruals()
     *
     * @param transactionId ID транзакции.
     */
    public void setTransactionId(String transactionId) {
        // Creates a blank first entry through the no-arg BonusAccrual constructor when the list is
        // empty, so calling setAmount and then setTransactionId fills that same single entry.
        if (bonusAccruals.isEmpty()) {
            bonusAccruals.add(new BonusAccrual());
        }
        bonusAccruals.get(0).setTransactionId(transactionId);
    }

    /**
     * Задает сумму начисления первому элементу списка, создавая его при необходимости.
     * Для задания набора значений используйте {@link #getBonusAccruals() getBonusAccruals}
     *
     * @see #getBonusAccruals()
     *
     * @param amount Sum of accrued.
     */
    public void setAmount(BigDecimal amount) {
        if (bonusAccruals.isEmpty()) {
            bonusAccruals.add(new BonusAccrual());
        }
        // Only the first entry changes; with several processing levels the rest keep their
        // amounts.
        bonusAccruals.get(0).setAmount(amount);
    }

    /**
     * Возвращает сумму начисления первого элемента списка.
     * Для получения списка используйте {@link #getBonusAccruals() getBonusAccruals}
     *
     * @see #getBonusAccruals()
     *
     * @return Sum of accrued.
     */
    public BigDecimal getAmount() {
        return bonusAccruals.isEmpty() ? null : bonusAccruals.get(0).getAmount();
    }

    /**
     * Получить список транзакция и суммы начисления для каждого из уровней процессинга.
     *
     * @return список транзакция и суммы начисления.
     */
    public List<BonusAccrual> getBonusAccruals() {
        return bonusAccruals;
    }

    @Override
    public String toString() {
        return "BonusAccrualResult{"
                + "bonusAccruals=" + bonusAccruals
                + '}';
    }
}
