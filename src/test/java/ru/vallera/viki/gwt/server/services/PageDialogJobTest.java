package ru.vallera.viki.gwt.server.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.vallera.viki.executors.VikiLocker;
import ru.vallera.viki.executors.VikiValueAwaiter;
import ru.vallera.viki.gwt.UIManager;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.tasks.ShowSimpleDialogTask;
import ru.vallera.viki.gwt.core.client.transfer.Event;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.eventbus.UIReadyListener;
import ru.vallera.viki.gwt.launcher.RegistratorImpl;
import ru.vallera.viki.gwt.main.GwtUI;
import ru.vallera.viki.gwt.server.services.transfer.EventTransferServiceImpl;
import ru.vallera.viki.gwt.ui.MainUIBuilder;

/**
 * A dialog job as the browser page drives it through the RPC services: the page registers and
 * polls the event transfer, shows the dialog the server pushed, and sends the click on its button
 * through the dialog service, which runs the button's action.
 * <p>
 * The registrator and the UI manager are process-wide singletons: each test gives them fresh
 * awaiters holding the program's own UI and puts the old ones back afterwards, as EntityTaskTest
 * does.
 */
public class PageDialogJobTest {

    private final List<Runnable> restore = new ArrayList<>();
    private GwtUI ui;

    @Before
    public void registerUi() throws Exception {
        ui = MainUIBuilder.getInstance().getMainUI();
        replace(RegistratorImpl.getInstance(), "gwtUIVikiValueAwaiter", new VikiValueAwaiter<GwtUI>("test ui"));
        replace(RegistratorImpl.getInstance(), "uiReadyListenerAwaiter", new VikiValueAwaiter<UIReadyListener>("test listener"));
        replace(UIManager.getInstance(), "lock", new VikiLocker());
        replace(UIManager.getInstance(), "newUI", null);
        RegistratorImpl.getInstance().registerUi(ui);
        UIManager.getInstance().eventCashLoad(ui);
    }

    @After
    public void restoreSingletons() {
        for (int i = restore.size() - 1; i >= 0; i--) {
            restore.get(i).run();
        }
    }

    private void replace(Object singleton, String name, Object value) throws ReflectiveOperationException {
        Field field = singleton.getClass().getDeclaredField(name);
        field.setAccessible(true);
        Object kept = field.get(singleton);
        restore.add(() -> {
            try {
                field.set(singleton, kept);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        field.set(singleton, value);
    }

    @Test(timeout = 20000)
    public void theButtonOfAPushedDialogRunsItsActionOnTheServer() throws InterruptedException {
        // the services that Jetty starts with the page's web application
        EventTransferServiceImpl transfer = new EventTransferServiceImpl();
        DialogServiceImpl dialogService = new DialogServiceImpl();
        new KeyboardServiceImpl();
        Integer clientId = transfer.registerClient().getClientId();
        CountDownLatch confirmed = new CountDownLatch(1);
        SimpleDialogEntity dialog = DialogsCommons.warnConfirmation(DialogImage.BAD, "Delete", "Delete the check?",
                "", confirmed::countDown, () -> {});

        ui.getDialogManager().showDialog(dialog);
        ShowSimpleDialogTask shown = take(transfer, clientId, ShowSimpleDialogTask.class);
        assertEquals("Delete the check?", shown.getCaption().getValue());

        // the page's click: Server.Dialog.applyAction(entity id, action id)
        dialogService.fireDialogEvent(shown.getEntityId(), shown.getRightAction().getActionId());

        // the server runs the page's clicks on its UI executor
        assertTrue(confirmed.await(10, TimeUnit.SECONDS));
    }

    /**
     * Polls as the page does until an event of the type comes.
     */
    private static <T extends Event> T take(EventTransferServiceImpl transfer, Integer clientId, Class<T> type) {
        while (true) {
            for (Event event : transfer.poll(clientId)) {
                assertTrue(!event.isError() && !event.isSystemEvent());
                if (type.isInstance(event)) {
                    return type.cast(event);
                }
            }
        }
    }
}
