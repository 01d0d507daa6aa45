/*
 * Describes one updatable product: the project and product names that address it on the update
 * server, a display description, a license test run against the fiscal printer bean, and where and
 * under which file name its download is stored. Constants cover fixed products, and factory
 * methods build products that also carry an after-download callback and a custom install path or
 * file format. The bridge sends these objects in its requests and asks isLicenseActive for the
 * license flag; after a download the caller invokes doAfterDownload. Two instances are equal when
 * project and product match, whatever their other settings.
 */
package ru.cynelin.start.server.update;

import java.nio.file.Path;
import java.time.Duration;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Stream;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.pos.start.StartConstants;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.server.update.domain.update_list.PatchResponseData;
import ru.cynelin.utils.concurrent.ThreadUtils;

public class UpdateProduct {
    private static final String START_PROJECT = "start";
    /**
     * waitWhile is given the printer's isAvailable check, a 100 ms step and a one-minute limit
     * before the license state is read.
     */
    public static final UpdateProduct UTM = new UpdateProduct(START_PROJECT, "utm_arm", "УТМ", fp -> {
        ThreadUtils.waitWhile(fp::isAvailable, Duration.ofMillis(100), Duration.ofMinutes(1));
        return fp.getLicenseState(8).isActive();
    });

    public static final UpdateProduct KABINET_UTM = new UpdateProduct(START_PROJECT, "kabinet_utm", V.L("Settings.RemoteUpdate.KabinetUTM.Caption"), p -> true);
    public static final UpdateProduct CYNELIN_UPDATER = new UpdateProduct(START_PROJECT, "cynelin_updater", "Дримкас обновление", p -> true);

    private final String project;
    private final String product;
    private final String description;
    private final Predicate<FiscalPrinter> licenseChecker;
    /**
     * Defaults used unless a factory overrides them: the general updates folder, a file format of
     * "%s" that keeps the file name unchanged, a no-op callback and a restart after install.
     */
    private Path installPath = StartConstants.UPDATES_FOLDER;
    private String fileFormat = "%s";
    private Consumer<AfterDownloadListener> afterDownload = obj -> {};
    private boolean needRestart = true;

    public static UpdateProduct getStartProduct() {
        return getStartProduct(obj -> {});
    }

    /**
     * Builds a new instance on each call; the product name is the target artifact chosen for the
     * current OS, so it differs between Windows and other systems.
     */
    public static UpdateProduct getStartProduct(Consumer<AfterDownloadListener> afterDownload) {
        UpdateProduct result = new UpdateProduct(START_PROJECT,
                StartProductInfo.getInstance().getUpdateArtifacts(DeviceInfo.getInfo().isWindows()).getTargetArtifact(),
                "Start", fp -> {
            ThreadUtils.waitWhile(() -> fp != null && fp.isAvailable(), Duration.ofMillis(100), Duration.ofMinutes(1));
            // In standalone mode any active license among 8, 10 and 5 passes; otherwise only
            // license 8 is checked, since the filter drops the other two.
            return Stream.of(8, 10, 5)
                    .filter(license -> StartProductInfo.getInstance().isStandalone() || license == 8)
                    .anyMatch(license -> fp.getLicenseState(license).isActive());
        });
        result.afterDownload = afterDownload;
        return result;
    }

    /**
     * Stores its file in the download updates catalog; with a file argument of 1.2.3, getFilePath
     * yields fm16_1.2.3.bin there.
     */
    public static UpdateProduct getFM16Product(Consumer<AfterDownloadListener> afterDownload) {
        UpdateProduct result = new UpdateProduct("connect", "fm16", "ККТ", fp -> {
            ThreadUtils.waitWhile(() -> fp != null && fp.isAvailable(), Duration.ofMillis(100), Duration.ofMinutes(1));
            return fp.getLicenseState(-8).isActive();
        });
        result.installPath = StartConstants.DOWNLOAD_UPDATES_CATALOG;
        result.fileFormat = "fm16_%s.bin";
        result.afterDownload = afterDownload;
        return result;
    }

    public static UpdateProduct getWiFiModuleProduct(Consumer<AfterDownloadListener> afterDownload) {
        UpdateProduct result = new UpdateProduct("fisgo", "wifi-module", V.L("Update.WiFiModule"), fp -> {
            ThreadUtils.waitWhile(() -> fp != null && fp.isAvailable(), Duration.ofMillis(100), Duration.ofMinutes(1));
            return fp.getLicenseState(-8).isActive();
        });
        result.installPath = StartConstants.UPDATE_FIRMWARE_FOLDER;
        result.fileFormat = "wifi_%s.bin";
        result.afterDownload = afterDownload;
        return result;
    }

    public static UpdateProduct getComProxyProduct(Consumer<AfterDownloadListener> afterDownload) {
        UpdateProduct result = new UpdateProduct("ComProxy", "ComProxy", "COM Proxy", p -> true);
        result.fileFormat = "com_proxy_update_%s.zip";
        result.afterDownload = afterDownload;
        return result;
    }

    /**
     * Configures and returns the shared KABINET_UTM constant itself rather than a new object, so
     * the path, format, callback and no-restart flag also apply wherever KABINET_UTM is used,
     * including getKabinetUTMUpdate in the bridge.
     */
    public static UpdateProduct getKabinetUTMProduct(Consumer<AfterDownloadListener> afterDownload) {
        UpdateProduct result = KABINET_UTM;
        result.installPath = StartConstants.TEMP_CATALOG;
        result.fileFormat = "kabinet_utm_%s.zip";
        result.afterDownload = afterDownload;
        result.needRestart = false;
        return result;
    }

    private UpdateProduct(String project, String product, String description, Predicate<FiscalPrinter> licenseChecker) {
        this.project = project;
        this.product = product;
        this.description = description;
        this.licenseChecker = licenseChecker;
    }

    public String getFileFormat() {
        return fileFormat;
    }

    public String getProject() {
        return project;
    }

    public String getProduct() {
        return product;
    }

    public String getDescription() {
        return description;
    }

    public Path getInstallPath() {
        return installPath;
    }

    /**
     * Fills the file format with the given text and resolves it under the install path, e.g.
     * format wifi_%s.bin with 2.0 gives UPDATE_FIRMWARE_FOLDER/wifi_2.0.bin.
     */
    public Path getFilePath(String file) {
        return installPath.resolve(String.format(fileFormat, file));
    }

    /**
     * Wraps this product, the patch data and the listener in one AfterDownloadListener; a null
     * listener is turned into a no-op there.
     */
    public void doAfterDownload(PatchResponseData responseData, Consumer<String> messageListener) {
        afterDownload.accept(new AfterDownloadListener(this, responseData, messageListener));
    }

    /**
     * Only project and product take part, matching hashCode, so a KABINET_UTM with changed paths
     * still equals any other instance with the same two names.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UpdateProduct that = (UpdateProduct) o;
        return Objects.equals(project, that.project) &&
                Objects.equals(product, that.product);
    }

    @Override
    public int hashCode() {
        return Objects.hash(project, product);
    }

    public boolean needRestart() {
        return needRestart;
    }

    /**
     * Returns false when no FiscalPrinter bean is present and also when the checker throws
     * anything, including Errors, so callers always get a boolean.
     */
    public boolean isLicenseActive() {
        try {
            return VikiBundleManager.getBeanOptional(FiscalPrinter.class).map(licenseChecker::test).orElse(false);
        } catch (Throwable e) {
            return false;
        }
    }
}
