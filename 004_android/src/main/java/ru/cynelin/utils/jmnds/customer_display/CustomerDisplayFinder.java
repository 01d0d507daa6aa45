package ru.cynelin.utils.jmnds.customer_display;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Поиск дисплеев покупателя в локальной сети (mDNS).
 * В сборке нет библиотеки mDNS, поэтому поиск ничего не находит: дисплей подключается по
 * сохранённому адресу или вводится вручную.
 */
public class CustomerDisplayFinder {

    private static final Logger LOG = LoggerFactory.getLogger(CustomerDisplayFinder.class);

    /**
     * @return изменяемое множество найденных дисплеев (вызывающий код дополняет его)
     */
    public Set<CustomerDisplayInfo> resolve() {
        LOG.info("Network discovery of customer displays is not available in this build");
        return new HashSet<>();
    }
}
