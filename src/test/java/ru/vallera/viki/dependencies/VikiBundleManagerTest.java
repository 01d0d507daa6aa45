package ru.vallera.viki.dependencies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;

/**
 * Модули выдаются из контекста Spring: сразу, если уже созданы, или подписчику - когда контекст их создаст.
 */
public class VikiBundleManagerTest {

    public static class Module {
    }

    @Test
    public void beanIsHandedOutWhenContextCreatesIt() {
        GenericApplicationContext context = new GenericApplicationContext();
        context.registerBean(ApplicationContextProvider.class);
        context.refresh();

        AtomicReference<Module> received = new AtomicReference<>();
        AtomicInteger calls = new AtomicInteger();
        VikiBundleManager.getBeanWhenAvailable(Module.class, m -> {
            received.set(m);
            calls.incrementAndGet();
        });
        assertNull(VikiBundleManager.getBean(Module.class));
        assertFalse(VikiBundleManager.getBeanOptional(Module.class).isPresent());
        assertFalse(VikiBundleManager.isBeansReady(Module.class));
        assertNull(received.get());

        context.registerBean(Module.class);
        Module module = context.getBean(Module.class);

        assertSame(module, received.get());
        assertSame(module, VikiBundleManager.getBean(Module.class));
        assertTrue(VikiBundleManager.isBeansReady(Module.class, ApplicationContextProvider.class));

        AtomicReference<Module> late = new AtomicReference<>();
        VikiBundleManager.getBeanWhenAvailable(Module.class, late::set);
        assertSame(module, late.get());
        assertEquals(1, calls.get());
        context.close();
    }
}
