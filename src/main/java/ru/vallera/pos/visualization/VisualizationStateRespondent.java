package ru.vallera.pos.visualization;

/**
 * Each method answers a yes/no question and takes no arguments.
 */
public interface VisualizationStateRespondent {
    
    boolean isAddingCardAvailable(); // Доступно ли добавление карты
    
    boolean isNeedToCheckRestrictions(); // Нужно ли проверять ограничения
}
