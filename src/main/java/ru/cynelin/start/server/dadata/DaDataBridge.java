package ru.cynelin.start.server.dadata;

import java.util.List;

import ru.cynelin.start.server.dadata.domain.Suggestion;
import ru.cynelin.start.server.hub.HubServerException;

/**
 * Подсказки DaData по организациям: поиск по ИНН и по строке.
 */
public interface DaDataBridge {

    void start();

    /**
     * Проверяет доступность сервиса и запоминает результат.
     */
    boolean checkOnline();

    /**
     * Организация с данным ИНН; null, если не найдена или сервис недоступен.
     */
    Suggestion requestSuggestionByInn(String inn) throws HubServerException;

    List<Suggestion> searchSuggestion(String searchString) throws HubServerException;
}
