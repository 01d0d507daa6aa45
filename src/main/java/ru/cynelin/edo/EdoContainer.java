package ru.cynelin.edo;

/**
 * Документ ЭДО, прочитанный из XML: объект документа и исходные байты файла
 *
 * @param <T> класс документа (XML-привязка формата)
 */
public class EdoContainer<T> {

    private final T file;
    private final byte[] data;

    public EdoContainer(T file, byte[] data) {
        this.file = file;
        this.data = data;
    }

    public T getFile() {
        return file;
    }

    public byte[] getData() {
        return data;
    }
}
