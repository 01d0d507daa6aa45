package ru.vallera.viki.factory.data;

import java.util.HashMap;
import java.util.Map;

import ru.vallera.viki.factory.data.entities.FieldID;

/**
 * Результат заводского теста, который отправляется на сервер производства
 */
public class TestResult {

    private TestSessionID sessionID;
    private String operatorCard;
    private Map<FieldID, String> requiredFields = new HashMap<>();

    public TestSessionID getSessionID() {
        return sessionID;
    }

    public void setSessionID(TestSessionID sessionID) {
        this.sessionID = sessionID;
    }

    public String getOperatorCard() {
        return operatorCard;
    }

    public void setOperatorCard(String operatorCard) {
        this.operatorCard = operatorCard;
    }

    public Map<FieldID, String> getRequiredFields() {
        return requiredFields;
    }

    public void setRequiredFields(Map<FieldID, String> requiredFields) {
        this.requiredFields = new HashMap<>(requiredFields);
    }
}
