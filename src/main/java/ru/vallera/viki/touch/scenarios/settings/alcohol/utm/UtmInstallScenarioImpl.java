/*
 * Validates a UTM distributive archive picked by the user, installs it, and can then start the
 * local UTM once a Rutoken GOST certificate is settled. executeSynced checks the file name against
 * the artefact pattern and then the checksum inside the archive. install stops the running daemon,
 * hands the path to the settings, and offers checkCertificateAndStartUTM from its success dialog.
 * Each branch shown ends in completeScenario, either directly or as a dialog callback. The local
 * daemon reference is filled asynchronously by init and read only in startUTM.
 */
package ru.vallera.viki.touch.scenarios.settings.alcohol.utm;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.StartConstants;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.settings.alcohol.utm.UtmInstallScenario;
import ru.vallera.viki.core.scenarios.settings.edo.SelectCertificateScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.LocalUTMDaemon;
import ru.cynelin.edo.Certificate;
import ru.cynelin.rutoken.Rutoken;
import ru.cynelin.utils.concurrent.ThreadUtils;

public class UtmInstallScenarioImpl implements UtmInstallScenario {

	private static final Logger log = LoggerFactory.getLogger(UtmInstallScenarioImpl.class);

	private final EgaisSettings settings = SettingsManager.getSettings(EgaisSettings.class);

	@UI
	private DialogManager dialogManager;

	@Use
	private SelectCertificateScenario selectCertificate;

	private LocalUTMDaemon localUTMDaemon;

	@Override
	public void init() {
		// The daemon may not be registered yet, so the callback stores it whenever it becomes
		// available; startUTM depends on it having arrived by then.
		DaemonManager.getWhenAvailable(LocalUTMDaemon.class, it -> localUTMDaemon = it);
	}

	@Override
	public void executeSynced(Path utmPath) {
		dialogManager.showSpinner(V.L("Settings.UTM.CheckDistributive"));
		final String utmFileName = utmPath.getFileName().toString();
		// The name is checked first, so a file that does not fit the pattern is rejected without
		// being opened as a zip.
		if (!EgaisSettings.UTM_ARTEFACT_PATTERN.matcher(utmFileName).matches()) {
			dialogManager.showDialog(DialogsEgais.alertUnsupportedUTMVersion(this::completeScenario, utmFileName));
		} else if (!isValidDistributive(utmPath)) {
			// A distributive that fails the checksum is deleted before the alert appears, and
			// deleteQuietly ignores any failure to delete it.
			FileUtils.deleteQuietly(utmPath.toFile());
			dialogManager.showDialog(DialogsEgais.alertBrokenUTMVersion(this::completeScenario, utmFileName));
		} else {
			install(utmPath);
		}
	}

	/**
	 * The outer archive must contain a nested entry named after the outer base name plus anything,
	 * ending in .zip, and a text entry with the same form ending in .zip.md5. For utm-4.2.0.zip,
	 * the entries utm-4.2.0-x.zip and utm-4.2.0-x.zip.md5 form that pair. The nested archive's MD5
	 * is compared case-insensitively with the trimmed text. If several entries match, the last one
	 * read wins. A missing entry, a blank checksum file or an IOException all give false.
	 */
	private boolean isValidDistributive(final Path utmPath) {
		try (ZipFile zip = new ZipFile(utmPath.toString())) {
			Enumeration<ZipArchiveEntry> entries = zip.getEntries();
			String md5FromFile = null;
			String md5Calc = null;
			String fileName = FilenameUtils.removeExtension(utmPath.getFileName().toString());
			while (entries.hasMoreElements()) {
				ZipArchiveEntry entry = entries.nextElement();
				if (FilenameUtils.wildcardMatch(entry.getName(), fileName + "*.zip.md5")) {
					try (InputStream is = zip.getInputStream(entry)) {
						// trimToNull turns a blank checksum file into null, which then fails the
						// final comparison.
						md5FromFile = StringUtils.trimToNull(IOUtils.toString(is, Charset.defaultCharset()));
					}
				} else if (FilenameUtils.wildcardMatch(entry.getName(), fileName + "*.zip")) {
					try (InputStream is = zip.getInputStream(entry)) {
						md5Calc = DigestUtils.md5Hex(is);
					}
				}
			}
			return md5FromFile != null && md5Calc != null && StringUtils.equalsIgnoreCase(md5FromFile, md5Calc);
		} catch (IOException e) {
			log.error("Unable to validate UTM", e);
		}
		return false;
	}

	private void install(Path utmPath) {
		dialogManager.showSpinner(V.L("Settings.Egais.Install"));
		// The running local UTM, if registered, is stopped before installUTM replaces it.
		DaemonManager.getDaemon(LocalUTMDaemon.class).ifPresent(LocalUTMDaemon::forceStop);
		boolean isInstalled = settings.installUTM(utmPath);
		// Only a distributive lying directly in the exchange catalog is removed after
		// installation, whether or not it succeeded; files elsewhere stay.
		if (StartConstants.EXCHANGE_CATALOG.equals(utmPath.getParent())) {
			FileUtils.deleteQuietly(utmPath.toFile());
		}
		dialogManager.showDialog(isInstalled
				? DialogsEgais.successUTMInstalled(this::completeScenario, this::checkCertificateAndStartUTM)
				: DialogsEgais.alertUnableToInstallUTM(this::completeScenario));
	}

	private void startUTM() {
		dialogManager.showSpinner(V.L("Settings.UTM.Spinner.Start"));
		localUTMDaemon.forceStart();
		ThreadUtils.sleep(1000);
		completeScenario();
	}

	/**
	 * Reads the Rutoken certificates and keeps only unexpired GOST ones. Exactly one starts UTM at
	 * once, more than one asks the user to choose, and none ends the scenario without starting.
	 * Any exception while reading the token is logged and shown in an alert with its message.
	 */
	public void checkCertificateAndStartUTM() {
		try {
			dialogManager.showSpinner(V.L("Settings.Rutoken.ReadingCertificates"));
			List<Certificate> certificates = Rutoken.INSTANCE.getCertificates().stream()
					.filter(Certificate::notExpiredGOST).collect(Collectors.toList());
			if (certificates.size() == 1) {
				startUTM();
			} else if (certificates.size() > 1) {
				dialogManager.showDialog(DialogsEgais.warnSelectCertificate(this::selectCertificate, this::completeScenario));
			} else {
				completeScenario();
			}
		} catch (Exception e) {
			log.warn("Can't search Rutoken {}.message {}", e.getClass().getSimpleName(), e.getMessage());
			dialogManager.showDialog(DialogsEgais.alertNoFoundRutoken(this::completeScenario, e.getMessage()));
		}
	}

	private void selectCertificate() {
		// The chosen certificate's hex serial is stored in the settings before the start;
		// cancelling the selection ends the scenario without starting UTM.
		final Certificate certificate = selectCertificate.run().orElse(null);
		if (certificate != null) {
			settings.setGostCertificateRutoken(certificate.getHexSerialNumber());
			startUTM();
		} else {
			completeScenario();
		}
	}

}
