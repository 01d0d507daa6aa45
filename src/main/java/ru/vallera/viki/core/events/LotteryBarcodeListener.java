package ru.vallera.viki.core.events;

import ru.vallera.viki.core.scenarios.purchase.lottery.LotteryBarcode;

/**
 * Слушатель считывания лотерейного штрих кода
 */
public interface LotteryBarcodeListener {

    /**
     * Считан лотерейный штрих-код
     *
     * @param barcode лотерейный штрих-код
     */
    void onLotteryBarcode(LotteryBarcode barcode);
}
