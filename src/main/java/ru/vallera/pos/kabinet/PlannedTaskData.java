package ru.vallera.pos.kabinet;

import java.time.LocalDate;

/**
 * Отложенное задание: дата выполнения, вид и данные задания (JSON)
 */
public class PlannedTaskData {

    private final LocalDate executeDate;
    private final PlannedTaskType type;
    private final String data;

    public PlannedTaskData(LocalDate executeDate, PlannedTaskType type, String data) {
        this.executeDate = executeDate;
        this.type = type;
        this.data = data;
    }

    public LocalDate getExecuteDate() {
        return executeDate;
    }

    public PlannedTaskType getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
