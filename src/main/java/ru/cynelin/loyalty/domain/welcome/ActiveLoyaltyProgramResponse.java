package ru.cynelin.loyalty.domain.welcome;

import java.util.ArrayList;
import java.util.List;

import ru.cynelin.loyalty.domain.welcome.classes.LoyaltyProgramData;

/**
 * Действующие программы лояльности магазина.
 */
public class ActiveLoyaltyProgramResponse {

    private int total;
    private List<LoyaltyProgramData> data = new ArrayList<>();

    public int getTotal() {
        return total;
    }

    public ActiveLoyaltyProgramResponse setTotal(int total) {
        this.total = total;
        return this;
    }

    public List<LoyaltyProgramData> getData() {
        return data;
    }

    public ActiveLoyaltyProgramResponse setData(List<LoyaltyProgramData> data) {
        this.data = data == null ? new ArrayList<>() : data;
        return this;
    }
}
