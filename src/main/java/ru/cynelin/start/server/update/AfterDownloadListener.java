/*
 * Immutable bundle passed to an UpdateProduct's after-download callback, holding the product, the
 * patch data it was downloaded from and a consumer for text messages.
 */
package ru.cynelin.start.server.update;

import java.util.function.Consumer;

import org.apache.commons.lang3.ObjectUtils;

import ru.cynelin.start.server.update.domain.update_list.PatchResponseData;

public class AfterDownloadListener {
    private final UpdateProduct product;
    private final PatchResponseData patchData;
    private final Consumer<String> messageConsumer;

    public AfterDownloadListener(UpdateProduct product, PatchResponseData patchData, Consumer<String> messageConsumer) {
        this.product = product;
        this.patchData = patchData;
        // A null consumer becomes a no-op, so callbacks can call getMessageConsumer().accept(...)
        // without checking for null.
        this.messageConsumer = ObjectUtils.defaultIfNull(messageConsumer, s -> {});
    }

    public UpdateProduct getProduct() {
        return product;
    }

    public PatchResponseData getPatchData() {
        return patchData;
    }

    public Consumer<String> getMessageConsumer() {
        return messageConsumer;
    }
}
