package ru.vallera.pos.registry;

/**
 * Реестр. Получение служебной информации, либо адрес для подключения к опредлленным службам.
 */
public interface Registry {

    /**
     * Получение списка URL, на которые может выполняться подписка на каналы сообщений.
     * @param registerID регистрационный номер
     * @return список URL
     */
    SubscriptionURL[] getSubscriptionURLs(String registerID);
    
    /**
     * Получение списка URL, на которые может выполняться подписка на каналы сообщений для всех новых подписчиков.
     * @param registerID регистрационный номер
     * @return список URL
     */
    SubscriptionURL[] getSubscriptionURLsForAllSubscribers(String registerID);
    
    /**
     * Получение адреса сервиса топологии. 
     * @param registerID регистрационный номер
     * @return адрес сервиса JSONRPC
     */
    String getTopologyAddress(String registerID);
    
    /**
     * Получение адреса URL нашего Альфонса..
     * @param registerID регистрационный номер отдела которому принадлежит касса.
     * @return Адрес URL для подключени к нашему Альфонсу.
     */
    String getHttpURLAddress(String registerID);
    
    /**
     * Получение адреса URL "хгинкса" для отдела заданного его ID.
     * @return сетевой адрес серверной части "хгинкса"
     */
    String getHginxURLAddress(String registerID);
    
    /**
     * Получение адреса сервиса топологии для первого зарегистрированного автомата.
     * @return адрес сервиса JSONRPC
     */
    String getTopologyAddress();

    /**
     * Reports only whether the server can be reached. The licence is checked separately by
     * isLicensed.
     */
    boolean isServerOnline();

    String getServerTimeZone();

    /**
     * Получить статус лицензии
     * @return возвращает, есть ли действительная лицензия
     */
    boolean isLicensed();
    
    /**
     * The returned RegistryInfo builds the status text for the server registry module through
     * getLocalizedState.
     */
    public RegistryInfo getRegistryInfo();

    /**
     * A listener added here stays registered until the same instance is passed to
     * removeRegistryListener.
     */
    public void addRegistryListener(RegistryListener listener);
    
    public void removeRegistryListener(RegistryListener listener);

    public String getServerIP();
    
    public void clear();
}
