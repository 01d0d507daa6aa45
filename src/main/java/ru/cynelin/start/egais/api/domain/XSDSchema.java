package ru.cynelin.start.egais.api.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * XSD-схема из списка схем УТМ; по имени она скачивается (api/schema/download/{name}).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XSDSchema {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
