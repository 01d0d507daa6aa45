package ru.vallera.viki.gwt.main.keyboard.keys;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import ru.vallera.pos.key.Key;
import ru.vallera.viki.executors.CoreExecutor;
import ru.cynelin.utils.concurrent.ThreadUtils;

/**
 * Sequence found if quick client input recognized using rules described below.
 * Timeout SUSPEND_DELAY after user stop keyboard use.
 * Switch to MANUAL if the input is too short or too slow to be a machine sequence.
 * Switch back to MACHINE when a key is pressed while suspended.
 *
 */
public class KeySequence {

    private static final int VALID_SEQUENCE_LENGTH = 2;
    /**
     * Deadlines are in nanoseconds and compared against System.nanoTime.
     */
    private static final long SUSPEND_DELAY = TimeUnit.MILLISECONDS.toNanos(1000);
    /**
     * Keys arriving less than 50 ms apart form one machine sequence. A longer gap ends it.
     */
    private static final long MACHINE_DELAY = TimeUnit.MILLISECONDS.toNanos(50);

    private final List<Key> keys = new CopyOnWriteArrayList<>();
    private final AtomicReference<SequenceState> currentState = new AtomicReference<>(SequenceState.MACHINE);
    private final SequenceEventListener listener;
    private final AtomicLong breakTime = new AtomicLong();
    private final AtomicLong suspendTime = new AtomicLong();

    /**
     * Replaced on every wakeup, so each suspend waits for a new key.
     */
    private CountDownLatch barrier = new CountDownLatch(1);

    enum SequenceState {
        MACHINE,//in keyboard input  
        MANUAL,//retry input simulate manual typed 
        SUSPEND,//sleep waiting user interact with keyboard
    }

    KeySequence(SequenceEventListener listener) {
        this.listener = listener;
        // The watcher loop runs on the executor until its thread is interrupted.
        CoreExecutor.getExecutor().execute(this::watch);
    }

    public void copy() {
        listener.onCopy();
    }

    public void paste() {
        listener.onPaste();
    }

    /**
     * Current sequence state not "machine", so it is human input
     *
     * @return true if not machine
     */
    boolean isNotMachine() {
        return currentState.get() != SequenceState.MACHINE;
    }

    /**
     * Retry user input
     *
     * @param key
     */
    void rawKey(Key key) {
        listener.onRawKey(key);
    }

    private void watch() {
        while (!Thread.currentThread().isInterrupted()) {
            // breakTime starts at 0, so at start an empty sequence goes MACHINE to MANUAL. The
            // expired suspendTime then parks the watcher.
            if (itsTimeToEndOfSequence()) {
                finishSequence();
            }

            if (itsTimeToSuspend()) {
                suspend();
                // After wakeup, input is collected as machine input again. The key that woke the
                // watcher is already buffered.
                currentState.set(SequenceState.MACHINE);
            }

            ThreadUtils.sleep(10L);
        }
    }

    /**
     * Terminate keyboard input if two or more keys typed Retry as a manual input
     * if single key in sequence
     */
    synchronized void finishSequence() {
        // Fewer than two keys, including none, are replayed as single raw keys.
        if (keys.size() < VALID_SEQUENCE_LENGTH) {
            breakSequence();
        } else if (currentState.get() == SequenceState.MACHINE) {
            // suspendTime is set to 0 after publishing, so the watcher parks on its next pass
            // until a new key arrives.
            currentState.set(SequenceState.SUSPEND);
            listener.onComplete(extractSequence());
            suspendTime.set(0);
        }
    }

    /**
     * Switch to "MANUAL" sequence state and publish sequence as a series of key
     * for process as a "human" typed sequence
     */
    synchronized void breakSequence() {
        // Only from MACHINE, so a buffered sequence is replayed at most once.
        if (currentState.get() == SequenceState.MACHINE) {
            currentState.set(SequenceState.MANUAL);
            extractSequence().forEach(listener::onRawKey);
        }
    }

    /**
     * Copy and clear happen under the same lock as add, so no key is lost or delivered twice in
     * between.
     */
    private synchronized List<Key> extractSequence() {
        try {
            return new ArrayList<>(keys);
        } finally {
            keys.clear();
        }
    }

    private void suspend() {
        try {
            CountDownLatch currentBarrier;
            synchronized (this) {
                currentState.set(SequenceState.SUSPEND);
                currentBarrier = barrier;
            }
            currentBarrier.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private boolean itsTimeToSuspend() {
        return System.nanoTime() > suspendTime.get();
    }

    private boolean itsTimeToEndOfSequence() {
        return System.nanoTime() > breakTime.get();
    }

    /**
     * SUSPEND buffers the key and wakes the watcher. MANUAL forwards it at once and extends the 1
     * s manual window. MACHINE buffers it and extends the 50 ms gap.
     */
    public synchronized void add(Key key) {
        switch (currentState.get()) {
            case SUSPEND:
                keys.add(key);
                wakeup();
                break;
            case MANUAL:
                listener.onRawKey(key);
                prolongSuspendTime();
                break;
            case MACHINE:
                keys.add(key);
                prolongBreakTime();
                break;
        }
    }

    private void prolongSuspendTime() {
        suspendTime.set(System.nanoTime() + SUSPEND_DELAY);
    }

    private void prolongBreakTime() {
        breakTime.set(System.nanoTime() + MACHINE_DELAY);
    }

    /**
     * Deadlines are extended before release so the woken watcher does not see them expired. The
     * new latch is installed before the old one is counted down.
     */
    private void wakeup() {
        prolongSuspendTime();
        prolongBreakTime();
        CountDownLatch currentBarrier = barrier;
        barrier = new CountDownLatch(1);
        currentBarrier.countDown();
    }
}
