/*
 * Mutable holder of a position id and a read-only flag, filled through setters that each return
 * this so calls can be chained.
 */
package ru.vallera.viki.core.scenarios.purchase.products;

/**
 * Параметры редактирования/просмотра позиции
 */
public class EditPositionParams
{
    /**
     * Boxed, so it stays null until setId is called; readOnly defaults to false.
     */
    private Long id;
    private boolean readOnly;

    public Long getId()
    {
        return id;
    }

    public EditPositionParams setId( Long id )
    {
        this.id = id;
        return this;
    }

    public boolean isReadOnly()
    {
        return readOnly;
    }

    public EditPositionParams setReadOnly( boolean readOnly )
    {
        this.readOnly = readOnly;
        return this;
    }
}
