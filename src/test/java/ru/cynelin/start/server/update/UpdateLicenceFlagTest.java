package ru.cynelin.start.server.update;

import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.configuration.SafeConfiguration;
import ru.cynelin.start.server.update.domain.update_list.PatchResponseData;
import ru.vallera.pos.settings.LicenseSettings;
import ru.vallera.pos.settings.ServerSettings;
import ru.vallera.pos.settings.SettingsManager;
import servers.update.UpdateStandIn;

/**
 * The register's update client with no active licence (no printer licence to show) asks for the patches of its
 * product: a newer version on the update server is withheld, and the answer says so (hasForbidden), which the update
 * page turns into its "no free updates" offer.
 */
public class UpdateLicenceFlagTest {

    @Test(timeout = 60000)
    public void newerVersionWithheldWhileLicenceInactive() throws Exception {
        UpdateProduct product = UpdateProduct.getStartProduct();
        Path home = Files.createTempDirectory("update_standin");
        Path version = Files.createDirectories(home.resolve(product.getProject()).resolve(product.getProduct()).resolve("999.0.0"));
        Files.write(version.resolve("viki-999.0.0.zip"), "patch".getBytes(StandardCharsets.UTF_8));
        UpdateStandIn server = new UpdateStandIn(home, 0);
        server.start();
        SafeConfiguration servers = SettingsManager.getSettings(ServerSettings.class).getConfig();
        SafeConfiguration licence = SettingsManager.getSettings(LicenseSettings.class).getConfig();
        String[] kept = {servers.getString("updateHost"), servers.getString("updatePort"), licence.getString("uuid")};
        try {
            servers.setString("updateHost", "http://127.0.0.1");
            servers.setString("updatePort", String.valueOf(server.getPort()));
            licence.setString("uuid", kept[2] != null ? kept[2] : UUID.randomUUID().toString());
            UpdateServerBridgeImpl bridge = new UpdateServerBridgeImpl();
            bridge.start();

            PatchResponseData data = bridge.requestUpdatesList(product, StartProductInfo.getInstance().getVersion());

            assertTrue(data.getPatches().isEmpty());
            assertTrue(data.isHasForbidden());
        } finally {
            String[] keys = {"updateHost", "updatePort"};
            for (int i = 0; i < 2; i++) {
                if (kept[i] == null) {
                    servers.removeProperty(keys[i]);
                } else {
                    servers.setString(keys[i], kept[i]);
                }
            }
            if (kept[2] == null) {
                licence.removeProperty("uuid");
            }
            FileUtils.deleteDirectory(home.toFile());
        }
    }
}
