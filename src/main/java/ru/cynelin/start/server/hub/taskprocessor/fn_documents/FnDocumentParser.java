package ru.cynelin.start.server.hub.taskprocessor.fn_documents;

import ru.vallera.pos.CashException;
import ru.vallera.pos.fiscalprinter.FnDocument;

/**
 * Интерфейс парсера данных фискального документа в документ для кабинета.
 */
public interface FnDocumentParser {

    /**
     * Получить парсер по фискальному документу
     *
     * @param fnDocument {@link FnDocument}
     * @param optionInfoActivated флаг активации опции передачи информации о маркированном товаре.
     * @return {@link FnDocumentParser}
     */
    static FnDocumentParser getByDocument(FnDocument fnDocument, boolean optionInfoActivated) {
        // A null document is rejected here with a clear message, because the switch below would
        // otherwise fail with a NullPointerException.
        if (fnDocument == null) {
            throw new IllegalArgumentException("Данные документа отсутствуют");
        }
        // Correction and BSO documents share the purchase parser. Only that parser takes the
        // marking option flag. Any type not listed fails with CashException.
        switch (fnDocument.getType()) {
            case RECEIPT:
            case CORRECTION:
            case BSO:
            case BSO_CORRECTION:
                return new FnPurchaseParser(fnDocument, optionInfoActivated);
            case OPEN_SHIFT:
            case CLOSE_SHIFT:
                return new FnShiftParser(fnDocument);
            case REGISTRATION:
            case CHANGE_PARAMETERS:
            case CLOSE_FN:
                return new FnRegistrationParser(fnDocument);
            default:
                throw new CashException("Не поддерживаемый тип документа");
        }
    }

    /**
     * Парсинг фискального документа
     *
     * @return {@link FnDocumentWithType}
     */
    FnDocumentWithType parse();
}
