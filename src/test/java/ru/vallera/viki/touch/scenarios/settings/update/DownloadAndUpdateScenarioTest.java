package ru.vallera.viki.touch.scenarios.settings.update;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.fasterxml.jackson.databind.ObjectMapper;

import ru.vallera.pos.ExitStatus;
import ru.vallera.pos.start.StartConstants;
import ru.vallera.viki.core.scenarios.settings.update.DownloadAndUpdateScenario;
import ru.vallera.viki.core.scenarios.settings.update.RemoteUpdateParameters;
import ru.vallera.viki.gwt.main.CoreManager;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.server.DefaultServerMapper;
import ru.cynelin.start.server.update.UpdateMethodMapping;
import ru.cynelin.start.server.update.UpdateProduct;
import ru.cynelin.start.server.update.domain.update_list.PatchResponseData;
import servers.update.UpdateStandIn;

/**
 * "Download and install" of a version the update stand-in offers: the register downloads its patch, moves it into
 * its product's install folder and restarts to install it.
 */
public class DownloadAndUpdateScenarioTest {

    @Rule
    public final TemporaryFolder updateServer = new TemporaryFolder();

    @Test(timeout = 60000)
    public void offeredUpdateIsDownloadedAndInstalled() throws Exception {
        UpdateProduct product = UpdateProduct.getStartProduct();
        Path home = updateServer.getRoot().toPath();
        Path version = Files.createDirectories(home.resolve(product.getProject()).resolve(product.getProduct()).resolve("9.9.9"));
        Files.write(version.resolve("viki-9.9.9.zip"), "patch".getBytes(UTF_8));
        UpdateStandIn server = new UpdateStandIn(home, 0);
        server.start();
        String list = new ObjectMapper().readTree(new URL("http://127.0.0.1:" + server.getPort() + "/"
                + UpdateMethodMapping.UPDATE.getUrl(product, null))).get("data").toString();
        PatchResponseData offered = DefaultServerMapper.getInstance().createAnyData(list, PatchResponseData.class);
        Path installed = StartConstants.UPDATES_FOLDER.resolve("viki-9.9.9.zip");
        try (ScenarioTestSupport support = new ScenarioTestSupport()) {
            CompletableFuture.runAsync(() -> support.scenario(DownloadAndUpdateScenario.class).runWith(
                    new RemoteUpdateParameters(product, StartProductInfo.getInstance().getVersion(), offered, false, false)));

            verify(support.ui(CoreManager.class), timeout(30000)).exit(ExitStatus.RESTART.getCode());
            assertEquals("patch", new String(Files.readAllBytes(installed), UTF_8));
        } finally {
            FileUtils.deleteQuietly(StartConstants.DOWNLOAD_UPDATES_CATALOG.toFile());
            Files.deleteIfExists(installed);
        }
    }
}
