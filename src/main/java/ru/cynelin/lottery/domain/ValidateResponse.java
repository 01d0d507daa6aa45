package ru.cynelin.lottery.domain;

import java.math.BigDecimal;

/**
 * Результат проверки билета перед продажей: номер, цена и числа билета (через запятую).
 */
public class ValidateResponse {

    private String ticketNumber;
    private BigDecimal ticketPrice;
    private String numbers;
    private String addNumbers;

    public String getTicketNumber() {
        return ticketNumber;
    }

    public ValidateResponse setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
        return this;
    }

    public BigDecimal getTicketPrice() {
        return ticketPrice;
    }

    public ValidateResponse setTicketPrice(BigDecimal ticketPrice) {
        this.ticketPrice = ticketPrice;
        return this;
    }

    public String getNumbers() {
        return numbers;
    }

    public ValidateResponse setNumbers(String numbers) {
        this.numbers = numbers;
        return this;
    }

    public String getAddNumbers() {
        return addNumbers;
    }

    public ValidateResponse setAddNumbers(String addNumbers) {
        this.addNumbers = addNumbers;
        return this;
    }

    /** Числа билета для показа: основные, а через "|" - дополнительные */
    public String getNumbersAsString() {
        String main = numbers == null ? "" : numbers.replace(",", " ").trim();
        return addNumbers == null || addNumbers.trim().isEmpty() ? main : main + " | " + addNumbers.replace(",", " ").trim();
    }
}
