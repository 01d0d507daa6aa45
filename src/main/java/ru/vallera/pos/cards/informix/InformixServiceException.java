package ru.vallera.pos.cards.informix;

import ru.vallera.pos.services.exception.ExternalServiceException;

/**
 * представляет собой ошибку сервиса бонсов Informix, обусловленную обращением к нему
 */
public class InformixServiceException extends ExternalServiceException {
    /**
     * Создание исключения с сообщением.
     *
     * @param message сообщение
     */
    public InformixServiceException(String message) {
        // Declared by InformixService.getBalanceOffline, whereas refundBonuses declares
        // CardsException instead.
        super(message);
    }

    /**
     * Создание исключения с сообщением и исключением обслуживания.
     *
     * @param message сообщение
     * @param cause   исключение обслуживания
     */
    public InformixServiceException(String message, Throwable cause) {
        super(message, cause);
    }

}
