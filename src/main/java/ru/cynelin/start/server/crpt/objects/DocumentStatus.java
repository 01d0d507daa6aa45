/*
 * Lists document processing states, each with a display text and a flag that marks the four
 * failure states. ofName turns a raw state name into a constant.
 */
package ru.cynelin.start.server.crpt.objects;

import java.util.stream.Stream;

public enum DocumentStatus {
    IN_PROGRESS("Проверяется", false),
    CHECKED_OK("Обработан", false),
    CHECKED_NOT_OK("Обработан с ошибками", true),
    PROCESSING_ERROR("Техническая ошибка", true),
    ACCEPTED("Принят", false),
    CANCELLED("Аннулирован", false),
    WAIT_ACCEPTANCE("Ожидает приёмку", false),
    /**
     * Shares its text with CHECKED_NOT_OK, so the description alone does not identify a state.
     */
    PARSE_ERROR("Обработан с ошибками", true),
    WAIT_PARTICIPANT_REGISTRATION("Ожидает регистрации участника в ГИС МТ", true),
    WAIT_FOR_CONTINUATION("Проверяется", false);

    private final String description;

    private final boolean wrong;

    DocumentStatus(String description, boolean wrong) {
        this.description = description;
        this.wrong = wrong;
    }

    public String getDescription() {
        return description;
    }

    public boolean isWrong() {
        return wrong;
    }

    /**
     * Matches the exact, case-sensitive constant name: "ACCEPTED" gives ACCEPTED, while
     * "accepted", null or an unknown name falls back to IN_PROGRESS.
     */
    public static DocumentStatus ofName(String value) {
        return Stream.of(DocumentStatus.values()).filter(e -> e.name().equals(value)).findFirst().orElse(IN_PROGRESS);
    }
}
