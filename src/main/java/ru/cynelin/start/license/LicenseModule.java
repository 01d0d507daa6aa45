package ru.cynelin.start.license;

/**
 * Активация ключей лицензий через сервер лицензий.
 */
public interface LicenseModule {

    /** Используется ли сервер лицензий (иначе ключи активирует Кабинет) */
    boolean isUse();

    /**
     * Запрашивает у сервера длинный (криптографический) ключ для кода активации key.
     *
     * @return ключ для записи в ККТ
     */
    String activate(String key) throws Exception;

    /** Сообщает серверу, что ключ cryptoKey записан в ККТ */
    void approve(String key, String cryptoKey) throws Exception;
}
