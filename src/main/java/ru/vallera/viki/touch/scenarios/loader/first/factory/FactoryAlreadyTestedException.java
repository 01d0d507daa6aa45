/*
 * Factory configuration exception whose constructor always passes false as the parent's second
 * argument.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory;

public class FactoryAlreadyTestedException extends FactoryConfigurationException {

    public FactoryAlreadyTestedException(String message) {
        super(message, false);
    }
}
