package ru.cynelin.start.services.mission_control;

/**
 * Неполадка запуска кассы: вид и (при необходимости) подробности.
 */
public class StartProblem {

    private final StartProblemType type;
    private final String details;

    public StartProblem(StartProblemType type) {
        this(type, null);
    }

    public StartProblem(StartProblemType type, String details) {
        this.type = type;
        this.details = details;
    }

    public StartProblemType getType() {
        return type;
    }

    public String getTitle() {
        return type.getTitle();
    }

    /** Описание вида неполадки и подробности, если они есть */
    public String getDescription() {
        return details == null ? type.getDescription() : type.getDescription() + "\n" + details;
    }

    @Override
    public String toString() {
        return type + (details == null ? "" : ": " + details);
    }
}
