/*
 * Operations the update client performs against the update server: checking for and listing
 * updates of an UpdateProduct relative to a Version, fetching the patches for UTM, Kabinet UTM and
 * the updater, reading the changelog, and tracking connectivity.
 */
package ru.cynelin.start.server.update;

import java.util.List;

import ru.cynelin.semver.Version;
import ru.cynelin.server.exceptions.BaseServerException;
import ru.cynelin.start.server.update.domain.UpdateResponseData;
import ru.cynelin.start.server.update.domain.changelog.ChangelogServerItem;
import ru.cynelin.start.server.update.domain.update_list.PatchResponseData;
import ru.cynelin.start.server.update.domain.utm.UtmUpdateResponseData;

public interface UpdateServerBridge {

    UpdateResponseData checkUpdate(UpdateProduct product, Version startVersion)
            throws BaseServerException;

    PatchResponseData requestUpdatesList(UpdateProduct product, Version startVersion)
            throws BaseServerException;

    PatchResponseData getCynelinUpdaterUpdate();

    /**
     * Exactly one of the two handlers is meant to run, depending on whether the server can be
     * reached.
     */
    void checkConnection(Runnable onLineHandler, Runnable offlineHandler);

    /**
     * Boxed so it can report an unknown state as null, which the implementation does until its
     * first connection check.
     */
    Boolean isOnline();

    UtmUpdateResponseData getUTMUpdate(String utmVersion) throws BaseServerException;

    PatchResponseData getKabinetUTMUpdate() throws BaseServerException;

    List<ChangelogServerItem> getChangelog();
}
