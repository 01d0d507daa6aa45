package ru.vallera.viki.touch.scenarios.settings.viki_box;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;

import java.net.InetAddress;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import ru.vallera.viki.core.scenarios.settings.viki_box.SearchVikiBoxScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;
import ru.cynelin.utils.jmnds.viki_box.VikiBoxInfo;
import standins.vikibox.VikiBoxStandIn;

/**
 * The Viki.BOX search of the remote Rutoken, UTM and local module settings finds the box announced over DNS-SD on
 * loopback (net.mdns.interface) and offers it with the saved one chosen; confirming gives its address and ports.
 */
public class SearchVikiBoxScenarioTest {

    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

    private ScenarioTestSupport support;
    private VikiBoxStandIn box;

    @Before
    public void setUp() throws Exception {
        support = new ScenarioTestSupport();
        box = new VikiBoxStandIn(LOOPBACK, "viki-box-test", "2.4", 18202, 18280, 18295);
    }

    @After
    public void tearDown() throws Exception {
        if (box != null) {
            box.close();
        }
        if (support != null) {
            support.close();
        }
    }

    @Test(timeout = 60000)
    public void searchFindsTheAnnouncedBox() throws Exception {
        CompletableFuture<VikiBoxInfo> search = CompletableFuture.supplyAsync(
                () -> support.scenario(SearchVikiBoxScenario.class).runWith(LOOPBACK.getHostAddress()).orElse(null));
        @SuppressWarnings("rawtypes")
        ArgumentCaptor<SelectBoxEntity> select = ArgumentCaptor.forClass(SelectBoxEntity.class);
        verify(support.ui(DialogManager.class), timeout(30000)).showSelectBox(select.capture());
        select.getValue().getConfirmAction().getOnAction().run();

        VikiBoxInfo found = search.get(10, TimeUnit.SECONDS);
        assertEquals(LOOPBACK.getHostAddress(), found.getHost());
        assertEquals("viki-box-test.local", found.getHostName());
        assertEquals("2.4", found.getVersion());
        assertEquals(Integer.valueOf(18202), found.getPort());
        assertEquals(Integer.valueOf(18280), found.getUtmPort());
        assertEquals(Integer.valueOf(18295), found.getCrptPort());
    }
}
