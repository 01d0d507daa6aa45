package ru.cynelin.start.services.commandline;

/**
 * Команда не выполнилась: не запустилась, не уложилась во время или завершилась с ненулевым кодом.
 */
public class CommandLineException extends Exception {

    private final int exitCode;

    public CommandLineException(String message) {
        this(message, -1);
    }

    public CommandLineException(String message, int exitCode) {
        super(message);
        this.exitCode = exitCode;
    }

    public CommandLineException(String message, Throwable cause) {
        super(message, cause);
        this.exitCode = -1;
    }

    /** Код завершения команды; -1, если команда не завершилась сама */
    public int getExitCode() {
        return exitCode;
    }
}
