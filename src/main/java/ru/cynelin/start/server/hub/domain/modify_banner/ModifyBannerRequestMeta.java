/*
 * Task data describing a banner to create, change or delete: image, button text and colors,
 * priority, promo code, tag, date range and optional dialog. hasEnoughInfo is the usability check,
 * and doDelete reports the delete flag. Button colors have defaults, so they are never null unless
 * they are set to null.
 */
package ru.cynelin.start.server.hub.domain.modify_banner;

import java.time.LocalDate;
import java.util.StringJoiner;

import org.apache.commons.lang3.ObjectUtils;

import ru.cynelin.start.server.hub.task.BaseTaskData;

public class ModifyBannerRequestMeta implements BaseTaskData {

    private static final long serialVersionUID = 5744843887157153066L;

    private String image;
    private String buttonText;
    private String buttonColor = "#fad038";
    private String buttonTextColor = "#000000";
    private Integer priority;
    private String promoCode;
    private String tag;
    private LocalDate startDate;
    private LocalDate finishDate;
    private boolean delete;
    private BannerDialogInfo bannerDialogInfo;

    /**
     * Needs an image and at least one of bannerDialogInfo or tag. For example, an image with only
     * a tag gives true, and an image with neither gives false. Without an image the result is
     * always false.
     */
    public boolean hasEnoughInfo() {
        return image != null && ObjectUtils.anyNotNull(bannerDialogInfo, tag);
    }

    /**
     * Returns the same flag as isDelete.
     */
    public boolean doDelete() {
        return delete;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getImage() {
        return image;
    }

    public String getButtonText() {
        return buttonText;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public String getTag() {
        return tag;
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public LocalDate getFinishDate() {
        return finishDate;
    }

    public boolean isDelete() {
        return delete;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public String getButtonTextColor() {
        return buttonTextColor;
    }

    public BannerDialogInfo getBannerDialogInfo() {
        return bannerDialogInfo;
    }

    @Override
    public String toString() {
        // Strings are quoted and null values print as 'null', so an unset tag appears as
        // tag='null'.
        return new StringJoiner(", ", ModifyBannerRequestMeta.class.getSimpleName() + "[", "]")
                .add("image='" + image + "'")
                .add("buttonText='" + buttonText + "'")
                .add("buttonColor='" + buttonColor + "'")
                .add("buttonTextColor='" + buttonTextColor + "'")
                .add("priority=" + priority)
                .add("promoCode='" + promoCode + "'")
                .add("tag='" + tag + "'")
                .add("startDate=" + startDate)
                .add("finishDate=" + finishDate)
                .add("delete=" + delete)
                .add("bannerDialogInfo=" + bannerDialogInfo)
                .toString();
    }
}
