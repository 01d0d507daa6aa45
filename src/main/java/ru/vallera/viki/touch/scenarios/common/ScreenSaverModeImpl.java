/*
 * Runs the idle screen saver: on activation it collects the promo and warning screens that apply
 * to the current license, payment, catalog, marking and alcohol-accounting state, picks one in
 * rotation, and shows it and logs the user out. The index of the screen last shown is kept in cash
 * settings, so the rotation carries on across activations. Service beans are filled in
 * asynchronously from init, and settings are read there once. Any raw key or a stop event leaves
 * the saver through the interface's logout handling, and the outcome of the login then moves to
 * mode selection or back to login.
 */
package ru.vallera.viki.touch.scenarios.common;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.UTMStatus;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.LicenseState;
import ru.vallera.pos.key.Key;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.edo.EdoSettings;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.viki.core.ScenarioExecutionManager;
import ru.vallera.viki.core.events.RawKeyListener;
import ru.vallera.viki.core.events.StopScreenSaverEventListener;
import ru.vallera.viki.core.scenarios.common.LoginMode;
import ru.vallera.viki.core.scenarios.common.ModeSelectorScenario;
import ru.vallera.viki.core.scenarios.common.ScreenSaverMode;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.main.CoreManager;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.common.ScreenSaverPlaceManager;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.user.UserInfo;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.header.status.AlertStatusItem;
import ru.cynelin.payment_systems.PaymentSystem;
import ru.cynelin.start.BrandType;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.server.crpt.settings.CRPTSettings;
import ru.cynelin.yandex.YandexPaySBP;

public class ScreenSaverModeImpl implements ScreenSaverMode, StopScreenSaverEventListener, RawKeyListener {

	private VikiUserService users;

	private FiscalPrinter fiscalPrinter;

	private PaymentSystem module;

	private EgaisBridge egaisBridge;

	@UI
	private CoreManager coreManager;

	@UI
	private ScreenSaverPlaceManager screenSaverPlaceManager;

	@UI
	private DialogManager dialogManager;

	@UI
	private StatusManager statusManager;

	private CashSettings cashSettings;

	private EdoSettings edoSettings;

	private StartCatalogService cs;

	private CRPTSettings crptSettings;

