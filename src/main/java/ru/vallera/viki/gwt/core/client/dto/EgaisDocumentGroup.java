/*
 * Names a group of document actions and marks whether it failed. The setters return this for
 * chaining. The class uses java.io.Serializable rather than extending Info.
 */
package ru.vallera.viki.gwt.core.client.dto;

import java.io.Serializable;
import java.util.List;

import ru.vallera.viki.gwt.core.client.places.acceptance.EgaisDocumentAction;

public class EgaisDocumentGroup implements Serializable {

    private String name;
    private boolean failed;
    /**
     * setActions stores the list reference it is given, and the field is null until that call.
     */
    private List<EgaisDocumentAction> actions;

    public String getName() {
        return name;
    }

    public EgaisDocumentGroup setName(String name) {
        this.name = name;
        return this;
    }

    public List<EgaisDocumentAction> getActions() {
        return actions;
    }

    public EgaisDocumentGroup setActions(List<EgaisDocumentAction> actions) {
        this.actions = actions;
        return this;
    }

    public boolean isFailed() {
        return failed;
    }

    public EgaisDocumentGroup setFailed(boolean failed) {
        this.failed = failed;
        return this;
    }
}
