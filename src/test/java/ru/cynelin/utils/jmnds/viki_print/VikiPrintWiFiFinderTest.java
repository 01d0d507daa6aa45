package ru.cynelin.utils.jmnds.viki_print;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.jmdns.ServiceInfo;

import org.junit.Test;
import org.mockito.MockedStatic;

import ru.cynelin.utils.jmnds.DnsSdSearch;

/**
 * Поиск ККТ Вики Принт по службам DNS-SD.
 */
public class VikiPrintWiFiFinderTest {

    private static ServiceInfo service(String factoryNumber, String host) throws Exception {
        ServiceInfo service = mock(ServiceInfo.class);
        when(service.getPropertyString(VikiPrintWiFiFinder.FACTORY_NUMBER)).thenReturn(factoryNumber);
        when(service.getInet4Addresses()).thenReturn(new Inet4Address[]{(Inet4Address) InetAddress.getByName(host)});
        when(service.getPort()).thenReturn(7778);
        return service;
    }

    @Test
    public void printerFoundOnTwoInterfacesIsReportedOnce() throws Exception {
        // одна и та же служба, найденная на двух интерфейсах, и вторая ККТ
        List<ServiceInfo> services = Arrays.asList(service("0001", "192.168.1.5"), service("0001", "192.168.1.5"), service("0002", "192.168.1.6"));
        try (MockedStatic<DnsSdSearch> search = mockStatic(DnsSdSearch.class)) {
            search.when(() -> DnsSdSearch.list(VikiPrintWiFiFinder.SERVICE_TYPE)).thenReturn(services);
            Set<VikiPrintInfo> printers = new VikiPrintWiFiFinder().resolve();
            assertEquals(2, printers.size());
        }
    }
}
