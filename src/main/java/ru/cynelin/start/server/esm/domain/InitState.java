/*
 * Immutable progress event for one initialization Step. The private constructor limits creation to
 * the three factories, so each event pairs its state with a message.
 */
package ru.cynelin.start.server.esm.domain;

public class InitState {
    private final Step step;
    private final String message;
    private final EsmInitState state;

    private InitState(Step step, String message, EsmInitState state) {
        this.message = message;
        this.state = state;
        this.step = step;
    }

    public static InitState complete(Step step) {
        // complete always uses a fixed done text, while executing and fail take the caller's
        // message.
        return new InitState(step, "Выполнено", EsmInitState.COMPLETE);
    }
    public static InitState executing(Step step, String message) {
        return new InitState(step, message, EsmInitState.EXECUTING);
    }
    public static InitState fail(Step step, String message) {
        return new InitState(step, message, EsmInitState.FAIL);
    }

    public String getMessage() {
        return message;
    }

    public EsmInitState getState() {
        return state;
    }

    public Step getStep() {
        return step;
    }
}
