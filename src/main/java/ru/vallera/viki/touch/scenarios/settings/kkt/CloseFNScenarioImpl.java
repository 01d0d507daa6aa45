/*
 * Closes the fiscal storage archive through a chain of dialogs: executeSynced checks the shift and
 * printer state, checkUnsentDocuments and doClose gate the action behind OFD checks and two
 * confirmations, and closeFN, internalCloseFn and the completion helpers do the work. Each user
 * choice arrives as a dialog callback that continues or ends the chain. silentMode and fpInfo are
 * shared across these steps, and fpInfo is read again after closing to verify the result. When the
 * printer clock was moved for an expired storage, revertTime is passed to every exit path of
 * internalCloseFn so the clock can be restored.
 */
package ru.vallera.viki.touch.scenarios.settings.kkt;

import java.time.LocalDate;
import java.time.LocalDateTime;

import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashErrorType;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.FiscalRegistrationData;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Cashier;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.registration.RegistrationEntity;
import ru.vallera.pos.registration.RegistrationType;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.scenarios.purchase.CheckOperationAvailableScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.CheckOpenShiftScenario;
import ru.vallera.viki.core.scenarios.settings.kkt.CloseFNScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsFiscalization;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.DateConverters;
import ru.cynelin.utils.time.Now;

/**
 * Сценарий для закрытия архива ФН.
 */
public class CloseFNScenarioImpl implements CloseFNScenario, CommonSettingsScenario {

	private static final Logger log = LoggerFactory.getLogger( CloseFNScenarioImpl.class );

	/**
	 * Filled asynchronously by the callbacks registered in init, so it can stay null until the
	 * bean is published.
	 */
	private FiscalPrinter fp;
	private VikiUserService us;
	private HubServerBridge hub;
	private CheckService cs;
	private CashSettings cashSettings;
	/**
	 * Set once per run; in silent mode some final success dialogs are skipped and the run
	 * completes directly.
	 */
	private boolean silentMode;
	/**
	 * Snapshot of printer state taken at start and replaced after closing, so later checks see the
	 * post-close state.
	 */
	private FiscalPrinterInfo fpInfo;

	@UI
	private DialogManager dialogManager;
	@Use
	private ShutdownScenario shutdown;
	@Use
	private CheckOperationAvailableScenario checkOperationAvailableScenario;
	@Use
	private CheckOpenShiftScenario checkOpenShiftScenario;

	@Override
	public void init() {
		cashSettings = SettingsManager.getSettings( CashSettings.class );
		// Each bean is assigned whenever it becomes available, not necessarily before init
		// returns.
		VikiBundleManager.getBeanWhenAvailable( HubServerBridge.class, it -> hub = it );
		VikiBundleManager.getBeanWhenAvailable( CheckService.class, it -> cs = it );
		VikiBundleManager.getBeanWhenAvailable( FiscalPrinter.class, fiscalPrinter -> fp = fiscalPrinter );
		VikiBundleManager.getBeanWhenAvailable( VikiUserService.class, userService -> us = userService );
	}

	@Override
	public void executeSynced( Boolean silentMode ) {
		// An empty result counts as false, which ends the scenario as failed without showing any
		// dialog.
		if ( !checkOpenShiftScenario.run().orElse( false ) ) {
			completeScenario( false );
			return;
		}

		// A null argument means interactive mode.
		this.silentMode = ObjectUtils.defaultIfNull( silentMode, false );
		fpInfo = fp.getInfo();
		dialogManager.showSpinner( V.L( "Settings.Printer.CloseFN.Preparing" ) );

		// When the archive is already closed, isFNAlreadyClosed has already shown a dialog or
		// completed the scenario, so nothing else may run.
		if ( isFNAlreadyClosed() ) {
			return;
		}

		checkUnsentDocuments();
	}

	private boolean isFNAlreadyClosed() {
		if ( !fpInfo.isFNClosed() ) {
			return false;
		}

		// An unreadable unsent count also lands here, because hasNotSentOFDDocumentsSilent turns
		// printer errors into true.
		if ( hasNotSentOFDDocumentsSilent() ) {
			dialogManager.showDialog( DialogsFiscalization.alertFNCloseReportNotSent( () -> completeFailed( false ) ) );
		} else if ( silentMode ) {
			completeSuccessful();
		} else {
			dialogManager.showDialog( DialogsFiscalization.alertArchiveIsClosed( this::completeSuccessful ) );
		}
		return true;
	}

