/*
 * Payload that wraps the model code and readable name into one CashModel object.
 */
package ru.cynelin.start.server.hub.domain.who_am_i;

import ru.cynelin.domain.BaseRequestData;
import ru.cynelin.start.server.hub.domain.CashModel;

public class WhoAmIRequestData implements BaseRequestData {
    private CashModel model;

    public WhoAmIRequestData(String model, String readable) {
        this.model = new CashModel(model, readable);
    }
}
