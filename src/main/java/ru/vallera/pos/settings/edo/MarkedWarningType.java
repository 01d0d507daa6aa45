package ru.vallera.pos.settings.edo;

/**
 * Как предупреждать о маркированном товаре в чеке
 */
public enum MarkedWarningType {
    /** не предупреждать */
    NONE,
    /** выделять позицию */
    HIGHLIGHT;

    /**
     * @return true - не предупреждать
     */
    public boolean none() {
        return this == NONE;
    }
}
