/*
 * Declares an external magnetic card reader as a hardware module with sentinel settings that
 * returns the tracks for the requested track numbers.
 */
package ru.vallera.pos.emsr;

import java.util.List;

import ru.vallera.pos.HardwareModule;
import ru.vallera.pos.msr.MSRSentinels;

/**
 * Интерфейс внешнего считывателя магнитных карт.
 * 
 * @see ExternalMSRPlugin
 * */
public interface ExternalMSR extends HardwareModule,
                                     MSRSentinels {

    public String[] getTracks(List<Integer> TracksToRead);
}
