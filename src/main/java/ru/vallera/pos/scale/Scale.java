package ru.vallera.pos.scale;

import ru.vallera.pos.HardwareModule;
import ru.vallera.pos.scale.exception.ScaleException;

public interface Scale extends HardwareModule {
    /**
     * Reads the weight without sending a price, unlike getWeighWithTransmissionOfUnitPrice.
     */
    int getWeight() throws ScaleException;
    /**
     * Returns a Boolean object, not a primitive, so callers must allow for null before unboxing.
     */
    Boolean moduleCheckState();

    /** 
     * Передает цену товара на весы, и получает вес этого товара
     * 
     * @param price - цена товара
     * @return Вес товара или 0, если вес еще не установлен 
     * @throws ScaleException
     */
    int getWeighWithTransmissionOfUnitPrice(Long price) throws ScaleException;
    
    /** 
     * Передает цену товара на весы
     * 
     * @param price - цена товара
     * @throws ScaleException
     */
    void transmitUnitPrice(Long price) throws ScaleException;
}
