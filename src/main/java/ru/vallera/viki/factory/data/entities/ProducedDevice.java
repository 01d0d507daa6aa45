package ru.vallera.viki.factory.data.entities;

import java.util.HashMap;
import java.util.Map;

/**
 * Устройство, выпускаемое на заводе, как его возвращает сервер производства (JSON):
 * продукт, серийный номер, пройденные этапы и поля, заполненные при сборке.
 */
public class ProducedDevice {

    /**
     * Продукт устройства
     */
    public static class Product {
        private String partNumber;
        private String productName;

        public String getPartNumber() {
            return partNumber;
        }

        public String getProductName() {
            return productName;
        }

        @Override
        public String toString() {
            return productName + " (" + partNumber + ")";
        }
    }

    private Product product;
    private String serialNumber;
    private Map<StepID, Object> steps = new HashMap<>();
    private Map<FieldID, Object> fields = new HashMap<>();

    public Product getProduct() {
        return product;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * @return пройденные этапы производства
     */
    public Map<StepID, Object> getSteps() {
        return steps == null ? new HashMap<>() : steps;
    }

    /**
     * @return поля, заполненные на этапах производства
     */
    public Map<FieldID, Object> getFields() {
        return fields == null ? new HashMap<>() : fields;
    }

    @Override
    public String toString() {
        return "ProducedDevice{product=" + product + ", serialNumber=" + serialNumber + ", steps=" + getSteps().keySet() + '}';
    }
}