	private void checkUnsentDocuments() {
		try {
			// Paired with runWith(false) in completeFailed, which undoes this call on every failed
			// exit.
			checkOperationAvailableScenario.runWith( true );
			long notSentDocs;
			// The count is read only for non-autonomous printers; the retry callback calls this
			// method again, so the user can wait for documents to be sent and check once more.
			if ( !fpInfo.isAutonomic() && (notSentDocs = fp.getUnsentOfdDocumentsCount()) != 0 ) {
				dialogManager.showDialog( DialogsFiscalization.alertHasNotSentDocuments( notSentDocs,
						() -> completeFailed( false ), this::checkUnsentDocuments ) );
			} else {
				doClose();
			}
		} catch ( Exception e ) {
			// Catches failures from runWith as well as from reading the count.
			dialogManager.showDialog( DialogsFiscalization.alertClosingFN( () -> completeFailed( false ), V.L( "Settings.Printer.FNError" ), e.getMessage() ) );
		}
	}

	private void doClose() {
		// closeFN runs only after both the warning and the follow-up confirmation are accepted;
		// declining either one fails the scenario.
		dialogManager.showDialog(
				DialogsFiscalization.warnClosingFN( () -> completeFailed( false ),
						() -> dialogManager.showDialog( DialogsFiscalization.warnClosingFNConfirm( this::closeFN, () -> completeFailed( false ) ) ) ) );
	}

	private void closeFN() {
		// Without an expiration date the archive is closed directly, with no clock change.
		final LocalDate tmp = fpInfo.getExpirationDate();
		if ( tmp != null ) {
			// The storage counts as expired from midnight of its expiration day.
			final LocalDateTime fnExpireDate = tmp.atTime( 0, 0 );
			if ( Now.localDateTime().isAfter( fnExpireDate ) ) {
				final LocalDateTime lastDocTime = fp.getLastFiscalOperationDate();
				// The clock is set to 23:55 on the day before expiry, unless the last fiscal
				// document is later: a last document at 23:58 gives 23:58:05, which keeps the
				// documents in time order.
				LocalDateTime timeToChange = fnExpireDate.minusMinutes( 5 );
				if ( timeToChange.isBefore( lastDocTime ) ) {
					timeToChange = lastDocTime.plusSeconds( 5 );
				}
				final LocalDateTime toChange = timeToChange;

				dialogManager.showDialog( DialogsFiscalization.alertFnAlreadyExpired( V.L( "Settings.KKT.Alert.FnAlreadyExpired.Title",
						fnExpireDate.format( Pattern.DDMMYYYY_dots.formatter() ) ),
						V.L( "Settings.KKT.Alert.FnAlreadyExpired.Description", toChange.format( Pattern.DDMMYYYY_HHmmss_dots_colon.formatter() ) ),
						() -> completeFailed( false ),
						() -> changeTimeAndCloseFn( toChange ) ) );
				return;
			}
		}
		internalCloseFn( false );
	}

	private void changeTimeAndCloseFn( LocalDateTime timeToChange ) {
		try {
			// If the clock cannot be set, closing is not attempted, and failing without a revert
			// is correct because nothing was changed.
			fp.setDate( timeToChange );
		} catch ( Exception e ) {
			log.error( "Error on fp.setDate({})", timeToChange.format( Pattern.DDMMYYYY_HHmmss_dots_colon.formatter() ), e );
			dialogManager.showDialog( DialogsFiscalization.alertSetTime( e.getMessage(), () -> completeFailed( false ) ) );
			return;
		}
		internalCloseFn( true );
	}

