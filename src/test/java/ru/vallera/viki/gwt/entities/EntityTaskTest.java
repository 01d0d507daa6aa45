package ru.vallera.viki.gwt.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.vallera.pos.key.Key;
import ru.vallera.viki.gwt.UIManager;
import ru.vallera.viki.gwt.core.client.card.CardButtonReflex;
import ru.vallera.viki.gwt.core.client.card.CardToggleReflex;
import ru.vallera.viki.gwt.core.client.dto.CardDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.SimpleDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.core.client.tasks.CardDialogTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowSimpleDialogTask;
import ru.vallera.viki.gwt.entities.dialog.card.CardButton;
import ru.vallera.viki.gwt.entities.dialog.card.CardDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardToggle;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.launcher.RegistratorImpl;
import ru.vallera.viki.gwt.main.GwtUI;

/**
 * A dialog entity becomes the task sent to the browser; the ids in that task bring the browser's
 * clicks and keys back to the entity.
 */
public class EntityTaskTest {

    @BeforeClass
    public static void uiIsReady() {
        GwtUI ui = mock(GwtUI.class, RETURNS_DEEP_STUBS);
        RegistratorImpl.getInstance().registerUi(ui);
        UIManager.getInstance().eventCashLoad(ui);
    }

    private static DialogServerAction action(String caption, Runnable onAction) {
        return new DialogServerAction(new DialogActionInfo(caption), onAction, false);
    }

    @Test
    public void simpleDialogTaskCarriesTheEntityIdInfoActionsAndProperties() {
        AtomicInteger rightClicks = new AtomicInteger();
        SimpleDialogInfo info = new SimpleDialogInfo().setCaption("Delete the check?");
        SimpleDialogEntity dialog = new SimpleDialogEntity(info)
                .setLeftAction(action("Cancel", () -> {}))
                .setRightAction(action("Delete", rightClicks::incrementAndGet));

        ShowSimpleDialogTask task = dialog.getTask();

        assertEquals(dialog.getId(), task.getEntityId());
        assertSame(info, task.getInfo());
        assertEquals("Delete the check?", task.getCaption().getValue());
        assertEquals(dialog.getId(), task.getCaption().getEntityId());
        assertNotEquals(task.getLeftAction().getActionId(), task.getRightAction().getActionId());
        assertEquals("Delete", task.getRightAction().getInfo().getText());
        // shown again, the same task goes out
        assertSame(task, dialog.getTask());

        Entity.handleAction(dialog.getId(), task.getRightAction().getActionId());
        assertEquals(1, rightClicks.get());
    }

    @Test
    public void enterRunsTheBlueButtonAndEscapeTheOther() throws InterruptedException {
        CountDownLatch confirmed = new CountDownLatch(1);
        CountDownLatch cancelled = new CountDownLatch(1);
        DialogServerAction confirm = action("Repeat", confirmed::countDown);
        confirm.getInfo().setSkin(UISkins.BUTTON_BLUE);
        SimpleDialogEntity dialog = new SimpleDialogEntity(new SimpleDialogInfo().setCaption("Printer error"))
                .setLeftAction(action("Skip", cancelled::countDown))
                .setRightAction(confirm);
        dialog.getTask();

        assertFalse(dialog.applyRawKey(Key.ofChar('\r')));
        assertTrue(confirmed.await(5, TimeUnit.SECONDS));
        assertEquals(1, cancelled.getCount());

        assertTrue(dialog.applyRawKey(Key.ofChar((char) 27)));
        assertTrue(cancelled.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void cardDialogItemsBecomeReflexesBoundToTheEntity() {
        AtomicInteger pressed = new AtomicInteger();
        CardToggle toggle = new CardToggle("Print the check").init(true);
        CardDialogEntity card = new CardDialogEntity(new CardDialogInfo().setHeader("Payment"))
                .setLeftAction(action("Cancel", () -> {}))
                .setRightAction(action("Pay", () -> {}));
        card.setItems(toggle, new CardButton(action("Send by e-mail", pressed::incrementAndGet)));

        CardDialogTask task = card.getTask();

        assertEquals(2, task.getItems().size());
        CardToggleReflex toggleReflex = (CardToggleReflex) task.getItems().get(0);
        assertEquals(Boolean.TRUE, toggleReflex.getToggle().getValue());
        assertEquals(card.getId(), toggleReflex.getToggle().getEntityId());
        CardButtonReflex button = (CardButtonReflex) task.getItems().get(1);

        Entity.handleAction(card.getId(), button.getAction().getActionId());
        assertEquals(1, pressed.get());
    }

    @Test
    public void eventsForAnUnknownEntityAreDropped() {
        Entity.handleAction(Integer.MAX_VALUE, 1);
        Entity.onSendKeyEvent(Integer.MAX_VALUE, '1');
    }
}
