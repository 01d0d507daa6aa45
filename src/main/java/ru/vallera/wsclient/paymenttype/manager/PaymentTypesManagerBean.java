package ru.vallera.wsclient.paymenttype.manager;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Клиентский интерфейс веб-сервиса управления плагинами и типами оплаты.
 */
@WebService(targetNamespace = "http://register.paymenttype.setretailx.vallera.ru/", name = "PaymentTypesManagerBean")
@XmlSeeAlso({ ObjectFactory.class })
public interface PaymentTypesManagerBean {

    /**
     * Добавляет ПЛАГИН типа оплаты на сервер
     * 
     * @param paymentTypePlugin
     */
    @WebMethod
    @RequestWrapper(localName = "addPlugin", targetNamespace = "http://register.paymenttype.setretailx.vallera.ru/", className = "AddPlugin")
    @ResponseWrapper(localName = "addPluginResponse", targetNamespace = "http://register.paymenttype.setretailx.vallera.ru/", className = "AddPluginResponse")
    public void addPlugin(
        @WebParam(name = "paymentTypePlugin", targetNamespace = "")
        PaymentTypePlugin paymentTypePlugin);

    /**
     * Добавить произвольное свойство типу платежа. Если свойство уже существует, оно перезаписывается.
     * 
     * @param poperty
     * @param paymentTypeId
     * @return
     *     returns boolean
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "addProperty", targetNamespace = "http://register.paymenttype.setretailx.vallera.ru/", className = "AddProperty")
    @ResponseWrapper(localName = "addPropertyResponse", targetNamespace = "http://register.paymenttype.setretailx.vallera.ru/", className = "AddPropertyResponse")
    public boolean addProperty(
        @WebParam(name = "paymentTypeId", targetNamespace = "")
        String paymentTypeId,
        @WebParam(name = "poperty", targetNamespace = "")
        PropertyType poperty);

    /**
     * Проверить, доступно ли для данного типа оплаты свойство с указанным именем
     * 
     * @param propertyName
     * @param paymentTypeId
     * @return
     *     returns boolean
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "containsProperty", targetNamespace = "http://register.paymenttype.setretailx.vallera.ru/", className = "ContainsProperty")
    @ResponseWrapper(localName = "containsPropertyResponse", targetNamespace = "http://register.paymenttype.setretailx.vallera.ru/", className = "ContainsPropertyResponse")
    public boolean containsProperty(
        @WebParam(name = "paymentTypeId", targetNamespace = "")
        String paymentTypeId,
        @WebParam(name = "propertyName", targetNamespace = "")
        String propertyName);

    /**
     * Получаем информацию о доступных плагинах. Возвращается список описаний плагинов (идентификатор, название), отфильтрованный по локали.
     * 
     * @param locale
     * @return
     *     returns java.util.List<ru.vallera.wsclient.paymenttype.manager.IdInfoPair>
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getLocalizedPluginInfos", targetNamespace = "http://register.paymenttype.setretailx.vallera.ru/", className = "GetLocalizedPluginInfos")
    @ResponseWrapper(localName = "getLocalizedPluginInfosResponse", targetNamespace = "http://register.paymenttype.setretailx.vallera.ru/", className = "GetLocalizedPluginInfosResponse")
    public List<IdInfoPair> getLocalizedPluginInfos(
        @WebParam(name = "locale", targetNamespace = "")
        String locale);

    /**
     * Возвращается список типов оплаты, отфильтрованный с помощью указанной локали.
     * 
     * @param locale
     * @return
     *     returns java.util.List<ru.vallera.wsclient.paymenttype.manager.LocalizedPaymentTypeType>
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getPaymentTypes", targetNamespace = "http://register.paymenttype.setretailx.vallera.ru/", className = "GetPaymentTypes")
    @ResponseWrapper(localName = "getPaymentTypesResponse", targetNamespace = "http://register.paymenttype.setretailx.vallera.ru/", className = "GetPaymentTypesResponse")
    public List<LocalizedPaymentTypeType> getPaymentTypes(
        @WebParam(name = "locale", targetNamespace = "")
        String locale);

    /**
     * Получает список всех зарегистрированных плагинов
     * 
     * @return
     *     returns java.util.List<ru.vallera.wsclient.paymenttype.manager.PaymentTypePlugin>
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getPlugins", targetNamespace = "http://register.paymenttype.setretailx.vallera.ru/", className = "GetPlugins")
    @ResponseWrapper(localName = "getPluginsResponse", targetNamespace = "http://register.paymenttype.setretailx.vallera.ru/", className = "GetPluginsResponse")
    public List<PaymentTypePlugin> getPlugins();

    /**
     * Получить произвольное свойство типу платежа по указанному имени. Если свойство параметризировано (<strong>useTemporal = TRUE</strong>), будет возвращено текущее значение.
     * Возвращается список свойств, поскольку разные версии параметров имеют одинаковое имя, но могут иметь разные идентификаторы.
     * Исключением является формат, где может существовать лишь одно значение свойства.
     * Для такого формата список пуст, если данное значение отсутствует, или состоит из одного элемента, если значение присутствует.
     * 
     * @param propertyName
     * @param paymentTypeId
     * @return
     *     returns java.util.List<ru.vallera.wsclient.paymenttype.manager.PropertyType>
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getProperties", targetNamespace = "http://register.paymenttype.setretailx.vallera.ru/", className = "GetProperties")
    @ResponseWrapper(localName = "getPropertiesResponse", targetNamespace = "http://register.paymenttype.setretailx.vallera.ru/", className = "GetPropertiesResponse")
    public List<PropertyType> getProperties(
        @WebParam(name = "paymentTypeId", targetNamespace = "")
        String paymentTypeId,
        @WebParam(name = "propertyName", targetNamespace = "")
        String propertyName);

    /**
     * Получить список всех имен свойств данного типа оплаты
     * 
     * @param paymentTypeId
     * @return
     *     returns java.util.List<java.lang.String>
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getPropertyNames", targetNamespace = "http://register.paymenttype.setretailx.vallera.ru/", className = "GetPropertyNames")
    @ResponseWrapper(localName = "getPropertyNamesResponse", targetNamespace = "http://register.paymenttype.setretailx.vallera.ru/", className = "GetPropertyNamesResponse")
    public List<String> getPropertyNames(
        @WebParam(name = "paymentTypeId", targetNamespace = "")
        String paymentTypeId);

    /**
     * Удаляет все типы оплаты данного плагина во всех ТТ (дочерних узлах)
     * 
     * @param className
     * @return
     *     returns boolean
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "removePlugin", targetNamespace = "http://register.paymenttype.setretailx.vallera.ru/", className = "RemovePlugin")
    @ResponseWrapper(localName = "removePluginResponse", targetNamespace = "http://register.paymenttype.setretailx.vallera.ru/", className = "RemovePluginResponse")
    public boolean removePlugin(
        @WebParam(name = "className", targetNamespace = "")
        String className);

    /**
     * Удалить произвольное свойство типу платежа по указанному имени.
     * При успешном выполнении всегда возвращается список, состоящий из одного удаленного элемента.
     * 
     * @param propertyName
     * @param paymentTypeId
     * @return
     *     returns java.util.List<ru.vallera.wsclient.paymenttype.manager.PropertyType>
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "removeProperty", targetNamespace = "http://register.paymenttype.setretailx.vallera.ru/", className = "RemoveProperty")
    @ResponseWrapper(localName = "removePropertyResponse", targetNamespace = "http://register.paymenttype.setretailx.vallera.ru/", className = "RemovePropertyResponse")
    public List<PropertyType> removeProperty(
        @WebParam(name = "paymentTypeId", targetNamespace = "")
        String paymentTypeId,
        @WebParam(name = "propertyName", targetNamespace = "")
        String propertyName);

    /**
     * Установить значение для произвольного свойства типа платежа. Если свойство не существует, оно добавляется. Если свойство неизменяемое, в том числе если параметры временности не совпадают, генерируется исключение.
     * 
     * @param property
     * @param paymentTypeId
     * @return
     *     returns boolean
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "setProperty", targetNamespace = "http://register.paymenttype.setretailx.vallera.ru/", className = "SetProperty")
    @ResponseWrapper(localName = "setPropertyResponse", targetNamespace = "http://register.paymenttype.setretailx.vallera.ru/", className = "SetPropertyResponse")
    public boolean setProperty(
        @WebParam(name = "paymentTypeId", targetNamespace = "")
        String paymentTypeId,
        @WebParam(name = "property", targetNamespace = "")
        PropertyType property);

}
