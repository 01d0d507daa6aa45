package ru.vallera.viki.factory.assembly.fm;

/**
 * Подключение к фискальному модулю на заводском тесте
 */
public interface FMConnector extends AutoCloseable {

    /**
     * @return порт, к которому подключен модуль
     */
    String getPort();

    @Override
    void close();
}
