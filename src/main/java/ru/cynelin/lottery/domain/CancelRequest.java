package ru.cynelin.lottery.domain;

/**
 * Запрос отмены продажи билета.
 */
public class CancelRequest {

    private final String productCode;
    private final String ticketNumber;
    private final String operationId;

    public CancelRequest(String productCode, String ticketNumber, String operationId) {
        this.productCode = productCode;
        this.ticketNumber = ticketNumber;
        this.operationId = operationId;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public String getOperationId() {
        return operationId;
    }
}
