/*
 * Plain holder pairing a Runnable with its ShiftBannerInfo and a mutable priority, plus public
 * constants naming instruction pages for three banners.
 */
package ru.vallera.viki.gwt.entities;

import ru.vallera.viki.gwt.core.client.dto.ShiftBannerInfo;

public class ShiftBanner {
    public static final String UNMARKED_BEER_INSTRUCTION = "https://help.vendor.example/kb/unmarked-beer-instruction";
    public static final String MILK_BANNER_INSTRUCTION = "https://help.vendor.example/kb/milk-banner-instruction";
    public static final String REQUIRED_MARKED_BANNER = "https://help.vendor.example/kb/required-marked-banner";
    private final Runnable action;
    private final ShiftBannerInfo info;
    /**
     * Stays 0 until setPriority is called; nothing in this class reads it.
     */
    private int priority;

    public ShiftBanner(Runnable action, ShiftBannerInfo info) {
        this.action = action;
        this.info = info;
    }

    public Runnable getAction() {
        return action;
    }

    public ShiftBannerInfo getInfo() {
        return info;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
