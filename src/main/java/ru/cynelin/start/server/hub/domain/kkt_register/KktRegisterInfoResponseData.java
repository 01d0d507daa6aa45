/*
 * Payload with shop and KKT registration details, plus a check that the registration data is
 * complete.
 */
package ru.cynelin.start.server.hub.domain.kkt_register;

import java.io.Serializable;

import ru.cynelin.start.server.hub.domain.cash_info.KKTRegistrationInfo;
import ru.cynelin.start.server.hub.domain.cash_info.ShopInfo;

public class KktRegisterInfoResponseData implements Serializable {
    private static final long serialVersionUID = -1000L;

    private ShopInfo shopInfo;
    private KKTRegistrationInfo kktRegistrationInfo;

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public KKTRegistrationInfo getKktRegistrationInfo() {
        return kktRegistrationInfo;
    }

    /**
     * True only when the shop info, the registration info and its registry number are all present.
     * Left-to-right short-circuiting means getRegistryNumber is called only when the registration
     * info exists, so no NullPointerException is thrown.
     */
    public boolean hasKktRegisterInfo() {
        return shopInfo != null
                && kktRegistrationInfo != null
                && kktRegistrationInfo.getRegistryNumber() != null;
    }
}
