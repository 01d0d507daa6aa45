/*
 * Builds the sale-restriction settings page and moves the catalog's restriction list in and out as
 * JSON files, either through the exchange folder or USB storage, or through the cloud scenarios.
 * init configures the shared Jackson mapper and registers callbacks that set the catalog and hub
 * server fields once those beans become available. getKebabActions, showSettings and the export
 * and import paths all read those fields. Export turns each catalog restriction into an
 * AlcoholRestriction record and writes them as pretty-printed JSON. Import reads such a file back
 * with the same mapper, passes the list to the catalog and redraws the page. Editing of base
 * hours, weekday exclusions and date restrictions is handed to the injected sub-scenarios.
 */
package ru.vallera.viki.touch.scenarios.settings.alcohol.restrictions;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.util.StdDateFormat;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashException;
import ru.vallera.pos.catalog.VikiCatalogService;
import ru.vallera.pos.catalog.limits.RestrictionType;
import ru.vallera.pos.settings.AlcoholSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.StartConstants;
import ru.vallera.utils.StartFileUtils;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.common.cloud.CloudParameters;
import ru.vallera.viki.core.scenarios.common.cloud.DownloadCloudFileScenario;
import ru.vallera.viki.core.scenarios.common.cloud.ExportCloudFileScenario;
import ru.vallera.viki.core.scenarios.reports.Report;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.core.scenarios.settings.alcohol.restrictions.AlcoholRestrictionsScenario;
import ru.vallera.viki.core.scenarios.settings.alcohol.restrictions.AlcoholTimeRestrictionScenario;
import ru.vallera.viki.core.scenarios.settings.alcohol.restrictions.ExclusionsScenario;
import ru.vallera.viki.core.scenarios.settings.alcohol.restrictions.RestrictionsScenario;
import ru.vallera.viki.core.utils.UIMapper;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsExport;
import ru.vallera.viki.gwt.dialogs.collection.DialogsImport;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.entities.slidemenu.MenuServerAction;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.settings.AbstractRestriction;
import ru.vallera.viki.settings.BaseAlcoholRestriction;
import ru.vallera.viki.settings.VikiSaleRestriction;
import ru.vallera.viki.settings.json.AlcoholRestriction;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.utils.PathUtils;

/**
 * Настройка ограничений на продажу алкоголя
 */
public class AlcoholRestrictionsScenarioImpl implements AlcoholRestrictionsScenario, CommonSettingsScenario {

    private final Logger LOG = LoggerFactory.getLogger(getClass());

    /**
     * One mapper, configured in init, is used for both export and import, so files written here
     * read back with the same date, naming and visibility rules.
     */
    private ObjectMapper mapper;
    private VikiCatalogService catalog;
    private HubServerBridge hubServer;
    private AlcoholSettings settings;

    /**
     * Chooses between a local file (exchange folder or USB) and the cloud for export and import.
     */
    private enum TYPE {LOCAL, CLOUD}

    @UI
    private SettingsPlaceManager settingsManager;
    @UI
    private DialogManager dialogManager;

    @Use
    private ExclusionsScenario exclusionsScenario;
    @Use
    private RestrictionsScenario restrictionsScenario;
    @Use
    private AlcoholTimeRestrictionScenario baseRestrictionsScenario;
    @Use
    private ExportScenario exportScenario;
    @Use
    private DownloadCloudFileScenario downloadFileScenario;
    @Use
    private ExportCloudFileScenario exportCloudScenario;


    @Override
    public String getHeaderTitle() {
        return V.L("Settings.SaleRestrictions");
    }

