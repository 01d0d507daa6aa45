/*
 * Text row with a print size and style, defaulting to NORMAL for both. It converts to and from
 * printer FontLine objects, and only the size is carried over, since FontLine takes just a font;
 * style is always set to NORMAL when reading from a FontLine and is dropped when writing one.
 */
package ru.vallera.pos.fiscalprinter.datastruct.documents;

import ru.vallera.pos.fiscalprinter.Font;
import ru.vallera.pos.fiscalprinter.FontLine;

public class Text extends Row
{
    private TextSize size;
    private TextStyle style;

    public Text(String value)
    {
        super(value);
        this.size = TextSize.NORMAL;
        this.style = TextStyle.NORMAL;
    }

    public Text(String value, TextSize size)
    {
        super(value);
        this.size = size;
        this.style = TextStyle.NORMAL;
    }

    public Text(String value, TextSize size, TextStyle style)
    {
        super(value);
        this.size = size;
        this.style = style;
    }

    /**
     * Maps the line's font to a size and sets the style to NORMAL; any font not listed falls back
     * to NORMAL size.
     */
    public Text(FontLine fontLine)
    {
        super(fontLine.getContent());
        switch (fontLine.getFont())
        {
            case NORMAL:
                this.size = TextSize.NORMAL;
                break;
            case SMALL:
                this.size = TextSize.SMALL;
                break;
            case DOUBLEHEIGHT:
                this.size = TextSize.DOUBLE_HEIGHT;
                break;
            case DOUBLEWIDTH:
                this.size = TextSize.DOUBLE_WIDTH;
                break;
            default:
                this.size = TextSize.NORMAL;
        }
        this.style = TextStyle.NORMAL;
    }

    public TextSize getSize()
    {
        return size;
    }

    public void setSize(TextSize size)
    {
        this.size = size;
    }

    public TextStyle getStyle()
    {
        return style;
    }

    public void setStyle(TextStyle style)
    {
        this.style = style;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        // The class must match exactly, so a subclass of Text never equals a plain Text even when
        // value, size and style agree.
        if (o == null || getClass() != o.getClass())
            return false;

        Text text = (Text) o;

        return super.equals(o) && size == text.size && style == text.style;
    }

    @Override
    public String toString()
    {
        return "Text {" +
            "value=" + this.getValue() +
            ", size=" + this.size +
            ", style=" + this.style +
            '}';
    }
    
    /**
     * Builds a new FontLine on every call, the same way convertToFontLine does.
     */
    public FontLine getFontLine()
    {
        return convertToFontLine();
    }

    public FontLine convertToFontLine()
    {
        FontLine result = new FontLine(getValue());
        result.setFont(convertSize(getSize()));
        return result;
    }

    /**
     * Folds six sizes into four fonts: EXTRA_SMALL prints as SMALL and FULL_DOUBLE as double
     * height. A Text with FULL_DOUBLE converted to a FontLine and back therefore comes back as
     * DOUBLE_HEIGHT.
     */
    private Font convertSize(TextSize font)
    {
        switch (font)
        {
            case NORMAL:
                return Font.NORMAL;
            case SMALL:
            case EXTRA_SMALL:
                return Font.SMALL;
            case DOUBLE_WIDTH:
                return Font.DOUBLEWIDTH;
            case DOUBLE_HEIGHT:
            case FULL_DOUBLE:
            	return Font.DOUBLEHEIGHT;
            default:
                return Font.NORMAL;
        }
    }
}
