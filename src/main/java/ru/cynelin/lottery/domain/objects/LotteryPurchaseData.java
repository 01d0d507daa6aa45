package ru.cynelin.lottery.domain.objects;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * Данные продажи или выплаты по лотерейному билету, из которых строится позиция чека.
 * Числа билета хранятся строкой через запятую.
 */
public class LotteryPurchaseData {

    private LotteryProduct lotteryProduct;
    private LotteryOperationType operationType = LotteryOperationType.SALE;
    private String operationId;
    private String paymentId;
    private String userInfo;
    private String phoneNumber;
    private String drawNumber;
    private String ticketNumber;
    private BigDecimal ticketPrice;
    private String numbers;
    private String addNumbers;
    private String numbersFormatted;
    private String slip;

    public LotteryProduct getLotteryProduct() {
        return lotteryProduct;
    }

    public LotteryPurchaseData setLotteryProduct(LotteryProduct lotteryProduct) {
        this.lotteryProduct = lotteryProduct;
        return this;
    }

    public LotteryOperationType getOperationType() {
        return operationType;
    }

    public LotteryPurchaseData setOperationType(LotteryOperationType operationType) {
        this.operationType = operationType;
        return this;
    }

    public String getOperationId() {
        return operationId;
    }

    public LotteryPurchaseData setOperationId(String operationId) {
        this.operationId = operationId;
        return this;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public LotteryPurchaseData setPaymentId(String paymentId) {
        this.paymentId = paymentId;
        return this;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public LotteryPurchaseData setUserInfo(String userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public LotteryPurchaseData setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public String getDrawNumber() {
        return drawNumber;
    }

    public LotteryPurchaseData setDrawNumber(String drawNumber) {
        this.drawNumber = drawNumber;
        return this;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public LotteryPurchaseData setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
        return this;
    }

    public BigDecimal getTicketPrice() {
        return ticketPrice;
    }

    public LotteryPurchaseData setTicketPrice(BigDecimal ticketPrice) {
        this.ticketPrice = ticketPrice;
        return this;
    }

    public String getNumbers() {
        return numbers;
    }

    public LotteryPurchaseData setNumbers(String numbers) {
        this.numbers = numbers;
        return this;
    }

    public String getAddNumbers() {
        return addNumbers;
    }

    public LotteryPurchaseData setAddNumbers(String addNumbers) {
        this.addNumbers = addNumbers;
        return this;
    }

    public String getNumbersFormatted() {
        return numbersFormatted;
    }

    public LotteryPurchaseData setNumbersFormatted(String numbersFormatted) {
        this.numbersFormatted = numbersFormatted;
        return this;
    }

    public String getSlip() {
        return slip;
    }

    public LotteryPurchaseData setSlip(String slip) {
        this.slip = slip;
        return this;
    }

    public List<String> getNumbersAsList() {
        return toList(numbers);
    }

    public List<String> getAddNumbersAsList() {
        return toList(addNumbers);
    }

    private static List<String> toList(String value) {
        return StringUtils.isBlank(value) ? Collections.emptyList()
                : Arrays.stream(value.split(",")).map(String::trim).filter(StringUtils::isNotEmpty).collect(Collectors.toList());
    }

    /** Покупатель подписывает заявку на билет тиражной лотереи при продаже */
    public boolean needSign() {
        return operationType == LotteryOperationType.SALE && lotteryProduct != null
                && lotteryProduct.getProductType() != LotteryProductType.INSTANTLY_LOTTERY;
    }
}
