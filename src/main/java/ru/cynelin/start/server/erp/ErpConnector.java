/*
 * Declares a connector that is also a hardware module. It holds activity, registration, UUID and
 * connection-type state, and turns request data into JSON. It runs typed requests whose responses
 * extend HubBaseResponse. It also sends documents, counters, invoices and products, and reports
 * status changes to one StatusListener.
 */
package ru.cynelin.start.server.erp;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;

import ru.vallera.pos.HardwareModule;
import ru.vallera.pos.expirable.HubSendingDocument;
import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.BaseRequestData;
import ru.cynelin.server.ConnectionType;
import ru.cynelin.start.server.hub.domain.HubBaseResponse;

public interface ErpConnector extends HardwareModule {

    boolean isActive();

    void setActive(boolean active);

    boolean isRegistered();

    /**
     * Kept as a separate method next to isRegistered so callers can test the negative directly.
     */
    boolean isNotRegistered();

    default <T extends HubBaseResponse, R extends BaseRequest<T>> T processTasks(R request) {
        // Passes a predicate that returns false for every connector, so callers that never want a
        // retry decision need not build one.
        return processTasks(request, i -> false);
    }

    <T extends HubBaseResponse, R extends BaseRequest<T>> T processTasks(R request, Predicate<ErpConnector> needRetryConditionFunction);

    UUID getErpUUID();

    void setErpUUID(UUID erpUUID);

    JsonNode prepareData(BaseRequestData data);

    ConnectionType getConnectionType();

    void setConnectionType(ConnectionType connectionType);

    void setStatusListener(StatusListener statusListener);

    void sendDocumentsAndCounters(boolean skipDeviceSettings);

    void sendInvoice(HubSendingDocument document, final Consumer<HubSendingDocument> callback);

    void sendProducts();

    boolean isByClosedShifts();

    void setByClosedShifts(boolean value);
}
