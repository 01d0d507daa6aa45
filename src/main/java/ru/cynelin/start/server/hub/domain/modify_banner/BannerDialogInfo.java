package ru.cynelin.start.server.hub.domain.modify_banner;

import java.io.Serializable;

/**
 * Dialog shown when the banner is pressed: its header and text.
 */
public class BannerDialogInfo implements Serializable {

    private static final long serialVersionUID = -4585300316335620153L;

    private String header;
    private String text;

    public String getHeader() {
        return header;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return "BannerDialogInfo{header='" + header + "', text='" + text + "'}";
    }
}
