package ru.vallera.pos.services;

import java.io.Serializable;

/**
 * Структура для сопоставления класса использованного на сервере с классом используемым на клиенте
 *
 */
public class ServicesTypeMap implements Serializable {
    /**
     * Changing this value makes instances serialized earlier impossible to read back.
     */
    private static final long serialVersionUID = -7515307401076516306L;

    /**
     * Конкретная сущность (класс) сервера.
     */
    private String productServiceClass;

    /**
     * обработчик продукта.
     */
    private ServicesService serviceProcessor;

    /**
     * The server class is kept by name as a String. serviceProcessor handles positions of that
     * class.
     */
    public void setProductServiceClass(String productServiceClass) {
        this.productServiceClass = productServiceClass;
    }

    public String getProductServiceClass() {
        return productServiceClass;
    }

    public void setServiceProcessor(ServicesService serviceProcessor) {
        this.serviceProcessor = serviceProcessor;
    }

    public ServicesService getServiceProcessor() {
        return serviceProcessor;
    }
}
