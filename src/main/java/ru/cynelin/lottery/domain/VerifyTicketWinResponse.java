package ru.cynelin.lottery.domain;

import java.math.BigDecimal;

import ru.cynelin.lottery.domain.objects.LotteryPayStatus;
import ru.cynelin.lottery.domain.objects.LotteryTicketStatus;

/**
 * Результат проверки выигрыша по билету.
 */
public class VerifyTicketWinResponse {

    private String ticketNumber;
    private String productDescription;
    private String phoneNumber;
    private LotteryTicketStatus ticketStatus;
    private LotteryPayStatus payStatus;
    private BigDecimal ticketPrize = BigDecimal.ZERO;

    public String getTicketNumber() {
        return ticketNumber;
    }

    public VerifyTicketWinResponse setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
        return this;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public VerifyTicketWinResponse setProductDescription(String productDescription) {
        this.productDescription = productDescription;
        return this;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public VerifyTicketWinResponse setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public LotteryTicketStatus getTicketStatus() {
        return ticketStatus;
    }

    public VerifyTicketWinResponse setTicketStatus(LotteryTicketStatus ticketStatus) {
        this.ticketStatus = ticketStatus;
        return this;
    }

    public LotteryPayStatus getPayStatus() {
        return payStatus;
    }

    public VerifyTicketWinResponse setPayStatus(LotteryPayStatus payStatus) {
        this.payStatus = payStatus;
        return this;
    }

    public BigDecimal getTicketPrize() {
        return ticketPrize;
    }

    public VerifyTicketWinResponse setTicketPrize(BigDecimal ticketPrize) {
        this.ticketPrize = ticketPrize;
        return this;
    }

    /** Выигрыш в копейках */
    public long getTicketPrizeLong() {
        return ticketPrize == null ? 0 : ticketPrize.movePointRight(2).longValue();
    }
}
