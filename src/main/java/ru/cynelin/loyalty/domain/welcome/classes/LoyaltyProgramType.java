package ru.cynelin.loyalty.domain.welcome.classes;

/**
 * Вид программы лояльности. Имена констант совпадают с именами в JSON.
 */
public enum LoyaltyProgramType {
    Bonuses("Бонусная программа"),
    AccumulationBasedThresholds("Накопительная скидка");

    private final String description;

    LoyaltyProgramType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
