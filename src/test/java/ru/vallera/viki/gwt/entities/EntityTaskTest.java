package ru.vallera.viki.gwt.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.vallera.pos.key.Key;
import ru.vallera.viki.executors.VikiLocker;
import ru.vallera.viki.executors.VikiValueAwaiter;
import ru.vallera.viki.gwt.UIManager;
import ru.vallera.viki.gwt.core.client.card.CardButtonReflex;
import ru.vallera.viki.gwt.core.client.card.CardToggleReflex;
import ru.vallera.viki.gwt.core.client.dto.CardDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.core.client.tasks.CardDialogTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowSimpleDialogTask;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.entities.dialog.card.CardButton;
import ru.vallera.viki.gwt.entities.dialog.card.CardDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardToggle;
import ru.vallera.viki.gwt.entities.dialog.entry.numpad.weight.ManualWeightDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.launcher.RegistratorImpl;
import ru.vallera.viki.gwt.main.GwtUI;
import ru.vallera.viki.gwt.main.KeyboardManager;
import ru.vallera.viki.gwt.main.properties.PropertyHandlerManager;

/**
 * A dialog entity becomes the task sent to the browser; the ids in that task bring the browser's clicks back to
 * the entity.
 * <p>
 * A Shadow waits for the UI registered in the RegistratorImpl singleton, a card dialog takes the UI of the
 * UIManager singleton. Each test gives both a fresh awaiter/lock holding a plain mock UI (stubbed before any
 * thread sees it) and puts the old ones back afterwards: the tasks that other tests left waiting on them (e.g.
 * the scenarios of ScenarioLoaderTest) are neither released nor handed this mock.
 */
public class EntityTaskTest {

    private final PropertyHandlerManager propertyHandler = mock(PropertyHandlerManager.class);
    private final List<Runnable> restore = new ArrayList<>();

    @Before
    public void registerUi() throws Exception {
        GwtUI ui = mock(GwtUI.class);
        when(ui.getPropertyHandlerManager()).thenReturn(propertyHandler);
        when(ui.getKeyboardManager()).thenReturn(mock(KeyboardManager.class));
        replace(RegistratorImpl.getInstance(), "gwtUIVikiValueAwaiter", new VikiValueAwaiter<GwtUI>("test ui"));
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

    @Test(timeout = 10000)
    public void simpleDialogBecomesTaskAndTheBrowserClickRunsItsButtonOnce() {
        AtomicInteger confirmed = new AtomicInteger();
        SimpleDialogEntity dialog = DialogsCommons.warnConfirmation(DialogImage.BAD, "Delete", "Delete the check?",
                "The check will be lost", confirmed::incrementAndGet, () -> {});

        ShowSimpleDialogTask task = dialog.getTask();

        assertEquals(dialog.getId(), task.getEntityId());
        assertSame(dialog.getInfo(), task.getInfo());
        assertEquals(DialogStyle.WARNING, task.getInfo().getStyle());
        assertEquals("Delete the check?", task.getCaption().getValue());
        assertEquals(dialog.getId(), task.getCaption().getEntityId());
        verify(propertyHandler).registerProperty(dialog.getCaption(), task.getCaption());
        assertEquals(UISkins.BUTTON_BLUE, task.getRightAction().getInfo().getSkin());
        assertTrue(task.getRightAction().isCloseable());
        assertNotEquals(task.getLeftAction().getActionId(), task.getRightAction().getActionId());
        // shown again, the same task goes out
        assertSame(task, dialog.getTask());

        Entity.handleAction(dialog.getId(), task.getRightAction().getActionId());
        // a second click within a second is refused
        Entity.handleAction(dialog.getId(), task.getRightAction().getActionId());
        assertEquals(1, confirmed.get());
    }

    @Test(timeout = 10000)
    public void escapeRunsTheButtonThatIsNotBlue() throws InterruptedException {
        CountDownLatch cancelled = new CountDownLatch(1);
        SimpleDialogEntity dialog = DialogsCommons.warnConfirmation(DialogImage.BAD, "Delete", "Delete the check?",
                "", () -> {}, cancelled::countDown);
        dialog.getTask();

        assertTrue(dialog.applyRawKey(Key.ofChar((char) 27)));
        assertTrue(cancelled.await(5, TimeUnit.SECONDS));
    }

    @Test(timeout = 10000)
    public void cardItemsBecomeReflexesBoundToTheEntity() {
        AtomicInteger sent = new AtomicInteger();
        CardToggle saveAddress = new CardToggle("Save the address");
        // as ExportScenarioImpl builds its e-mail card
        CardDialogEntity card = new CardDialogEntity(new CardDialogInfo().setHeader("Send by e-mail"))
                .setLeftAction(new DialogServerAction(() -> {}, "Cancel"))
                .setRightAction(new DialogServerAction(new DialogActionInfo("Send").setSkin(UISkins.BUTTON_BLUE),
                        () -> {}, false))
                .setItems(saveAddress, new CardButton(new DialogServerAction(sent::incrementAndGet, "Send now")));

        CardDialogTask task = card.getTask();

        assertEquals(card.getId(), task.getEntityId());
        assertEquals(2, task.getItems().size());
        assertEquals(Boolean.FALSE, task.getKeyboardShown().getValue());
        assertNotNull(task.getLostFocusAction());
        CardToggleReflex toggle = (CardToggleReflex) task.getItems().get(0);
        assertEquals(Boolean.FALSE, toggle.getToggle().getValue());
        assertEquals(card.getId(), toggle.getToggle().getEntityId());
        verify(propertyHandler).registerProperty(saveAddress.getValueProperty(), toggle.getToggle());

        // the browser's click on the toggle inverts it, the click on the button runs its action
        Entity.handleAction(card.getId(), toggle.getToggle().getActionId());
        assertTrue(saveAddress.getResult());
        Entity.handleAction(card.getId(), ((CardButtonReflex) task.getItems().get(1)).getAction().getActionId());
        assertEquals(1, sent.get());

        // an added item goes out only after the task is cleared
        card.addItems(new CardToggle("Attach the file"));
        assertSame(task, card.getTask());
        CardDialogTask rebuilt = card.clearTask().getTask();
        assertNotSame(task, rebuilt);
        assertEquals(3, rebuilt.getItems().size());
    }

    @Test(timeout = 10000)
    public void simpleDialogPictureWithAlphaIsSentAsPng() throws Exception {
        BufferedImage picture = new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB);
        SimpleDialogEntity dialog = DialogsCommons.getSimpleDialog(DialogStyle.ALERT, DialogImage.NONE, picture,
                "Logo", "", "", null, null, null, null);

        String url = dialog.getInfo().getImageContent().getUrl();
        assertTrue(url.startsWith("data:image/png;base64,"));
        byte[] bytes = Base64.getDecoder().decode(url.substring("data:image/png;base64,".length()));
        BufferedImage shown = ImageIO.read(new ByteArrayInputStream(bytes));
        assertNotNull(shown);
        assertEquals(40, shown.getWidth());
    }

    @Test(timeout = 10000)
    public void manualEntryWithStepOfOneShowsTheTypedQuantity() {
        ManualWeightDialogEntity dialog = DialogsPurchase.inputWeightManual("Батон", 4550L, 1, "шт", "Add",
                quantity -> {}, null, () -> {});

        dialog.getKeyboardListener().applyKey('2');

        assertEquals(2.0, dialog.getWeight().get(), 0.0001);
    }
}
