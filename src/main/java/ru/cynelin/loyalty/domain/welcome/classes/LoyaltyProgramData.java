package ru.cynelin.loyalty.domain.welcome.classes;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * Действующая программа лояльности: идентификатор, вид и параметры.
 */
public class LoyaltyProgramData {

    @Schema(description = "Идентификатор программы")
    private String id;

    @Schema(description = "Вид программы")
    private LoyaltyProgramType type;

    @Schema(description = "Параметры программы")
    private LoyaltyProgramMeta meta;

    public String getId() {
        return id;
    }

    public LoyaltyProgramType getType() {
        return type;
    }

    public LoyaltyProgramMeta getMeta() {
        return meta;
    }
}
