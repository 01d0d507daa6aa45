package ru.cynelin.lottery.domain.objects;

/**
 * Запрос проверки билета перед продажей.
 */
public class LotteryValidateParams {

    private final LotteryPurchaseData purchaseData;

    public LotteryValidateParams(LotteryPurchaseData purchaseData) {
        this.purchaseData = purchaseData;
    }

    public LotteryPurchaseData getPurchaseData() {
        return purchaseData;
    }
}
