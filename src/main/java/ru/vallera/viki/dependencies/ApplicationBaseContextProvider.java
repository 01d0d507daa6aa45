/*
 * Keeps the Spring application context in a static field and, as a bean post-processor, hands each
 * newly initialized bean to listeners registered for its runtime class or any of its interfaces.
 * addListener either feeds matching beans that already exist in the context to the consumer at
 * once, or queues the consumer in the shared listener map until such a bean passes through
 * postProcessAfterInitialization. getBean returns null until setApplicationContext has run.
 */
package ru.vallera.viki.dependencies;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.stream.Stream;

import org.apache.commons.lang3.ClassUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Context and listeners are static, so every instance and caller shares them.
 */
public class ApplicationBaseContextProvider implements ApplicationContextAware, BeanPostProcessor {

    private static ApplicationContext context;
    /**
     * Consumers are keyed by exact class; CopyOnWriteArrayList lets one thread add a consumer
     * while another iterates the list.
     */
    private static final Map<Class<?>, Collection<Consumer>> listeners = new ConcurrentHashMap<>();

    @Override
    public void setApplicationContext(ApplicationContext ctx) {
        context = ctx;
    }

    @Override
    public Object postProcessBeforeInitialization(Object bean, String beanName) throws BeansException {
        return bean;
    }

    @Override
    public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
        Object result = bean;
        sendEvents(bean);
        return result;
    }

    @SuppressWarnings("unchecked")
    private static void sendEvents(Object bean) {
        // Queued listeners are never removed, so each later matching bean is delivered too; for a
        // bean of class A implementing I, consumers for A run first, then those for I.
        Stream.concat(Stream.of(bean.getClass()), ClassUtils.getAllInterfaces(bean.getClass()).stream())
                .forEach(cls -> Optional.ofNullable(listeners.get(cls))
                        .ifPresent(listeners -> listeners.forEach(c -> c.accept(bean))));
    }

    static <T> T getBean(Class<T> requiredType) throws BeansException {
        return context == null ? null : context.getBean(requiredType);
    }

    /**
     * Добавление лиснера на интерфейс
     * @param cls интерфейс
     * @param consumer метод, принимающий созданный бин
     * @return true, если бин уже существует
     */
    @SuppressWarnings("unchecked")
    static <T> boolean addListener(Class<T> cls, Consumer<T> consumer) {
        Collection<T> beans = null;
        try {
            // A failed lookup is swallowed and leaves beans null, so the consumer is queued
            // instead of failing the call.
            beans = context == null ? null : context.getBeansOfType(cls).values();
        } catch (Exception ignored) {}
        if (beans != null && !beans.isEmpty()) {
            beans.forEach(consumer);
            return true;
        } else {
            // Consumers are queued only when no bean exists yet, so a consumer is not given the
            // same bean twice through both paths.
            listeners.computeIfAbsent(cls, k -> new CopyOnWriteArrayList<>()).add(consumer);
            return false;
        }
    }
}
