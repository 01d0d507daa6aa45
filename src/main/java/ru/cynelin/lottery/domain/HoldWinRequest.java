package ru.cynelin.lottery.domain;

import java.math.BigDecimal;
import java.util.UUID;

/**
 * Запрос резервирования выплаты выигрыша. Идентификатор операции создается вместе с запросом.
 */
public class HoldWinRequest {

    private final String operationId = UUID.randomUUID().toString();
    private final String userInfo;
    private final String ticketNumber;
    private final String verificationCode;
    private final BigDecimal prize;

    public HoldWinRequest(String userInfo, String ticketNumber, String verificationCode, BigDecimal prize) {
        this.userInfo = userInfo;
        this.ticketNumber = ticketNumber;
        this.verificationCode = verificationCode;
        this.prize = prize;
    }

    public String getOperationId() {
        return operationId;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public BigDecimal getPrize() {
        return prize;
    }
}
