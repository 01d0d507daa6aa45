package ru.cynelin.start.server.kontur_market.data;

/**
 * Кассир чека для Контур.Маркета: табельный номер, ИНН и имя.
 */
public class Cashier {
    private String id;
    private String inn;
    private String name;

    public String getId() {
        return id;
    }

    public Cashier setId(String id) {
        this.id = id;
        return this;
    }

    public String getInn() {
        return inn;
    }

    public Cashier setInn(String inn) {
        this.inn = inn;
        return this;
    }

    public String getName() {
        return name;
    }

    public Cashier setName(String name) {
        this.name = name;
        return this;
    }
}
