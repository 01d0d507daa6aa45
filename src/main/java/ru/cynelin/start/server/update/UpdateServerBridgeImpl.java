/*
 * Talks to the update server through an UpdateServerHelper: each public method builds a typed
 * request carrying the device UUID and, where asked, the product's license flag, then checks the
 * response status and maps its data into result objects. start() must run first, since it loads
 * the UUID from license settings and creates the helper used by every request. Patch lists go
 * through getPatchResponseData, the changelog is cached in a temp file and read back when the
 * server call fails, and checkConnection tracks online state, firing a handler asynchronously when
 * that state changes. BaseServerException is unchecked, as getCynelinUpdaterUpdate and
 * getPatchResponseData throw it past signatures that do not declare it.
 */
package ru.cynelin.start.server.update;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.mashape.unirest.http.Unirest;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.settings.LicenseSettings;
import ru.vallera.pos.settings.ServerSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.StartConstants;
import ru.vallera.viki.executors.CoreExecutor;
import ru.cynelin.semver.Version;
import ru.cynelin.server.exceptions.BaseServerException;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.server.update.domain.UpdateResponseData;
import ru.cynelin.start.server.update.domain.changelog.ChangelogRequest;
import ru.cynelin.start.server.update.domain.changelog.ChangelogResponse;
import ru.cynelin.start.server.update.domain.changelog.ChangelogServerItem;
import ru.cynelin.start.server.update.domain.notification.UpdateNotificationRequest;
import ru.cynelin.start.server.update.domain.notification.UpdateNotificationResponse;
import ru.cynelin.start.server.update.domain.update_list.PatchResponseData;
import ru.cynelin.start.server.update.domain.update_list.UpdateListRequest;
import ru.cynelin.start.server.update.domain.update_list.UpdateListResponse;
import ru.cynelin.start.server.update.domain.utm.UtmUpdateRequest;
import ru.cynelin.start.server.update.domain.utm.UtmUpdateResponse;
import ru.cynelin.start.server.update.domain.utm.UtmUpdateResponseData;

public class UpdateServerBridgeImpl implements UpdateServerBridge {

    private static final Logger log = LoggerFactory.getLogger(UpdateServerBridgeImpl.class);
    private static final Path CHANGELOG_PATH = StartConstants.TEMP_CATALOG.resolve("changelog");

    /**
     * Used with tryLock, so an overlapping connection check is skipped, not queued.
     */
    private final ReentrantLock checkConnectionLock = new ReentrantLock();
    private UpdateServerHelper updateHelper;
    private UUID uuid;
    /**
     * Null until the first checkConnection finishes, which fireSwitchConnectionState treats as a
     * change.
     */
    private Boolean online;

    public void start() {
        uuid = SettingsManager.getSettings(LicenseSettings.class).getUUID();
        updateHelper = new UpdateServerHelper();
    }

    @Override
    public UpdateResponseData checkUpdate(UpdateProduct product,
                                          Version version)
            throws BaseServerException {

        // A non-zero status becomes a BaseServerException with an empty message and that status as
        // its code.
        final UpdateNotificationResponse response = updateHelper.getRequestForObject(
                new UpdateNotificationRequest(product, version, uuid, product.isLicenseActive()));
        if (response.getStatus() != 0) {
            throw new BaseServerException("", response.getStatus());
        }

        return response.getData();
    }

    @Override
    public PatchResponseData requestUpdatesList(UpdateProduct product, Version version) throws BaseServerException {
        JsonNode meta = updateHelper
                .getRequestForObject(new UpdateListRequest(product, version, uuid, product.isLicenseActive()))
                .getData();

        return getPatchResponseData(meta);
    }

    @Override
    public UtmUpdateResponseData getUTMUpdate(String utmVersion) throws BaseServerException {
        UtmUpdateResponse result;
        try {
            // Version.of runs inside the try, so an unparsable utmVersion is reported as the same
            // "server unavailable" error as a network failure.
            result = updateHelper
                    .getRequestForObject(new UtmUpdateRequest(UpdateProduct.UTM, Version.of(utmVersion), uuid, UpdateProduct.UTM.isLicenseActive()));
        } catch (Exception e) {
            throw new BaseServerException("Сервер обновления недоступен");
        }
        if (result.getStatus() != 0) {
            log.error("getUTMUpdate Error {}", result.getMessage());
            throw new BaseServerException(result.getMessage());
        }
        return result.getData();
    }

