package ru.cynelin.start.services.mission_control;

/**
 * Неполадка, из-за которой касса запустилась в режиме восстановления.
 */
public enum StartProblemType {

    JVM_NEED_UPDATE("Требуется обновить Java", "Установленная версия Java не подходит для работы кассы", false),
    POSTGRES_NOT_FOUND("Не найдена база данных PostgreSQL", "Установите PostgreSQL и перезапустите кассу", true),
    DB_NOT_STARTED("База данных не запускается", "Восстановите базу данных из резервной копии или создайте ее заново", true),
    DB_VERSION_GRATER_THAN_CASH("База данных новее программы", "Обновите программу кассы или создайте базу данных заново", true);

    private final String title;
    private final String description;
    private final boolean postgresProblem;

    StartProblemType(String title, String description, boolean postgresProblem) {
        this.title = title;
        this.description = description;
        this.postgresProblem = postgresProblem;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /** Неполадка связана с базой данных PostgreSQL */
    public boolean isPostgresProblem() {
        return postgresProblem;
    }
}
