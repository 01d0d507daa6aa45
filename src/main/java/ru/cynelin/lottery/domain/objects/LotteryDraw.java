package ru.cynelin.lottery.domain.objects;

import java.time.LocalDateTime;

/**
 * Тираж лотереи.
 */
public class LotteryDraw {

    private String drawNumber;
    private LocalDateTime drawDate;
    private LocalDateTime salesDeadline;

    public String getDrawNumber() {
        return drawNumber;
    }

    public LotteryDraw setDrawNumber(String drawNumber) {
        this.drawNumber = drawNumber;
        return this;
    }

    public LocalDateTime getDrawDate() {
        return drawDate;
    }

    public LotteryDraw setDrawDate(LocalDateTime drawDate) {
        this.drawDate = drawDate;
        return this;
    }

    public LocalDateTime getSalesDeadline() {
        return salesDeadline;
    }

    public LotteryDraw setSalesDeadline(LocalDateTime salesDeadline) {
        this.salesDeadline = salesDeadline;
        return this;
    }

}
