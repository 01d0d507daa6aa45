package ru.vallera.viki.factory.data;

/**
 * Ответ сервера производства с ключом активации
 */
public class KeyActivationResponse {

    private String key;

    public String getKey() {
        return key;
    }
}
