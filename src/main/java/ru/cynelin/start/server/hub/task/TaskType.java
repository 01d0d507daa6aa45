/*
 * Lists every kind of task, each with a JSON name, a version number and the TaskProcessor class
 * registered for it. parse turns a stored type string back into a constant, and toTypeVersionMap
 * builds a name-to-version table from all constants. Each JSON name here is the constant name in
 * lowercase, the same form TaskResult stores, so parse and the JSON names agree.
 */
package ru.cynelin.start.server.hub.task;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import ru.cynelin.start.server.hub.taskprocessor.BindProductTaskProcessor;
import ru.cynelin.start.server.hub.taskprocessor.CreateCertificateRequestTaskProcessor;
import ru.cynelin.start.server.hub.taskprocessor.DeleteCashierTaskProcessor;
import ru.cynelin.start.server.hub.taskprocessor.DeleteDiscountTaskProcessor;
import ru.cynelin.start.server.hub.taskprocessor.DeleteProductTaskProcessor;
import ru.cynelin.start.server.hub.taskprocessor.ExternalPurchaseProcessor;
import ru.cynelin.start.server.hub.taskprocessor.FnDocumentRequestProcessor;
import ru.cynelin.start.server.hub.taskprocessor.Form1RequestProcessor;
import ru.cynelin.start.server.hub.taskprocessor.ImportCertificateTaskProcessor;
import ru.cynelin.start.server.hub.taskprocessor.InvoicesRequestProcessor;
import ru.cynelin.start.server.hub.taskprocessor.KeyActivationTaskProcessor;
import ru.cynelin.start.server.hub.taskprocessor.ModifyBannerRequestProcessor;
import ru.cynelin.start.server.hub.taskprocessor.PingRequestProcessor;
import ru.cynelin.start.server.hub.taskprocessor.ProductsRequestProcessor;
import ru.cynelin.start.server.hub.taskprocessor.PublishLogTaskProcessor;
import ru.cynelin.start.server.hub.taskprocessor.RegistrationTaskProcessor;
import ru.cynelin.start.server.hub.taskprocessor.RequestUTMProcessor;
import ru.cynelin.start.server.hub.taskprocessor.ShiftDocumentsRequestProcessor;
import ru.cynelin.start.server.hub.taskprocessor.TaskProcessor;
import ru.cynelin.start.server.hub.taskprocessor.UpsertCashierTaskProcessor;
import ru.cynelin.start.server.hub.taskprocessor.UpsertDiscountTaskProcessor;
import ru.cynelin.start.server.hub.taskprocessor.UpsertMinRetailPriceProcessor;
import ru.cynelin.start.server.hub.taskprocessor.UpsertProductTaskProcessor;
import ru.cynelin.start.server.hub.taskprocessor.UpsertTilesProcessor;
import ru.cynelin.start.server.hub.taskprocessor.VNCRequestTaskProcessor;

public enum TaskType {
    @JsonProperty("upsert_product") UPSERT_PRODUCT(8, UpsertProductTaskProcessor.class),
    @JsonProperty("bind_product") BIND_PRODUCT(1, BindProductTaskProcessor.class),
    @JsonProperty("delete_product") DELETE_PRODUCT(1, DeleteProductTaskProcessor.class),
    @JsonProperty("upsert_discount") UPSERT_DISCOUNT(1, UpsertDiscountTaskProcessor.class),
    @JsonProperty("delete_discount") DELETE_DISCOUNT(1, DeleteDiscountTaskProcessor.class),
    @JsonProperty("publish_log") PUBLISH_LOG(1, PublishLogTaskProcessor.class),
    @JsonProperty("vnc_request") VNC_REQUEST(1, VNCRequestTaskProcessor.class),
    /**
     * REGISTRATION, EXTERNAL_PURCHASE and UPSERT_PRODUCT carry versions above 1; every other
     * constant is at 1.
     */
    @JsonProperty("registration") REGISTRATION(5, RegistrationTaskProcessor.class),
    @JsonProperty("key_activation") KEY_ACTIVATION(1, KeyActivationTaskProcessor.class),
    @JsonProperty("create_certificate_request") CREATE_CERTIFICATE_REQUEST(1, CreateCertificateRequestTaskProcessor.class),
    @JsonProperty("import_certificate") IMPORT_CERTIFICATE(1, ImportCertificateTaskProcessor.class),
    @JsonProperty("upsert_cashier") UPSERT_CASHIER(1, UpsertCashierTaskProcessor.class),
    @JsonProperty("delete_cashier") DELETE_CASHIER(1, DeleteCashierTaskProcessor.class),
    @JsonProperty("update_mrp_tables") UPDATE_MRP_TABLES(1, UpsertMinRetailPriceProcessor.class),
    @JsonProperty("external_purchase") EXTERNAL_PURCHASE(3, ExternalPurchaseProcessor.class),
    @JsonProperty("form_1_request") FORM_1_REQUEST(1, Form1RequestProcessor.class),
    @JsonProperty("fn_document_request") FN_DOCUMENT_REQUEST(1, FnDocumentRequestProcessor.class),
    @JsonProperty("shift_documents_request") SHIFT_DOCUMENTS_REQUEST(1, ShiftDocumentsRequestProcessor.class),
    @JsonProperty("invoices_request") INVOICES_REQUEST(1, InvoicesRequestProcessor.class),
    @JsonProperty("products_request") PRODUCTS_REQUEST(1, ProductsRequestProcessor.class),
    @JsonProperty("modify_banner") MODIFY_BANNER(1, ModifyBannerRequestProcessor.class),
    @JsonProperty("ping") PING(1, PingRequestProcessor.class),
    @JsonProperty("request_utm") REQUEST_UTM(1, RequestUTMProcessor.class),
    @JsonProperty("upsert_tiles") UPSERT_TILES(1, UpsertTilesProcessor.class)
    ;

    /**
     * Stored boxed, though the constructor takes an int, so it is never null.
     */
    private final Integer version;
    private final Class<? extends TaskProcessor> taskProcessor;

    TaskType(int version, Class<? extends TaskProcessor> taskProcessor) {
        this.version = version;
        this.taskProcessor = taskProcessor;
    }

    public static TaskType parse(String taskType) {
        return Arrays.stream(TaskType.values())
                .filter(e -> e.name().equalsIgnoreCase(taskType))
                .findFirst()
                .orElse(null);
    }

    public Integer getVersion() {
        return version;
    }

    /**
     * Returns the class, not an instance; creating the processor is left to the caller.
     */
    public Class<? extends TaskProcessor> getProcessorClass() {
        return taskProcessor;
    }

    /**
     * Keys are lowercase constant names; for example, upsert_product maps to 8 and registration to
     * 5. Collectors.toMap would throw on a duplicate key, but constant names are unique, so each
     * of the 24 constants yields one entry. No ordering of the map is promised.
     */
    public static Map<String, Integer> toTypeVersionMap() {
        return Arrays.stream(TaskType.values())
                .collect(Collectors.toMap(
                        t -> t.name().toLowerCase(),
                        TaskType::getVersion
                ));
    }
}
