package ru.vallera.pos;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Аннотация для описания класса плагина десериализации позиций чека.
 * Сам класс должен реализовывать интерфейс PurchaseDeserealizer
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ProductDeserealizer {

    /**
     * Имя класса, реализующего бизнес-логику посредством api.
     * Важно! В рантайме класс будет поднят из jar плагина. Поэтому api будет точно такой же, но не приведение классов не поможет.
     * Надо привести к классу api плагина посредством интроспекции и динамически вызвать методы
     *
     */
    Class clazz() default Empty.class;
}
