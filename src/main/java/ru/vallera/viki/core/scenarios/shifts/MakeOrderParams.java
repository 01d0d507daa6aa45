/*
 * Holds the data MakeOrderScenario is typed on: a promo code, message, tag, header, user message
 * and a flag saying whether a request must be sent. Two public constructors delegate to the
 * private one, which sets the header from V.L and always marks a request as needed. The taskData
 * constructor instead takes its values from the task. There is no setter, so header changes only
 * inside that constructor.
 */
package ru.vallera.viki.core.scenarios.shifts;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

import ru.vallera.pos.kabinet.BannerTextDialogInfo;
import ru.vallera.pos.kabinet.ModifyBannerTaskData;
import ru.vallera.viki.gwt.core.client.dto.BannerType;
import ru.vallera.viki.lang.V;

public class MakeOrderParams {
    private final String promoCode;
    private final String message;
    private final String tag;
    private String header;
    private final boolean sendRequestRequired;
    private final String userMessage;

    public MakeOrderParams(BannerType bannerType, String userMessage) {
        this(bannerType.getPromocode(), V.L("OrderCreation.Dialog.Description"), bannerType.getTag(), userMessage);
    }

    public MakeOrderParams(String message, String tag) {
        this(null, message, tag, null);
    }

    public MakeOrderParams(BannerType bannerType, ModifyBannerTaskData taskData) {
        promoCode = taskData.getPromoCode();
        userMessage = null;
        header = V.L("OrderCreation.Dialog.Header");

        BannerTextDialogInfo bannerInfo = taskData.getBannerTextDialogInfo();
        // A request is needed only when taskData has no BannerTextDialogInfo. In that case the
        // description text and a tag are used; otherwise the banner's own text is used and tag
        // stays null.
        this.sendRequestRequired = bannerInfo == null;

        if (sendRequestRequired) {
            message = V.L("OrderCreation.Dialog.Description");
            // The task's tag is used, and bannerType's tag is the fallback only when the task's
            // tag is null.
            tag = ObjectUtils.defaultIfNull(taskData.getTag(), bannerType.getTag());
        } else {
            // A blank or null banner header keeps the default header set above.
            if (StringUtils.isNotBlank(bannerInfo.getHeader())) {
                this.header = bannerInfo.getHeader();
            }

            this.message = bannerInfo.getText();
            this.tag = null;
        }
    }

    private MakeOrderParams(String promoCode, String message, String tag, String userMessage) {
        this.promoCode = promoCode;
        this.message = message;
        this.tag = tag;
        this.userMessage = userMessage;
        this.header = V.L("OrderCreation.Dialog.Header");
        this.sendRequestRequired = true;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public String getMessage() {
        return message;
    }

    public String getTag() {
        return tag;
    }

    @NotNull
    public String getHeader() {
        return header;
    }

    public boolean isSendRequestRequired() {
        return sendRequestRequired;
    }

    public String getUserMessage() {
        return userMessage;
    }
}