	@Override
	public void init() {
		// Each bean arrives through a callback when its bundle makes it available, so these fields
		// can still be null until then; the settings below are read at once.
		VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, it -> this.users = it);
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> this.fiscalPrinter = it);
		VikiBundleManager.getBeanWhenAvailable(PaymentSystem.class, it -> this.module = it);
		VikiBundleManager.getBeanWhenAvailable(StartCatalogService.class, it -> this.cs = it);
		VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, it -> this.egaisBridge = it);
		cashSettings = SettingsManager.getSettings(CashSettings.class);
		edoSettings = SettingsManager.getSettings(EdoSettings.class);
		crptSettings = SettingsManager.getSettings(CRPTSettings.class);
	}

	@Override
	public void onActivateMode() {
		final List<ScreenSaverType> screenSaversToDisplay = getScreenSaversToDisplay();
		final ScreenSaverType screenSaver = chooseScreenSaver(screenSaversToDisplay);
		// The logo value joins the image key and the device name with a semicolon, for example
		// "milk_screensaver;" followed by the device name.
		coreManager.setLogo(screenSaver.getImage() + ";" + DeviceInfo.getInfo().getVikiDevice());
		dialogManager.closeDialog();
		screenSaverPlaceManager.show();
		// The dialog is closed and the saver shown before logging out, so a new login starts from
		// the saver screen.
		users.logout();
	}

	@NotNull
	private List<ScreenSaverType> getScreenSaversToDisplay() {
		// Entries are added in the same order as the enum constants, though the chooser sorts by
		// ordinal anyway.
		final List<ScreenSaverType> result = new ArrayList<>();
		LicenseState licenseState = fiscalPrinter.getLicenseState(8);
		if (!licenseState.isActive() || licenseState.isExpired() || licenseState.isExpireSoon(14L)) {
			result.add(ScreenSaverType.CYNELIN_KEY);
		}
		if (DeviceInfo.getInfo().isShowBanner()) {
			result.add(ScreenSaverType.TILES_FORMAT);
		}
		// Added when a processing of this type is available, or when an active one of that type is
		// still unconfigured.
		if (module.getAvailableProcessings().stream().anyMatch(a -> a instanceof YandexPaySBP)
				|| module.getActiveProcessings().stream().anyMatch(p -> p instanceof YandexPaySBP && p.isUnConfigured())) {
			result.add(ScreenSaverType.NEWPAY);
		}
		if (cs.hasUnmarkedBeer()) {
			result.add(ScreenSaverType.UNMARKED_BEER);
		}
		if (!edoSettings.isCheckMarkCodeOnSale()) {
			result.add(ScreenSaverType.MILK);
		}
		// Needs marked products plus at least one gap: mark code checking off, skipping that check
		// allowed, or a blank (including null) short token.
		if (cs.hasMarkedProduct() && (!edoSettings.isCheckMarkCodeOnSale() || edoSettings.isCanSkipCheckMarkCodeOnSale() || StringUtils.isBlank(crptSettings.getShortToken()))) {
			result.add(ScreenSaverType.REQUIRED_MARKED);
		}
		if (cs.hasMarkedProduct()) {
			result.add(ScreenSaverType.VIKI_BOX);
		}
		// The status is fetched only when acceptance or sale registration is used, and a null
		// status adds nothing.
		if (egaisBridge.isUseAcceptance() || egaisBridge.isUseSaleRegistration()) {
			UTMStatus utmStatus = egaisBridge.updateAndGetUtmStatus();
			if (utmStatus != null && utmStatus.isNeedUpdateUTM()) {
				result.add(ScreenSaverType.NEED_UPDATE_UTM);
			}
		}
		return result;
	}

	@NotNull
	private ScreenSaverType chooseScreenSaver(List<ScreenSaverType> screenSavers) {
		// With no candidates, the default is returned without updating the stored index, so the
		// rotation resumes where it left off.
		if (screenSavers.isEmpty()) {
			return getDefaultScreenSaver();
		}

		final ScreenSaverType result;
		if (screenSavers.size() == 1) {
			result = screenSavers.iterator().next();
		} else {
			// Picks the lowest ordinal above the last one shown and wraps to the lowest when none
			// is higher. Example: candidates CYNELIN_KEY(2), MILK(6), VIKI_BOX(8) with last 6 give
			// VIKI_BOX and store 8; the next call finds nothing above 8 and gives CYNELIN_KEY.
			int lastScreenSaverOrdinal = cashSettings.getLastScreenSaverDisplayed();
			result = screenSavers.stream()
					.filter(s -> s.ordinal() > lastScreenSaverOrdinal)
					.min(Comparator.comparing(Enum::ordinal))
					.orElse(screenSavers.stream()
							.min(Comparator.comparing(Enum::ordinal))
							.orElse(getDefaultScreenSaver())
					);
		}
		// Ordinals are what gets stored, so reordering or inserting enum constants changes what a
		// saved value points to.
		cashSettings.setLastScreenSaverDisplayed(result.ordinal());
		return result;
	}

	@NotNull
	private ScreenSaverType getDefaultScreenSaver() {
		final BrandType brandType = StartProductInfo.getInstance().getBrandType();
		if (brandType != BrandType.EMPTY) {
			// The brand style is written onto the single BRAND constant, so that image is shared
			// by every later use of BRAND.
			return ScreenSaverType.BRAND.setImage(brandType.getStyle());
		}
		// Without a brand, standalone products get the start logo and others the VIKI logo.
		return StartProductInfo.getInstance().isStandalone() ? ScreenSaverType.CYNELIN_START_LOGO : ScreenSaverType.VIKI_LOGO;
	}

	@Override
	public void onDeactivateMode() {
		screenSaverPlaceManager.stopScreenSaver();
	}

	@Override
	public void onStopScreenSaver() {
		ScreenSaverMode.super.onLogout();
	}

	@Override
	public void onLoginSuccess(UserInfo user) {
		// A null user leaves the status name empty rather than failing.
		statusManager.setUserName(user != null ? user.getNameForStatus() : "");
		ScenarioExecutionManager.switchMode(ModeSelectorScenario.class);
	}

	@Override
	public void onLoginAccessDenied(UserInfo deniedUser) {
		// The name is cleared and a temporary access-denied status shown before returning to the
		// login mode.
		statusManager.setUserName("");
		statusManager.addTemporaryStatus(AlertStatusItem.USER_ACCESS_DENIED);
		ScenarioExecutionManager.switchMode(LoginMode.class);
	}

	@Override
	public void onRawKey(Key key) {
		// Any key press leaves the saver the same way a stop event does.
		ScreenSaverMode.super.onLogout();
	}

	@AllArgsConstructor
	private enum ScreenSaverType {
		CYNELIN_START_LOGO("cynelin_logo"),
		VIKI_LOGO("viki_logo"),
		CYNELIN_KEY("cynelin_key_screensaver"),
		TILES_FORMAT("tiles_screensaver"),
		NEWPAY("newpay_screensaver"),
		UNMARKED_BEER("unmarked_beer_screensaver"),
		MILK("milk_screensaver"),
		REQUIRED_MARKED("required_marked_screensaver"),
		VIKI_BOX("viki_box_screensaver"),
		NEED_UPDATE_UTM("need_update_utm_screensaver"),
		BRAND("");

		@Getter
		private String image;

		public ScreenSaverType setImage(String image) {
			this.image = image;
			return this;
		}
	}

}
