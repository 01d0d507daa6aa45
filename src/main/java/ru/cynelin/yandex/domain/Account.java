package ru.cynelin.yandex.domain;

/**
 * Счет зачисления СБП.
 */
public class Account {

    private String key;
    private String name;
    private String description;
    /** Счет действует: на неактивный счет оплату принять нельзя */
    private boolean active;

    public String getKey() {
        return key;
    }

    public Account setKey(String key) {
        this.key = key;
        return this;
    }

    public String getName() {
        return name;
    }

    public Account setName(String name) {
        this.name = name;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public Account setDescription(String description) {
        this.description = description;
        return this;
    }

    public boolean isActive() {
        return active;
    }

    public Account setActive(boolean active) {
        this.active = active;
        return this;
    }
}
