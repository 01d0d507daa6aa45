package ru.vallera.viki.touch.scenarios.loader.first.factory;

/**
 * Ошибка обмена с сервером заводских тестов. Ошибка сети повторяема, ошибка протокола - нет.
 */
public class FactoryConfigurationException extends FactoryStepException {

    public FactoryConfigurationException(String message, boolean repeatable) {
        super(message, repeatable);
    }
}
