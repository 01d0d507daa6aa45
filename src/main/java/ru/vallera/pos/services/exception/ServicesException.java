package ru.vallera.pos.services.exception;

import ru.vallera.pos.CashException;
import ru.vallera.pos.check.PositionServiceEntity;

/**
 * Базовый класс исключения для сервисов.
 */
public class ServicesException extends CashException {
    /**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 2727638292431687392L;

	/**
     * Позиция инициировавшая исключение.
     */
    private PositionServiceEntity positionService;

    /**
     * Leaves positionService null, so getPositionService returns null.
     */
    public ServicesException(String message) {
        super(message);
    }

    /**
     * Use this when a specific position caused the failure. The position is kept for
     * getPositionService.
     */
    public ServicesException(String message, PositionServiceEntity positionService) {
        super(message);
        this.positionService = positionService;
    }

    /**
     * Получить позицию, которая инициировала создание исключения.
     * @return позиция
     */
    public PositionServiceEntity getPositionService() {
        return positionService;
    }
}
