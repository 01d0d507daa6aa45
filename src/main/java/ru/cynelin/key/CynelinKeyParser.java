package ru.cynelin.key;

import org.apache.commons.lang3.StringUtils;

/**
 * Проверка лицензионного ключа ККТ.
 * Формат ключа и данные для проверки его подписи в исходниках проекта отсутствуют, поэтому
 * ни один ключ здесь не может быть признан действительным: validate всегда завершается
 * исключением, и вызывающий код остаётся на лицензиях по умолчанию.
 */
public final class CynelinKeyParser {

    private CynelinKeyParser() {
    }

    /**
     * @param factoryNumber заводской номер ККТ, для которой выдан ключ
     * @param key лицензионный ключ
     * @return данные проверенного ключа
     * @throws IllegalArgumentException ключ не задан или не может быть проверен
     */
    public static CynelinKeyData validate(String factoryNumber, String key) {
        if (StringUtils.isBlank(key)) {
            throw new IllegalArgumentException("Лицензионный ключ не задан");
        }
        throw new IllegalArgumentException("Лицензионный ключ для ККТ " + factoryNumber + " не может быть проверен");
    }
}
