package ru.vallera.viki.core.scenarios.acceptance.egais.rests;

/**
 * Что сделано с позицией акта остатков
 */
public enum EgaisActPositionEditResult {
    EDIT,
    DELETE,
    SPLIT
}
