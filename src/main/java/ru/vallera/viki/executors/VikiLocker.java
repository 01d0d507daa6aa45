package ru.vallera.viki.executors;

import java.util.concurrent.CountDownLatch;

/**
 * Замок на одно открытие: await ждет, пока кто-нибудь не вызовет countDown.
 * В отличие от CountDownLatch, await не бросает проверяемое исключение.
 */
public class VikiLocker extends CountDownLatch {

    public VikiLocker() {
        super(1);
    }

    /**
     * @throws IllegalStateException если поток прерван во время ожидания
     */
    @Override
    public void await() {
        try {
            super.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Interrupted while waiting", e);
        }
    }
}
