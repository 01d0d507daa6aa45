/*
 * Contract for a hardware module that looks up catalog information about a product by its barcode.
 */
package ru.cynelin.start.server.national_catalog;

import ru.vallera.pos.HardwareModule;
import ru.cynelin.start.server.national_catalog.domain.CatalogInfoResponse;

public interface NationalCatalogConnector extends HardwareModule {
    CatalogInfoResponse getCatalogInfo (String barcode);

}
