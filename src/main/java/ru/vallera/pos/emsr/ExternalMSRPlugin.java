package ru.vallera.pos.emsr;

import java.util.List;

import ru.vallera.pos.HardwareModule;
import ru.vallera.pos.msr.MSRSentinels;

/**
 * Интерфейс плагина внешнего считывателя магнитных карт.
 * 
 * @see ExternalMSR
 * */
public interface ExternalMSRPlugin extends HardwareModule,
                                           MSRSentinels {    
    /**
     * Same signature as ExternalMSR.getTracks; TracksToRead lists the tracks requested by the
     * caller.
     */
    public String[] getTracks(List<Integer> TracksToRead);
}