	private void internalCloseFn( boolean revertTime ) {
		// The spinner text is updated through the progress callback passed to fp.closeFN.
		final SpinnerEntity spinnerEntity = new SpinnerEntity( new TextInfo( V.L( "Settings.Printer.CloseFN.Caption" ) ) );
		dialogManager.showSpinner( spinnerEntity );

		try {

			// в случае ошибки закрытия фик будет напечатан всё равно
			// поэтому для проверки надо считать информацию ещё раз
			// можно было бы использовать результаты этого метода, но нет гарантии того, что
			// он их вернёт
			final Cashier cashier = new Cashier( us.getCurrentUser() );
			final RegistrationEntity registrationEntity = new RegistrationEntity( RegistrationType.CLOSE_FN )
					.setCashierName( cashier.getName() )
					.setCashierInn( cashier.getInn() )
					.setFnNumber( fpInfo.getFnNumber() );
			FiscalRegistrationData fiscalRegistrationData = null;
			try {

				// A NOT_CRITICAL_ERROR is swallowed, leaving the data null, so no registration is
				// sent but the state check below still decides the outcome.
				fiscalRegistrationData = fp.closeFN( cashier, silentMode, spinnerEntity::setText );
			} catch ( FiscalPrinterException e ) {
				if ( e.getErrorType() != CashErrorType.NOT_CRITICAL_ERROR ) {
					throw e;
				}
			}
			fpInfo = fp.getInfo();

			if ( fiscalRegistrationData != null ) {
				registrationEntity.setFiscalDocumentNumber( fiscalRegistrationData.getFiscalDocumentNumber() );
				registrationEntity.setFiscalDocumentSign( fiscalRegistrationData.getFiscalDocumentSign() );
				registrationEntity.setDateRegistration( DateConverters.toDate( fiscalRegistrationData.getRegistrationDateTime() ) );

				// The registration is recorded only when the printer returned closing data.
				sendRegistrationToHub( registrationEntity );
			}

			if ( !fpInfo.isFNClosed() ) {
				log.error( "FN is not closed after closeFN" );
				dialogManager.showDialog( DialogsFiscalization.alertClosingFN( () -> completeFailed( revertTime ), V.L( "Settings.Printer.CloseFN.Error" ) ) );
				return;
			}
			// The last CRPT export mark is kept only when the firmware supports that export and
			// FFD 1.2 is in use; otherwise it is cleared.
			if ( !(fpInfo.getFirmware().isExportCrpt2Supported() && fpInfo.useFfd12()) ) {
				cashSettings.setLastCRPTExported( null );
			}

			long unsentDocsCount = 0;
			if ( !fpInfo.isAutonomic() ) {
				try {
					unsentDocsCount = fp.getUnsentOfdDocumentsCount();
				} catch ( Exception e ) {
					// Fallback when the count cannot be read: an unconfirmed last document counts
					// as one unsent, and if this also fails the count stays 0.
					try {
						unsentDocsCount = fp.lastDocumentHasOfdConfirmation() ? 0 : 1;
					} catch ( Exception e1 ) {
					}
				}
			}

			// Unsent documents only change the message; the archive is closed, so the flow still
			// ends in shutdown.
			if ( unsentDocsCount > 0 ) {
				dialogManager.showDialog( DialogsFiscalization.alertClosingFN( () -> doShutDown( revertTime ),
						V.L( "Settings.Printer.FNArchiveClosedSuccessfully" ), V.L( "Settings.Printer.FNArchiveClosed.UnsentWarning" ) ) );
			} else {
				if ( silentMode ) {
					if ( revertTime ) {
						resetKKTTime();
					}
					completeSuccessful();
				} else {
					dialogManager.showDialog( DialogsFiscalization.successClosingFNWithSwitchOff( () -> doShutDown( revertTime ) ) );
				}
			}

		} catch ( Exception e ) {
			log.error( "Error on closing FN", e );
			dialogManager.showDialog( DialogsFiscalization.alertClosingFN( () -> completeFailed( revertTime ), e.getMessage() ) );
		}
	}

	private void doShutDown( boolean revertTime ) {
		if ( revertTime ) {
			resetKKTTime();
		}

		// Devices with a printer are shut down; the others switch to service mode.
		if ( DeviceInfo.getInfo().hasPrinter() ) {
			shutdown.shutdownNow( ExitReason.CLOSE_FN );
		} else {
			shutdown.serviceModeNow( ExitReason.CLOSE_FN );
		}
	}

	private void completeFailed( boolean revertTime ) {
		if ( revertTime ) {
			resetKKTTime();
		}
		checkOperationAvailableScenario.runWith( false );
		completeScenario( false );
	}

	private void resetKKTTime() {
		try {
			// Restores the printer clock from system time; a failure is only logged so completion
			// still proceeds.
			fp.setDate( Now.localDateTime() );
		} catch ( Exception e ) {
			log.error( "Error on fp.setDate({})", Now.localDateTime().format( Pattern.DDMMYYYY_HHmmss_dots_colon.formatter() ), e );
		}
	}

	private void sendRegistrationToHub( RegistrationEntity registration ) {
		try {
			// The registration is saved before the hub sync so the sync can include it; errors are
			// logged and do not stop the close.
			cs.saveRegistration( registration );
			hub.sendDocumentsAndCounters();
		} catch ( Exception e ) {
			log.error( "Can't send registration to Hub", e );
		}
	}

	private boolean hasNotSentOFDDocumentsSilent() {
		try {
			// Any FiscalPrinterException counts as unsent documents, so an unreadable printer
			// never reports the archive as cleanly closed.
			if ( fp.getUnsentOfdDocumentsCount() != 0 ) {
				return true;
			}
		} catch ( FiscalPrinterException e ) {
			return true;
		}
		return false;
	}

}
