/*
 * Maps each POS exit status to a fixed integer code, for example RESTART to 9, returned by
 * getCode.
 */
package ru.vallera.pos;

/**
 * Коды возврата POS-продукта
 *
 */
public enum ExitStatus {

    SHUTDOWN(10), RESTART(9), ERROR(-1), PROCEED_WORK(2), SHUTDOWN_AND_RESTART(11), SYSTEM_CONSOLE(12);

    private int code = -1;

    private ExitStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }


}
