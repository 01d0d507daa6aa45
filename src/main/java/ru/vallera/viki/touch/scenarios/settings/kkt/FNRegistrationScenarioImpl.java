/*
 * Registers or re-registers the fiscal storage through the printer and reports the result to the
 * hub. executeSynced validates the data, then calls register either directly or from a
 * confirmation dialog. register waits for unsent OFD documents when the FFD version rises, calls
 * fp.fnRegistration, stores the OFD provider and ends with a restart offer, a success dialog or a
 * silent completion. register marks an operation as in progress with runWith(true) and clears it
 * with runWith(false) on the abandon, failure and success branches. The printer, hub and check
 * service fields are filled by callbacks from init.
 */
package ru.vallera.viki.touch.scenarios.settings.kkt;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DurationFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.FiscalRegistrationData;
import ru.vallera.pos.fiscalprinter.RegistrationData;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterRegistrationException;
import ru.vallera.pos.ofd.OfdProvider;
import ru.vallera.pos.registration.RegistrationEntity;
import ru.vallera.pos.registration.RegistrationErrorCode;
import ru.vallera.pos.settings.OfdProviderSettings;
import ru.vallera.pos.settings.OfdSettings;
import ru.vallera.pos.settings.PaymentAgentsSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.utils.CSStringUtils;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.scenarios.purchase.CheckOperationAvailableScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.FNRegistrationScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsFiscalization;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.time.DateConverters;
import ru.cynelin.utils.time.Timer;

public class FNRegistrationScenarioImpl implements FNRegistrationScenario {

	private static final Logger log = LoggerFactory.getLogger( FNRegistrationScenarioImpl.class );

	/**
	 * Settings objects are read once in init and kept. The next three fields are assigned later,
	 * from the callbacks passed to VikiBundleManager.
	 */
	private OfdSettings ofdSettings;
	private OfdProviderSettings ofdProviderSettings;
	private PaymentAgentsSettings paymentAgentsSettings;
	private FiscalPrinter fp;
	private CheckService checkService;
	private HubServerBridge hub;

