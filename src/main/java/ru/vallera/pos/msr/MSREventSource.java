/*
 * Queues XMSREvent objects and hands their four tracks to registered listeners on one background
 * thread. eventMSR enqueues each non-null event before it makes sure the worker is running, so
 * events sent before the first start are kept. The worker handles events in arrival order. It
 * offers each event to every listener and passes it to the tech process only when no listener
 * returned true. The tech process reference is refreshed from BundleManager when
 * TechProcessInterface changes.
 */
package ru.vallera.pos.msr;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Logger;

import ru.vallera.bundles.BundleManager;
import ru.vallera.pos.listeners.XMSRListener;
import ru.vallera.pos.techprocess.TechProcessInterface;

public class MSREventSource {

    private final static Logger LOG = Logger.getLogger(MSREventSource.class);

    private static BlockingQueue<XMSREvent> msrEventQueue = new LinkedBlockingQueue<>();
    private static List<XMSRListener> msrListeners = new CopyOnWriteArrayList<XMSRListener>();

    private static MSREvent techProcess = null;

    static {
        // If the new TechProcessInterface is not an MSREvent, the previous techProcess value is
        // kept.
        BundleManager.addListener(TechProcessInterface.class, new Runnable() {
            @Override
            public void run() {
                TechProcessInterface tpi = BundleManager.get(TechProcessInterface.class);
                if (tpi instanceof MSREvent)
                    techProcess = (MSREvent) tpi;
            }
        });
    }


    static public void addMSRListener(XMSRListener barcodeListener) {
        if (barcodeListener != null && !msrListeners.contains(barcodeListener))
            msrListeners.add(barcodeListener);
    }

    static public void removeMSRListener(XMSRListener barcodeListener) {
        if (barcodeListener != null) {
            msrListeners.remove(barcodeListener);
        }
    }

    // Listeners get the event first; the tech process handles it only if none of them did
    static private Thread msrEventThread = new Thread(new Runnable() {
        public void run() {
            while (!Thread.interrupted()) {
                try {
                    boolean processed = false;
                    XMSREvent event = msrEventQueue.take();
                    for (XMSRListener msrListener : msrListeners)
                        if (msrListener != null)
                            processed |= msrListener.eventMSR(event.getTrack1(), event.getTrack2(), event.getTrack3(), event.getTrack4());
                    if (!processed && techProcess != null)
                        techProcess.eventMSR(event.getTrack1(), event.getTrack2(), event.getTrack3(), event.getTrack4());
                } catch (Exception e) {
                    // An exception stops the remaining listeners and the tech process for that
                    // event only, and the loop moves on to the next one.
                    e.printStackTrace();
                }
            }
        }
    }, "Process msrEventQueue");

    static public void eventMSR(XMSREvent event) {
        if (event != null)
            msrEventQueue.add(event);
        // The class lock stops two first callers from both calling start, which would throw on the
        // second call.
        synchronized (MSREventSource.class) {
            if (!msrEventThread.isAlive())
                msrEventThread.start();
        }
    }

}
