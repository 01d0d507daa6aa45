/*
 * Unchecked factory-step failure with a repeatable flag; it defaults to true, and only the
 * message-and-boolean constructor can clear it.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory;

public class FactoryStepException extends RuntimeException {

    private boolean repeatable = true;

    public FactoryStepException(String message, boolean repeatable) {
        super(message);
        this.repeatable = repeatable;
    }

    public FactoryStepException(String message) {
        super(message);
    }

    public FactoryStepException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Read by FactoryStepRepeatScenarioImpl to decide whether a repeat action is offered.
     */
    public boolean isRepeatable() {
        return repeatable;
    }
}
