package ru.vallera.pos.fiscalprinter;

import ru.vallera.pos.start.VikiFiscalModel;

/**
 * Вид печатного чека.
 */
public enum CheckDesign {
    STANDARD("Стандартный", "Все реквизиты на отдельных строках"),
    COMPACT("Компактный", "Реквизиты позиции в одну строку"),
    EXTRA_COMPACT("Сверхкомпактный", "Минимум строк и уменьшенный шрифт");

    private final String name;
    private final String description;

    CheckDesign(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    /**
     * Для узкой ленты ВикиПринт 57 сверхкомпактный вид печатается без уменьшения шрифта.
     */
    public String getDescription(VikiFiscalModel model) {
        if (this == EXTRA_COMPACT && model != null && model.isVikiPrint57()) {
            return "Минимум строк";
        }
        return description;
    }
}
