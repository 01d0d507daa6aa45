/*
 * Hub request for the minimum retail price of an alcohol product.
 */
package ru.cynelin.start.server.hub.domain.mrp;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

import ru.vallera.pos.catalog.ProductSpiritsAlcoholTypeEntity;
import ru.cynelin.domain.BaseRequest;
import ru.cynelin.domain.HubMethodMapping;

public class MinRetailPriceRequest extends BaseRequest<MinRetailPriceResponse> {

    /**
     * vCode must not be null: the payload constructor reads its alcohol type code at once. The
     * response is typed as MinRetailPriceResponse.
     */
    public MinRetailPriceRequest(UUID guid,
                                 @NotNull ProductSpiritsAlcoholTypeEntity vCode,
                                 double alcoholContent,
                                 double alcoholVolume) {
        super(
                MinRetailPriceResponse.class,
                HubMethodMapping.GET_MIN_RETAIL_PRICE,
                guid,
                new MinRetailPriceRequestData(vCode, alcoholContent, alcoholVolume)
        );
    }
}
