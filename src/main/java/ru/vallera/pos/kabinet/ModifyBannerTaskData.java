package ru.vallera.pos.kabinet;

import java.time.LocalDate;

/**
 * Баннер смены, заданный из кабинета: картинка, кнопка, приоритет, промокод, метка заявки, период показа
 * и, возможно, текст диалога.
 */
public class ModifyBannerTaskData {

    private String imageUrl;
    private byte[] imageBinary;
    private String buttonText;
    private String buttonTextColor;
    private String buttonColor;
    private int priority;
    private String promoCode;
    private String tag;
    private LocalDate startOnDate;
    private LocalDate finishOnDate;
    private BannerTextDialogInfo bannerTextDialogInfo;

    public String getImageUrl() {
        return imageUrl;
    }

    public ModifyBannerTaskData setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public byte[] getImageBinary() {
        return imageBinary;
    }

    public ModifyBannerTaskData setImageBinary(byte[] imageBinary) {
        this.imageBinary = imageBinary;
        return this;
    }

    public String getButtonText() {
        return buttonText;
    }

    public ModifyBannerTaskData setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public String getButtonTextColor() {
        return buttonTextColor;
    }

    public ModifyBannerTaskData setButtonTextColor(String buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
        return this;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public ModifyBannerTaskData setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public ModifyBannerTaskData setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public ModifyBannerTaskData setPromoCode(String promoCode) {
        this.promoCode = promoCode;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public ModifyBannerTaskData setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public LocalDate getStartOnDate() {
        return startOnDate;
    }

    public ModifyBannerTaskData setStartOnDate(LocalDate startOnDate) {
        this.startOnDate = startOnDate;
        return this;
    }

    public LocalDate getFinishOnDate() {
        return finishOnDate;
    }

    public ModifyBannerTaskData setFinishOnDate(LocalDate finishOnDate) {
        this.finishOnDate = finishOnDate;
        return this;
    }

    public BannerTextDialogInfo getBannerTextDialogInfo() {
        return bannerTextDialogInfo;
    }

    public ModifyBannerTaskData setBannerTextDialogInfo(BannerTextDialogInfo bannerTextDialogInfo) {
        this.bannerTextDialogInfo = bannerTextDialogInfo;
        return this;
    }
}
