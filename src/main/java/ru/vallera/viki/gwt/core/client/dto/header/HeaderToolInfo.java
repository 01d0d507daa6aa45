/*
 * Describes a header tool by caption, sort order and icon as an Info payload. It is built through
 * setters that each return this, so calls can be chained. The order is a primitive int, so it is
 * zero when never set.
 */
package ru.vallera.viki.gwt.core.client.dto.header;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import ru.vallera.viki.gwt.core.client.dto.ExtendedIconType;
import ru.vallera.viki.gwt.core.client.dto.Info;

public class HeaderToolInfo extends Info {

    private String caption;

    private int order;

    private ExtendedIconType icon;

    public HeaderToolInfo setOrder(int order) {
        this.order = order;
        return this;
    }

    public int getOrder() {
        return order;
    }

    public String getCaption() {
        return caption;
    }

    public HeaderToolInfo setCaption(String caption) {
        this.caption = caption;
        return this;
    }

    @Override
    public String toString() {
        // Builds name-value pairs and keeps only those whose value is non-null. A tool with only
        // the caption X prints as HeaderToolInfo{caption='X'}, and one with neither caption nor
        // icon prints as HeaderToolInfo{}. The order is never printed.
        return "HeaderToolInfo{" +
                Stream.of(
                        new Object[][] {
                                {"caption", caption},
                                {"icon", icon}
                        })
                        .filter(p -> p[1] != null)
                        .map(e -> e[0] + "='" + e[1] + '\'')
                        .collect(Collectors.joining(", ")) +
                '}';
    }

    public HeaderToolInfo setIcon(ExtendedIconType icon) {
        this.icon = icon;
        return this;
    }

    public ExtendedIconType getIcon() {
        return icon;
    }

}
