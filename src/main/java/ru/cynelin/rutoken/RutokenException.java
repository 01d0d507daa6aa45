package ru.cynelin.rutoken;

/**
 * Ошибка работы с ключом Рутокен; code - код ошибки библиотеки Рутокен (0, если ошибка не из библиотеки)
 */
public class RutokenException extends RuntimeException {

    private final int code;

    public RutokenException(String message) {
        this(message, 0);
    }

    public RutokenException(String message, int code) {
        super(code == 0 ? message : message + " (код ошибки " + code + ")");
        this.code = code;
    }

    public RutokenException(String message, Throwable cause) {
        super(message, cause);
        this.code = 0;
    }

    public int getCode() {
        return code;
    }
}
