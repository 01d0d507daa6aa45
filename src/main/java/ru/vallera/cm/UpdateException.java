package ru.vallera.cm;

/**
 * Ошибка обновления или восстановления файлов программы. Непроверяемое: бросается и из обходчиков
 * файлов, которые могут объявлять только IOException.
 */
public class UpdateException extends RuntimeException {
    private static final long serialVersionUID = -5030519467381924446L;

    public UpdateException(String message) {
        super(message);
    }

    public UpdateException(String message, Throwable cause) {
        super(message, cause);
    }
}