    @Override
    public PatchResponseData getKabinetUTMUpdate() throws BaseServerException {
        UpdateListResponse response;
        try {
            // Sends no version, so the server is asked without a current-version path element, and
            // uses the shared KABINET_UTM settings.
            response = updateHelper.getRequestForObject(new UpdateListRequest(UpdateProduct.KABINET_UTM, null, uuid, UpdateProduct.KABINET_UTM.isLicenseActive()));
        } catch (Exception e) {
            throw new BaseServerException("Сервер обновления недоступен");
        }
        if (response.getStatus() != 0) {
            log.error("getUTMUpdate Error {}", response.getMessage());
            throw new BaseServerException(response.getMessage());
        }
        return getPatchResponseData(response.getData());
    }

    @Override
    public PatchResponseData getCynelinUpdaterUpdate() throws BaseServerException {
        // Uses the two-argument request, which carries no version or license flag, and checks no
        // status before parsing.
        JsonNode meta = updateHelper
                .getRequestForObject(new UpdateListRequest(UpdateProduct.CYNELIN_UPDATER, uuid))
                .getData();

        return getPatchResponseData(meta);
    }

    @NotNull
    private PatchResponseData getPatchResponseData(JsonNode meta) {
        try {
            PatchResponseData result = updateHelper.getServerMapper().createAnyData(meta, PatchResponseData.class);
            // Keeps the raw JSON text next to the mapped fields so the full server answer stays
            // available to later steps.
            result.setMeta(meta.toString());
            return result;
        } catch (Exception e) {
            throw new BaseServerException("Unable to parse result");
        }
    }

    @Override
    public void checkConnection(Runnable onLineHandler, Runnable offlineHandler) {
        // If another thread holds the lock the call returns at once and neither handler runs.
        if (checkConnectionLock.tryLock()) {
            try {
                // Only a thrown exception marks the device offline; the HTTP status of the HEAD
                // answer is not inspected.
                Unirest.head(SettingsManager.getSettings(ServerSettings.class).getOnlineCheckUrl()).asString();
                fireSwitchConnectionState(true, onLineHandler);
            } catch (Exception e) {
                fireSwitchConnectionState(false, offlineHandler);
            }
            checkConnectionLock.unlock();
        }
    }

    private void fireSwitchConnectionState(boolean online, Runnable handler) {

        // Runs the handler on the first result or on a change: three checks online, online,
        // offline fire the online handler once and the offline handler once.
        if (isOnline() == null || isOnline() != online) {
            CoreExecutor.runAsync(handler, getClass());
        }
        // State is stored after the handler is scheduled, so an asynchronous handler may still see
        // the old value.
        setOnline(online);
    }

    private void setOnline(boolean online) {
        log.debug("Network state: {}", online ? "ONLINE" : "OFFLINE");
        this.online = online;
    }

    @Override
    public Boolean isOnline() {
        return online;
    }

    @Override
    public List<ChangelogServerItem> getChangelog() {
        try {
            return getChangelogFromServer();
        } catch (Exception e) {
            log.error("Error on getting changelog from server", e);
            return getLocalChangelog();
        }
    }

    private List<ChangelogServerItem> getChangelogFromServer() throws IOException {
        ChangelogResponse changelog = updateHelper
                .getRequestForObject(new ChangelogRequest(UpdateProduct.getStartProduct(), StartProductInfo.getInstance().getVersion()));

        // Null data returns an empty list without touching the cached file.
        if (changelog.getData() == null) {
            return Collections.emptyList();
        }

        List<ChangelogServerItem> result = updateHelper.getServerMapper().createAnyData(changelog.getData().toString(), new ChangelogTypeReference());
        // Saved only after parsing succeeded, so unparsable server data never replaces a good
        // cache.
        saveLocalChangelog(changelog.getData().toString());

        return result;
    }

    private List<ChangelogServerItem> getLocalChangelog() {
        // A missing file or a read or parse error yields an empty list instead of an exception.
        if (Files.exists(CHANGELOG_PATH)) {
            try {
                String changelog = FileUtils.readFileToString(CHANGELOG_PATH.toFile(), StandardCharsets.UTF_8);
                return updateHelper.getServerMapper().createAnyData(changelog, new ChangelogTypeReference());
            } catch (Exception e) {
                log.error("Unable to get local changelog", e);
            }
        }

        return Collections.emptyList();
    }

    private void saveLocalChangelog(String changelog) {
        try {
            // Creates the temp catalog on first save so Files.write has a directory to write into.
            if (!Files.exists(CHANGELOG_PATH.getParent())) {
                Files.createDirectories(CHANGELOG_PATH.getParent());
            }
            Files.write(CHANGELOG_PATH, changelog.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            log.error("Error on saving local changelog", e);
        }
    }

    /**
     * Subclass that carries the generic type List<ChangelogServerItem> for Jackson at runtime,
     * which a plain class literal cannot.
     */
    private static class ChangelogTypeReference extends TypeReference<List<ChangelogServerItem>> {}
}