    @Override
    public void init() {
        // Dates are written as text through StdDateFormat rather than as numeric timestamps, and
        // are not shifted to the context time zone on read. Empty values are left out of the
        // output. Fields are read and written directly, whatever their visibility. Unknown
        // properties are ignored, so a file with extra keys still imports.
        mapper = new ObjectMapper()
                .disable(DeserializationFeature.ADJUST_DATES_TO_CONTEXT_TIME_ZONE)
                .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
                .setDateFormat(StdDateFormat.getInstance())
                .setPropertyNamingStrategy(PropertyNamingStrategies.LOWER_CAMEL_CASE)
                .setSerializationInclusion(JsonInclude.Include.NON_EMPTY)
                .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // These fields stay unset until the bundle manager runs the callbacks, so code that reads
        // them assumes the beans have arrived.
        VikiBundleManager.getBeanWhenAvailable(VikiCatalogService.class, it -> catalog = it);
        VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, server -> hubServer = server);
        settings = SettingsManager.getSettings(AlcoholSettings.class);
    }

    @Override
    public List<MenuServerAction> getKebabActions() {
        // The two cloud actions are shown only if the hub server reports itself active at the
        // moment the list is built. The two local actions are always shown.
        return Arrays.asList(
                UIMapper.createKebabAction(V.L("Settings.SaleRestrictions.Export.Caption"), () -> exportRestrictions(TYPE.LOCAL), UISkins.FOLDER_UPLOAD),
                UIMapper.createKebabAction(V.L("Settings.SaleRestrictions.Import.Caption"), () -> importRestriction(TYPE.LOCAL), UISkins.FOLDER_DOWNLOAD),
                UIMapper.createKebabAction(V.L("Settings.SaleRestrictions.Export.Caption.Cloud"), () -> exportRestrictions(TYPE.CLOUD), UISkins.CLOUD_UPLOAD)
                        .setVisible(hubServer.isActive()),
                UIMapper.createKebabAction(V.L("Settings.SaleRestrictions.Import.Caption.Cloud"), () -> importRestriction(TYPE.CLOUD), UISkins.CLOUD_DOWNLOAD)
                        .setVisible(hubServer.isActive())
        );
    }

    private void exportRestrictions(TYPE type) {
        try {
            if (type == TYPE.CLOUD) {
                // For the cloud, the file is not written up front. The supplier writes it into the
                // temporary catalog whenever the cloud scenario asks for it.
                exportCloudScenario.runWith(new CloudParameters("restrictions")
                        .setSelectFileMessage(V.L("Settings.SaleRestrictions.Import.Select"))
                        .setNewElementCaption(V.L("Settings.SaleRestrictions.Export.New"))
                        .setNewElementNameCaption(V.L("Settings.SaleRestrictions.Export.PatternName"))
                        .setExportCompleteMessage(V.L("Settings.SaleRestrictions.Export.CompleteToCloud"))
                        .setDeleteMessage(V.L("Settings.SaleRestrictions.Export.Delete"))
                        .setExportedFile(() -> doExport(StartConstants.TEMP_CATALOG))
                );
            } else {
                // A local export writes straight into the exchange catalog and hands the path to
                // the export scenario as an alcohol-restrictions report.
                Path path = doExport(StartConstants.EXCHANGE_CATALOG);
                exportScenario.runWith(new Report(ReportType.ALCOHOL_RESTRICTIONS, path));
            }
        } catch (Exception e) {
            // Any failure, including the CashException from doExport, ends in an error dialog
            // showing its message. The dialog's action does nothing.
            dialogManager.showDialog(DialogsExport.getErrorDialog(e.getMessage(), () -> {
            }));
        }
    }

    @NotNull
    private Path doExport(Path destFolder) {
        // The base name matches the alcohol_restrictions*.json filter in getFiles, so a local
        // export can later be found by a local import.
        Path path = StartFileUtils.generateNewNameIfExists(destFolder, "alcohol_restrictions.json");
        try {
            String json = mapper.writerWithDefaultPrettyPrinter()
                    .writeValueAsString(catalog.getAlcoholTimeRestrictions().stream()
                            .map(r -> {
                                // Each record keeps the runtime class of its source restriction
                                // together with the fields common to all restriction kinds.
                                AlcoholRestriction result = new AlcoholRestriction(r.getClass())
                                        .setType(r.getType())
                                        .setAlcoholPercent(r.getAlcoholPercent())
                                        .setDateFrom(r.getDateFrom())
                                        .setDateTo(r.getDateTo())
                                        .setTimeFrom(r.getTimeFrom())
                                        .setTimeTo(r.getTimeTo());
                                // Only a BaseAlcoholRestriction carries the set of days, and only
                                // a VikiSaleRestriction carries a single day. Other kinds export
                                // without either.
                                if (r instanceof BaseAlcoholRestriction) {
                                    result.setDays(((BaseAlcoholRestriction) r).getDays());
                                }
                                if (r instanceof VikiSaleRestriction) {
                                    result.setDay(((VikiSaleRestriction) r).getDay());
                                }
                                return result;
                            })
                            .collect(Collectors.toList()));

            FileUtils.writeStringToFile(path.toFile(), json, StandardCharsets.UTF_8);
            return path;
        } catch (Exception e) {
            // Any serialisation or write error becomes a CashException naming only the target
            // path.
            throw new CashException(String.format("Ошибка записи ограничений на продажу алкоголя в файл %s", path));
        }
    }

    private void importRestriction(TYPE type) {
        if (type == TYPE.CLOUD) {
            // The cloud scenario returns an optional path. When a file was downloaded it is
            // imported; when nothing was chosen, nothing happens.
            downloadFileScenario.runWith(new CloudParameters("restrictions")
                    .setFileNotFoundMessage(V.L("Settings.SaleRestrictions.Import.NotFound"))
                    .setSelectFileMessage(V.L("Settings.SaleRestrictions.Import.Select"))
                    .setDeleteMessage(V.L("Settings.SaleRestrictions.Export.Delete"))
            ).ifPresent(this::doImport);
        } else {
            Set<Path> files = getFiles();
            // No matching file in the search folder produces a warning asking for a USB storage
            // device instead of an empty choice.
            if (files.isEmpty()) {
                dialogManager.showDialog(DialogsSettings.warnInsertUSBStorage(
                        () -> {
                        }, V.L("Settings.SaleRestrictions.Import.InsertUSB")
                ));
            } else {
                selectFile(files);
            }
        }
    }

    /**
     * The spinner is shown first. On success the catalog is updated, the page is redrawn with the
     * new data, and then the spinner is hidden. Any read, parse or catalog error is logged by
     * class name and message, and the import-failure dialog is shown with an action that completes
     * the scenario.
     */
    private void doImport(Path path) {
        try {
            dialogManager.showSpinner(V.L("Import.Files.SpinnerMessage"));
            String json = FileUtils.readFileToString(path.toFile(), StandardCharsets.UTF_8);
            // The TypeReference keeps the list's element type, so Jackson builds
            // AlcoholRestriction objects rather than generic maps.
            List<AlcoholRestriction> data = mapper.readValue(json, new TypeReference<List<AlcoholRestriction>>() {
            });
            // The whole parsed list is handed to the catalog in one call.
            catalog.importAlcoholRestrictions(data);
            showSettings();
            dialogManager.hideSpinner();
        } catch (Exception e) {
            LOG.error("{}.Message is '{}'", e.getClass().getSimpleName(), e.getMessage());
            dialogManager.showDialog(DialogsImport.importFail(e.getMessage(), this::completeScenarioVoidResult));
        }
    }

    private Set<Path> getFiles() {
        // Searches the USB storage root when the daemon exists and reports storage present,
        // otherwise the exchange catalog. Because the directory filter is null, subfolders are not
        // searched. Matches are sorted by file name through PathUtils.pathComparing, and the
        // LinkedHashSet keeps that order for the selection list.
        return FileUtils.listFiles(
                DaemonManager.getDaemon(USBStorageDaemon.class)
                        .filter(USBStorageDaemon::isUsbStorageExists)
                        .map(USBStorageDaemon::getUSBStorageRoot)
                        .orElse(StartConstants.EXCHANGE_CATALOG)
                        .toFile(),
                new WildcardFileFilter("alcohol_restrictions*.json"), null)
                .stream()
                .map(File::toPath)
                .sorted(PathUtils.pathComparing(Path::getFileName))
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    /**
     * With exactly one file, it is imported without asking. With several, a select box lists them
     * by file name, each entry importing its own path, and Cancel does nothing. With none, an
     * unsupported-files alert is shown.
     */
    private void selectFile(Set<Path> files) {
        if (files.size() == 1) {
            doImport(files.iterator().next());
        } else if (files.size() > 1) {
            dialogManager.showSelectBox(
                    new SelectBoxEntity(files.stream()
                            .map(path -> new RunnableSettingsItem(path.getFileName().toString(), () -> doImport(path)))
                            .collect(Collectors.toList()),
                            V.L("Settings.SaleRestrictions.Import.SelectFile")
                    ).setCloseAction(new DialogServerAction(() -> {
                    }, V.L("Common.Buttons.Cancel")))
            );
        } else {
            dialogManager.showDialog(DialogsSettings.alertHaveNotSupportedFiles(() -> {
            }));
        }
    }

    @Override
    public void executeSynced() {
        showSettings();
    }

    private void showSettings() {
        // The toggle starts from the stored settings flag, and every change goes through onUse.
        ToggleSettingsItem use = new ToggleSettingsItem(V.L("Settings.SaleRestrictions.Use"), this::onUse, settings.isTimeRestrictionEnabled());
        // The catalog is read once, and this list is filtered three ways for the three group items
        // below.
        List<AbstractRestriction> all = catalog.getAlcoholTimeRestrictions();

        // Base restriction descriptions are joined one per line in catalog order, with no sorting.
        RunnableSettingsItem baseRestrictions = new RunnableSettingsItem(V.L("Settings.SaleRestrictions.ExclusionTime"),
                all.stream()
                        .filter(r -> r instanceof BaseAlcoholRestriction)
                        .map(r -> (BaseAlcoholRestriction) r)
                        .map(AbstractRestriction::getDescription)
                        .collect(Collectors.joining("\n")),
                baseRestrictionsScenario::run);

        RunnableSettingsItem exclusions = new RunnableSettingsItem(V.L("Settings.SaleRestrictions.WeekDaysExclusions"), exclusionsScenario::run);
        // Only VikiSaleRestriction entries of type EXCLUSION are kept, sorted by their natural
        // order. Each line joins title and description with a non-breaking space so the pair does
        // not wrap apart. For example, two exclusions give a two-line description.
        exclusions.setDescription(all.stream()
                .filter(r -> r instanceof VikiSaleRestriction && r.getType() == RestrictionType.EXCLUSION)
                .sorted()
                .map(r -> r.getTitle() + "\u00a0" + r.getDescription())
                .collect(Collectors.joining("\n")));

        RunnableSettingsItem restrictions = new RunnableSettingsItem(V.L("Settings.SaleRestrictions.DateRestrictions"), restrictionsScenario::run);
        // Same as the exclusions line above, but for entries of type RESTRICTION.
        restrictions.setDescription(all.stream()
                .filter(r -> r instanceof VikiSaleRestriction && r.getType() == RestrictionType.RESTRICTION)
                .sorted()
                .map(r -> r.getTitle() + "\u00a0" + r.getDescription())
                .collect(Collectors.joining("\n")));

        SettingsGroupItem settingsGroup = new SettingsGroupItem(baseRestrictions, exclusions, restrictions);
        // Binding the group to the toggle hides all three restriction items whenever use is
        // switched off.
        settingsGroup.visibleProperty().bind(use.onChangeProperty());
        settingsManager.showSettingPage(new SettingsPageEntity(use, settingsGroup));
    }

    private void onUse(Boolean value) {
        // Only the shared AlcoholSettings object is changed here. The page is not rebuilt, because
        // the visibility binding already follows the toggle.
        settings.setTimeRestrictionEnabled(value);
    }

    @Override
    public void onResume() {
        // The page is rebuilt on resume so changes made in the sub-scenarios show up in the
        // descriptions, and then the header is refreshed.
        showSettings();
        updateHead();
    }
}
