package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.util.Objects;

/**
 * Строка печатного документа.
 */
public class Row
{
    private String value;

    public Row(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        return Objects.equals(value, ((Row) o).value);
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(value);
    }

    @Override
    public String toString()
    {
        return "Row {value=" + value + '}';
    }
}