	@UI
	private DialogManager dialogManager;
	@Use
	private ShutdownScenario shutdown;
	@Use
	private CheckOperationAvailableScenario checkOperationAvailableScenario;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable( FiscalPrinter.class, it -> fp = it );
		VikiBundleManager.getBeanWhenAvailable( HubServerBridge.class, it -> hub = it );
		VikiBundleManager.getBeanWhenAvailable( CheckService.class, it -> checkService = it );
		paymentAgentsSettings = SettingsManager.getSettings( PaymentAgentsSettings.class );
		ofdSettings = SettingsManager.getSettings( OfdSettings.class );
		ofdProviderSettings = SettingsManager.getSettings( OfdProviderSettings.class );
	}

	@Override
	public void executeSynced( RegistrationData data ) {
		// Info is read once, before any confirmation, so register sees the printer state from this
		// moment, not from when the user accepts.
		FiscalPrinterInfo info = fp.getInfo();
		// This entity is used only on the validation-failure path, where it carries just the type
		// and the error.
		RegistrationEntity registrationEntity = new RegistrationEntity( data.getType() );
		try {
			fp.validateRegistration( data );
			// With confirmation, accepting runs register and cancelling completes the scenario
			// with a void result. Without it, registration starts at once.
			if ( data.isConfirm() ) {
				dialogManager.showDialog( DialogsFiscalization.warnRegistration( data.getDialogCaption(), data.getDialogInformation(),
						() -> register( data, info ), this::completeScenarioVoidResult ) );
			} else {
				this.register( data, info );
			}
		} catch ( FiscalPrinterRegistrationException e ) {
			// Validation failures are still reported to the hub, with the printer's error code.
			registrationEntity.setErrorMessage( e.getMessage() );
			registrationEntity.setErrorCode( e.getErrorCode() );
			sendRegistrationToHub( registrationEntity );
			dialogManager.showDialog( DialogsFiscalization.alertSimple( e.getMessage(), this::completeScenarioVoidResult ) );
		}
	}

	/**
	 * Polls the unsent count for up to 3 minutes, checking every 5 seconds. "Not now" appears
	 * after 30 seconds. Returns true once the count is 0, and false on timeout or when the user
	 * breaks off.
	 */
	private boolean waitForUnsentDocuments( Supplier<String> message, String operation ) {

		// Overall wait limit. It also scales the percent below, where 180 seconds times 10 turns
		// milliseconds into percent.
		final Duration waitDuration = Duration.ofMinutes( 3 );
		final Timer waitTimer = Timer.of( waitDuration );
		// The timer starts expired, so the count is read on the first pass before size is ever
		// tested.
		final Timer unsentTimer = Timer.expired( Duration.ofSeconds( 5 ) );
		// 30 000 ms. The "Not now" action is revealed only after this much time has passed.
		final long waitSkip = Duration.ofSeconds( 30 ).toMillis();
		// Set by the spinner's break action and read by the loop on each pass, which ends the wait
		// early.
		final AtomicBoolean notNow = new AtomicBoolean( false );
		final SpinnerEntity spinnerEntity = new SpinnerEntity( new TextInfo( V.L( "Common.WaitPlease" ) ) )
				.setBreakAction( new DialogServerAction( new DialogActionInfo( V.L( "Common.Buttons.NotNow" ) ), () -> notNow.set( true ), false )
						.setVisible( false ) );
		dialogManager.showSpinner( spinnerEntity );

		// Never tested at 0 before a real read, because unsentTimer starts expired.
		long size = 0;
		while ( !notNow.get() && waitTimer.isNotExpired() ) {
			if ( unsentTimer.isExpired() ) {
				// A failed read gives -1, which is not 0, so waiting goes on until the next read
				// five seconds later.
				size = getUnsentOfdDocumentsCount();
				unsentTimer.restart();
			}

			// Success as soon as a read returns exactly 0, even on the first pass.
			if ( size == 0 ) {
				return true;
			}

			// Elapsed time as a percent of the wait: 90 000 ms / (180 × 10) = 50.
			spinnerEntity.setPercent( waitTimer.getElapsed().toMillis() / (waitDuration.getSeconds() * 10d) );
			spinnerEntity.setText(
					message.get() + "\n" + CSStringUtils.declension( size, "Остался:\u00a0", "Осталось:\u00a0", "Осталось:\u00a0" ) + size + "\u00a0" +
							CSStringUtils.declension( size, "документ", "документа", "документов" ) +
							"\nЕсли документы не отправятся,\n" + operation + " будет отменена\nавтоматически через\u00a0" +
							DurationFormatUtils.formatDuration( Math.max( waitTimer.getRemain().toMillis(), 0 ), "mm:ss" )
			);
			// The count is read at most every 5 seconds, but the text and countdown update every
			// second.
			ThreadUtils.sleep( Duration.ofSeconds( 1 ) );
			// Reveals the break action once, after 30 seconds of elapsed wait; it is not hidden
			// again.
			if ( !spinnerEntity.getBreakAction().isVisible() && (waitTimer.getElapsed().toMillis() >= waitSkip) ) {
				spinnerEntity.getBreakAction().setVisible( true );
			}
		}

		// Reached when the 3-minute timer runs out or the user chose "Not now".
		return false;
	}

	/**
	 * Any exception is logged and turned into -1, so the polling loop keeps waiting instead of
	 * failing.
	 */
	private long getUnsentOfdDocumentsCount() {
		try {
			return fp.getUnsentOfdDocumentsCount();
		} catch ( Exception e ) {
			log.error( "Can't get unsent OFD documents count", e );
			return -1;
		}
	}

	/**
	 * The info here is the snapshot from executeSynced; its FFD version, registration flag and
	 * fiscal mode steer every branch below.
	 */
	private void register( RegistrationData data, FiscalPrinterInfo info ) {
		// Marks an operation in progress. Every branch below that ends the scenario clears it
		// first.
		checkOperationAvailableScenario.runWith( true );

		// The wait is needed only when moving to a newer FFD version. If documents are still
		// unsent when the wait ends, registration is abandoned.
		if ( data.getFFDVersion().compareTo( info.getFfdVersion() ) > 0 &&
				!waitForUnsentDocuments( () -> V.L( "Common.Spinners.OFD" ),
						info.isFNRegistered() ? "перерегистрация ККТ" : "регистрация ККТ" ) ) {
			checkOperationAvailableScenario.runWith( false );
			completeScenarioVoidResult();
			return;
		}

		// The spinner text depends on whether the printer is already in fiscal mode:
		// re-registration if so, first registration if not.
		dialogManager.showSpinner(
				info.isFiscalMode() ? V.L( "Settings.Printer.ReRegistration" ) : V.L( "Settings.Printer.Registration" )
		);
		try {
			FiscalRegistrationData fiscalRegistrationData = fp.fnRegistration( data );
			// On success, the hub record is built from the full registration data plus the
			// document number, sign and time returned by the printer.
			RegistrationEntity registrationEntity = new RegistrationEntity( data );
			registrationEntity.setFiscalDocumentNumber( fiscalRegistrationData.getFiscalDocumentNumber() );
			registrationEntity.setFiscalDocumentSign( fiscalRegistrationData.getFiscalDocumentSign() );
			registrationEntity.setDateRegistration( DateConverters.toDate( fiscalRegistrationData.getRegistrationDateTime() ) );
			registrationEntity.setFnNumber( info.getFnNumber() );
			sendRegistrationToHub( registrationEntity );
			// Payment agent settings are reloaded after a successful registration.
			paymentAgentsSettings.load();
			checkOperationAvailableScenario.runWith( false );
		} catch ( FiscalPrinterException e ) {
			log.error( "Error on FN registration", e );
			// The autonomous-mode hint is appended only when a printer already in fiscal mode is
			// being switched to autonomous mode.
			String message = e.getMessage() +
					(info.isFiscalMode() && data.switchToAutonomic() ? V.L( "Settings.Printer.Registration.AutonomicError" ) : "");
			// Failures are reported with the fixed FS_ERROR code, unlike validation failures,
			// which use the printer's own code.
			sendRegistrationToHub( new RegistrationEntity( data.getType() )
					.setErrorMessage( message )
					.setErrorCode( RegistrationErrorCode.FS_ERROR ) );
			checkOperationAvailableScenario.runWith( false );
			// The dialog only completes the scenario; the operation flag is already cleared above.
			dialogManager.showDialog( DialogsFiscalization.alertRegistration( this::completeScenarioVoidResult, message, info.isFiscalMode() ) );
			return;
		}

		// This runs only after a successful registration; a failure above returns early.
		fp.validateRegistrationSettings();

		// Autonomous mode stores an empty provider.
		ofdSettings.setOfdProvider( data.isAutonomic() ? new OfdProvider() : data.getProvider() );
		// Cash info goes to the hub after the new provider is stored, so it reflects the new
		// settings.
		hub.sendCashInfo();

		// The comparison uses defaults of the provider just stored above, so this line must stay
		// below it. A restart is offered only when the printer has Ethernet and the host or port
		// differs.
		if ( fp.hasEthernet() && !data.isAutonomic() && providerSettingsDiffersFromDefault( data.getProvider() ) ) {
			// Accepting restarts the application with SETTINGS_CHANGED. No completeScenario call
			// is made on this branch.
			dialogManager.showDialog( DialogsFiscalization.successNeedRestartDialog(
					V.L( "Settings.KKT.RegistrationAlert" ), () -> shutdown.restart( ExitReason.SETTINGS_CHANGED )
			) );
		} else if ( data.isShowSuccessDialog() ) {
			// The success dialog completes with true when closed. Otherwise the scenario completes
			// with true at once.
			dialogManager.showDialog( DialogsFiscalization.successRegistration( () -> completeScenario( true ), info.isFiscalMode() ) );
		} else {
			completeScenario( true );
		}
	}

	/**
	 * Saves the record through the check service first, then asks the hub to send documents and
	 * counters.
	 */
	private void sendRegistrationToHub( RegistrationEntity registration ) {
		// Hub errors are only logged; registration has already happened.
		try {
			checkService.saveRegistration( registration );
			hub.sendDocumentsAndCounters();
		} catch ( Exception e ) {
			log.warn( "Can't send Registration to Hub", e );
		}
	}

	/**
	 * Compares the provider's host and port with the defaults for the provider currently stored in
	 * ofdSettings. The same port with a host that differs only in letter case gives false, so no
	 * restart is offered.
	 */
	private boolean providerSettingsDiffersFromDefault( OfdProvider provider ) {
		// Host is compared without case and port by value.
		return provider.getPort() != ofdProviderSettings.getPort( ofdSettings.getProvider() )
				|| !StringUtils.equalsIgnoreCase( provider.getHost(), ofdProviderSettings.getHost( ofdSettings.getProvider() ) );
	}

}
