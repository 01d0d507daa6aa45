package ru.vallera.viki.gwt.core.client.ui;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.RootPanel;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import ru.vallera.viki.gwt.core.client.dialogs.base.DialogEventBus;
import ru.vallera.viki.gwt.core.client.dialogs.base.VikiDialogEventListener;
import ru.vallera.viki.gwt.core.client.dialogs.base.VikiNumpadListener;
import ru.vallera.viki.gwt.core.client.dialogs.base.VikiPaymentNumpadListener;
import ru.vallera.viki.gwt.core.client.js.BarcodeInterop;
import ru.vallera.viki.gwt.core.client.places.Places;
import ru.vallera.viki.gwt.core.client.properties.PropertyRegistrator;
import ru.vallera.viki.gwt.core.client.properties.SummarizeNumpadClientBus;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;
import ru.vallera.viki.gwt.core.client.properties.VikiNumpadClientBus;
import ru.vallera.viki.gwt.core.client.tasks.MortuaryIsFillTask;
import ru.vallera.viki.gwt.core.client.transfer.ErrorEvent;
import ru.vallera.viki.gwt.core.client.transfer.Event;
import ru.vallera.viki.gwt.core.client.transfer.SystemEvent;
import ru.vallera.viki.gwt.core.client.transfer.SystemEventTask;
import ru.vallera.viki.gwt.core.client.transfer.TransferSettingsEvent;
import ru.vallera.viki.gwt.server.rpc.Server;

/**
 * Registers this page with the server's event transfer, then polls it in a loop: every event that
 * comes back is fired on the one event bus of the page ({@link Shell#BUS}), where the views take it.
 */
public class VikiEntryPoint implements EntryPoint {

    private static final Logger log = Logger.getLogger("VikiEntryPoint");
    /**
     * Pause before registering or polling again after a failed call.
     */
    private static final int RETRY_DELAY = 1000;

    private Integer clientId;
    private boolean unregistered;
    private Shell shell;

    @Override
    public void onModuleLoad() {
        GWT.setUncaughtExceptionHandler(Server.Panic.I::panic);
        shell = new Shell();
        RootPanel.get().add(new ScreensaverView());
        RootPanel.get().add(new UpgradeView());
        RootPanel.get().add(new FirstStartWizardView());
        DialogEventBus.getInstance().setAdapter(new VikiDialogEventListener() {
            @Override
            public void onDialogEvent(int entityId, int eventId) {
                Server.Dialog.I.applyAction(entityId, eventId);
            }

            @Override
            public void closeModal() {
                shell.closeModal();
            }
        });
        VikiNumpadClientBus.getInstance().setAdapter(new VikiPaymentNumpadListener() {
            @Override
            public void onSelectPar(int entityId, String par) {
                Server.Dialog.I.selectPar(entityId, par);
            }

            @Override
            public void onKeyEvent(int entityId, char key) {
                Server.Dialog.I.keyEvent(entityId, key);
            }

            @Override
            public void onBackspaceEvent(int entityId) {
                Server.Dialog.I.backspaceEvent(entityId);
            }

            @Override
            public void onDelimiterEvent(int entityId, String delimiter) {
                Server.Dialog.I.delimiterEvent(entityId, delimiter);
            }
        });
        SummarizeNumpadClientBus.getInstance().setAdapter(new VikiNumpadListener() {
            @Override
            public void onKeyEvent(int entityId, char key) {
                Server.Purchase.I.keyEvent(entityId, key);
            }

            @Override
            public void onBackspaceEvent(int entityId) {
                Server.Purchase.I.backspaceEvent(entityId);
            }

            @Override
            public void onDelimiterEvent(int entityId, String delimiter) {
                Server.Purchase.I.delimiterEvent(entityId, delimiter);
            }
        });
        // a scanner types its barcode as fast keys; so does the keyboard of the register
        new BarcodeInterop(Server.Core.I::keySequence, Server.Core.I::copy, Server.Core.I::paste);
        register();
    }

    private void register() {
        Server.EventTransfer.I.registerClient(new AsyncCallback<TransferSettingsEvent>() {
            @Override
            public void onFailure(Throwable caught) {
                log.log(Level.WARNING, "Register failed", caught);
                later(VikiEntryPoint.this::register);
            }

            @Override
            public void onSuccess(TransferSettingsEvent result) {
                clientId = result.getClientId();
                log.info("Registered as " + clientId);
                shell.onRegistered();
                Server.Core.I.getPrimaryStyle(style -> {
                    if (style != null && !style.isEmpty()) {
                        RootPanel.get().addStyleName(style);
                    }
                });
                poll();
            }
        });
    }

    private void poll() {
        Server.EventTransfer.I.poll(clientId, new AsyncCallback<List<Event>>() {
            @Override
            public void onFailure(Throwable caught) {
                log.log(Level.WARNING, "Poll failed", caught);
                later(VikiEntryPoint.this::poll);
            }

            @Override
            public void onSuccess(List<Event> result) {
                boolean reRegister = false;
                for (Event event : result) {
                    try {
                        reRegister |= handle(event);
                    } catch (Exception e) {
                        log.log(Level.SEVERE, "Event " + event + " failed", e);
                    }
                }
                if (unregistered) {
                    return;
                }
                if (reRegister) {
                    later(VikiEntryPoint.this::register);
                } else {
                    poll();
                }
            }
        });
    }

    /**
     * @return true when taking events failed on the server, so this page registers again
     */
    private boolean handle(Event event) {
        if (event.isError()) {
            log.warning("Event transfer: " + ((ErrorEvent) event).getMessage());
            return true;
        }
        if (event.isSystemEvent()) {
            // another page registered after this one: it gets the events from now on
            if (((SystemEvent) event).getTask() == SystemEventTask.UNREGISTER) {
                unregistered = true;
                shell.changePlace(Places.UNREGISTER);
            }
            return false;
        }
        if (event instanceof TransferSettingsEvent) {
            clientId = ((TransferSettingsEvent) event).getClientId();
        } else if (event instanceof VikiClientProperty) {
            PropertyRegistrator.fireEvent((VikiClientProperty<?>) event);
        } else if (event instanceof MortuaryIsFillTask) {
            PropertyRegistrator.bury((MortuaryIsFillTask) event);
        } else {
            GwtEvent<?> gwtEvent = event.createGwtEvent();
            if (gwtEvent != null) {
                Shell.BUS.fireEvent(gwtEvent);
            } else {
                log.warning("Event not shown: " + event);
            }
        }
        return false;
    }

    private static void later(Runnable r) {
        new Timer() {
            @Override
            public void run() {
                r.run();
            }
        }.schedule(RETRY_DELAY);
    }
}
