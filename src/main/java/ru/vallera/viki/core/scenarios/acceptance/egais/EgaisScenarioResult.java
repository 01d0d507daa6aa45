package ru.vallera.viki.core.scenarios.acceptance.egais;

/**
 * Чем закончился экран документа ЕГАИС
 */
public enum EgaisScenarioResult {
    /** документ обработан */
    COMPLETE,
    /** документ нужно перечитать */
    REFRESH,
    /** возврат к списку без изменений */
    RETURN
}
