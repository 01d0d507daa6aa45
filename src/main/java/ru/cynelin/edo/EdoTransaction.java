package ru.cynelin.edo;

/**
 * Транзакция документооборота ЭДО. Код транзакции - имя константы.
 * Префиксы - начало имени файла (ИдФайл) документа, который покупатель формирует в этой транзакции:
 * filePrefix для старых версий форматов, newFilePrefix для версий, где вторая часть имени начинается с N.
 */
public enum EdoTransaction {
    /** Титул продавца (основной документ) */
    MainDocument("ON_SCHFDOPPR", "ON_NSCHFDOPPR"),
    /** Извещение о получении */
    ReceiveNotice("DP_IZVPOL", "DP_IZVPOL"),
    /** Титул покупателя УПД */
    CustomerInformation("ON_SCHFDOPPOK", "ON_NSCHFDOPPOK"),
    /** Титул покупателя УПД с функцией ДОП */
    CustomerInformationExpInvoice("ON_SCHFDOPPOK", "ON_NSCHFDOPPOK"),
    /** Титул покупателя УКД */
    CustomerInformationCorrection("ON_KORSCHFDOPPOK", "ON_NKORSCHFDOPPOK"),
    /** Титул покупателя УКД с функцией ДИС */
    CustomerInformationCorrectionExpInvoice("ON_KORSCHFDOPPOK", "ON_NKORSCHFDOPPOK"),
    /** Уведомление об уточнении */
    CorrectionNotice("DP_UVUTOCH", "DP_UVUTOCH"),
    /** Подпись основного документа */
    MainDocumentResign("DP_IZVPOL", "DP_IZVPOL"),
    /** Отказ в подписи основного документа */
    MainDocumentReject("DP_UVUTOCH", "DP_UVUTOCH"),
    /** Предложение об аннулировании */
    CancellationOffer("DP_PRANNUL", "DP_PRANNUL"),
    /** Подпись предложения об аннулировании */
    CancellationOfferResign("DP_IZVPOL", "DP_IZVPOL"),
    /** Отказ в аннулировании */
    CancellationOfferReject("DP_UVUTOCH", "DP_UVUTOCH");

    private final String filePrefix;
    private final String newFilePrefix;

    EdoTransaction(String filePrefix, String newFilePrefix) {
        this.filePrefix = filePrefix;
        this.newFilePrefix = newFilePrefix;
    }

    public String getCode() {
        return name();
    }

    public String getFilePrefix() {
        return filePrefix;
    }

    public String getNewFilePrefix() {
        return newFilePrefix;
    }

    /**
     * @return транзакция с этим кодом или null
     */
    public static EdoTransaction ofCode(String code) {
        for (EdoTransaction transaction : values()) {
            if (transaction.name().equals(code)) {
                return transaction;
            }
        }
        return null;
    }
}
