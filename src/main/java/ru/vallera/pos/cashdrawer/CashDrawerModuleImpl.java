package ru.vallera.pos.cashdrawer;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashException;
import ru.vallera.pos.cashdrawer.exception.CashDrawerException;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.techprocess.TechProcessEvents;
import ru.vallera.viki.dependencies.VikiBundleManager;

/**
 * Денежный ящик, подключённый к фискальному регистратору: открывается и опрашивается командами ФР.
 * Об открытии и закрытии ящика узнают слушатели TechProcessEvents.
 */
public class CashDrawerModuleImpl implements CashDrawerModule {

	private static final Logger LOG = LoggerFactory.getLogger(CashDrawerModuleImpl.class);

	/** Как часто спрашивать ФР о состоянии ящика, мс. */
	static final long POLL_INTERVAL = 500;

	private final FiscalPrinter fiscalPrinter;
	private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread thread = new Thread(r, "CashDrawerWaiting");
		thread.setDaemon(true);
		return thread;
	});
	private ScheduledFuture<?> waiting;
	private TechProcessEvents techProcessEvents;

	public CashDrawerModuleImpl(FiscalPrinter fiscalPrinter) {
		this.fiscalPrinter = fiscalPrinter;
		VikiBundleManager.getBeanWhenAvailable(TechProcessEvents.class, it -> techProcessEvents = it);
	}

	@Override
	public void start() throws CashException {
	}

	@Override
	public void stop() throws CashException {
		stopWaitingCloseDrawer();
	}

	@Override
	public boolean openDrawer(CashDrawerOpenMode mode) throws CashDrawerException {
		try {
			fiscalPrinter.openMoneyDrawer();
		} catch (FiscalPrinterException e) {
			throw new CashDrawerException(e.getMessage());
		}
		if (techProcessEvents != null) {
			techProcessEvents.getCashDrawerListeners().forEach(listener -> listener.eventOpenDrawer(mode));
		}
		return true;
	}

	@Override
	public boolean isOpenDrawer() throws CashDrawerException {
		try {
			return fiscalPrinter.isMoneyDrawerOpen();
		} catch (FiscalPrinterException e) {
			throw new CashDrawerException(e.getMessage());
		}
	}

	/** Ждёт, пока ящик закроют; если ФР не отвечает, ждать нечего. */
	@Override
	public void waitToCloseDrawer() {
		try {
			while (isOpenDrawer()) {
				Thread.sleep(POLL_INTERVAL);
			}
		} catch (CashDrawerException e) {
			LOG.warn("Can't get cash drawer state: {}", e.getMessage());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public synchronized void startWaitingCloseDrawer() {
		stopWaitingCloseDrawer();
		waiting = scheduler.scheduleWithFixedDelay(this::checkClosed, POLL_INTERVAL, POLL_INTERVAL, TimeUnit.MILLISECONDS);
	}

	@Override
	public synchronized void stopWaitingCloseDrawer() {
		if (waiting != null) {
			waiting.cancel(false);
			waiting = null;
		}
	}

	private void checkClosed() {
		try {
			if (isOpenDrawer()) {
				return;
			}
		} catch (CashDrawerException e) {
			LOG.warn("Stop waiting for cash drawer: {}", e.getMessage());
			stopWaitingCloseDrawer();
			return;
		}
		stopWaitingCloseDrawer();
		if (techProcessEvents != null) {
			techProcessEvents.getCashDrawerListeners().forEach(CashDrawerCloseEvent::eventCloseDrawer);
		}
	}
}
