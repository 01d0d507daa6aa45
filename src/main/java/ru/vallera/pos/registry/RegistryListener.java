package ru.vallera.pos.registry;

/**
 * Слушатель изменений данных реестра модулей сервера.
 */
public interface RegistryListener {

    void registryChanged(RegistryInfo registryInfo);

}
