package ru.cynelin.start.services.comproxy;

/**
 * Служба агента Cynelin.
 */
public interface CynelinAgentService {

    /**
     * Останавливает агента.
     */
    void stopCynelinAgent();
}
