package ru.cynelin.edo;

/**
 * Состояние документа ЭДО в списке документов и в фильтре по состоянию. ALL - пункт фильтра «все».
 */
public enum RawEdoDocStatus {
    NEW("Новые"),
    IN_PROGRESS("В обработке"),
    WAIT_FOR_CANCELLATION("Ожидают аннулирования"),
    CANCELLED("Аннулированные"),
    IN_ARCHIVE("В архиве"),
    ERROR("С ошибками"),
    ALL("Все");

    private final String description;

    RawEdoDocStatus(String description) {
        this.description = description;
    }

    /**
     * @return true для состояний, которые бывают у документа (все, кроме ALL)
     */
    public boolean displayable() {
        return this != ALL;
    }

    @Override
    public String toString() {
        return description;
    }
}
