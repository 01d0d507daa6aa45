/*
 * Static hub that passes scanned barcodes through a queue to one worker thread, which is started
 * on the first barcodeScanned call. The worker offers each barcode to every registered listener.
 * If none claims it, the worker hands it to the tech process when that module implements
 * BarcodeScannerEvent.
 */
package ru.vallera.pos.barcodescanner;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Logger;

import ru.vallera.bundles.BundleManager;
import ru.vallera.pos.keyboard.datastruct.KeyEventSource;
import ru.vallera.pos.listeners.XBarcodeListener;
import ru.vallera.pos.techprocess.TechProcessInterface;

public class BarcodeEventSource {
	private static final Logger LOG = Logger.getLogger(KeyEventSource.class);

	private static XBarcodeListener barcodeListener;
	private static BlockingQueue<BarcodeEvent> barcodeEventQueue = new LinkedBlockingQueue<BarcodeEvent>();
	
	/**
	 * Copy-on-write, so listeners can be added or removed while the worker iterates.
	 */
	private static List<XBarcodeListener> barcodeListeners = new CopyOnWriteArrayList<XBarcodeListener>();
	
	private static BarcodeScannerEvent techProcess = null;

	static {
		BundleManager.addListener(TechProcessInterface.class, new Runnable() {
			@Override
			public void run() {
				TechProcessInterface iface = BundleManager.get(TechProcessInterface.class);
				// Runs when TechProcessInterface is registered. An implementation that is not a
				// BarcodeScannerEvent leaves techProcess unchanged.
				if (iface instanceof BarcodeScannerEvent) {
					BarcodeEventSource.techProcess = (BarcodeScannerEvent)iface;
				}
			}
		});		
	}
	
	private static Thread barcodeEventThread;

	static {
		barcodeEventThread = new Thread(new Runnable() {

			@Override
			public void run() {
				while (!Thread.interrupted()) {
					try {
						boolean dispatched = false;
						final BarcodeEvent event = barcodeEventQueue.take();
						for (XBarcodeListener listener:barcodeListeners) {
							if (listener != null) {
								// The non-short-circuit |= calls every listener even after one has
								// claimed the barcode.
								dispatched |= listener.barcodeScanned(event.getBarcode());
							}
						}
						if (!dispatched) {
							if (techProcess != null) {
								techProcess.eventBarcodeScanner(event.getBarcode());
							}
						}
					} catch (final Exception e) {
						// A failing handler is only printed, and the loop goes on with later
						// events.
						e.printStackTrace();
					}
				}
			}
		}, "Process barcodeEventQueue");
	}

	public static void addBarcodeListener(XBarcodeListener barcodeListener) {
		if (barcodeListener != null && !barcodeListeners.contains(barcodeListener)) {
			barcodeListeners.add(barcodeListener);
		}
	}
	
	public static void removeBarcodeListener(XBarcodeListener barcodeListener) {
		if (barcodeListener != null) {
			barcodeListeners.remove(barcodeListener);
		}
	}
	
	public static synchronized void barcodeScanned(BarcodeEvent event) {
		if (event != null) {
			barcodeEventQueue.add(event);
		}
		// Synchronized so two callers cannot both start the idle thread. A null event still starts
		// it.
		if (!barcodeEventThread.isAlive()) {
			barcodeEventThread.start();
		}
	}
}
