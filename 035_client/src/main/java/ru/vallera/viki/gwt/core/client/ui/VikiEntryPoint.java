package ru.vallera.viki.gwt.core.client.ui;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.user.client.ui.RootPanel;

import gwt.material.design.client.ui.MaterialLabel;

public class VikiEntryPoint implements EntryPoint {
    @Override
    public void onModuleLoad() {
        RootPanel.get().add(new MaterialLabel("viki"));
    }
}
