package ru.cynelin.start.services.script;

/**
 * Служебные действия операционной системы кассы, выполняемые ее скриптами.
 */
public interface CashScriptService {

    /** Сбрасывает кэш файловой системы на диск */
    void syncFileSystem();

    /** Сохраняет файл лицензии кассы в защищенную область */
    void saveLicense();

    /** Запускает восстановление системы кассы скриптом восстановления (когда база кассы не создана) */
    void recoverySystem();
}
