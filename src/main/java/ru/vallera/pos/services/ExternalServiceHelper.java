package ru.vallera.pos.services;

import ru.vallera.pos.services.exception.ExternalServiceException;

/**
 * Класс который инициализируется для настройки специальной поддержки работы с внешним процессингом.
 */
public interface ExternalServiceHelper {
    /**
     * The format of data is up to the implementation. Failures are thrown as
     * ExternalServiceException.
     */
    public void init(String data) throws ExternalServiceException;
}
