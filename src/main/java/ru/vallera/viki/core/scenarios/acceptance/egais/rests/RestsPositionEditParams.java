package ru.vallera.viki.core.scenarios.acceptance.egais.rests;

import ru.vallera.pos.egais.rests.EgaisRestsActPosition;

/**
 * Позиция акта остатков для редактирования
 */
public class RestsPositionEditParams {

    private final EgaisRestsActPosition position;
    private final boolean splitAvailable;

    public RestsPositionEditParams(EgaisRestsActPosition position) {
        this(position, false);
    }

    /**
     * @param splitAvailable true - позицию можно разделить
     */
    public RestsPositionEditParams(EgaisRestsActPosition position, boolean splitAvailable) {
        this.position = position;
        this.splitAvailable = splitAvailable;
    }

    public EgaisRestsActPosition getPosition() {
        return position;
    }

    public boolean isSplitAvailable() {
        return splitAvailable;
    }
}
