package ru.cynelin.start.services.vnc;

import ru.cynelin.start.services.commandline.CommandLine;

public class VNCServiceFactory {

    /**
     * Static, so every factory instance returns the same service, built with the first commandLine
     * passed.
     */
    private static VNCService service;

    public VNCService getInstance(CommandLine commandLine) {
        if (service == null) {
            service = new VNCService(commandLine);
        }
        return service;
    }
}
