package ru.cynelin.start.services.comproxy;

/**
 * Состояние и режим запуска службы. Пока не заданы, оба равны UNKNOWN.
 */
public class ServiceInfo {
    private ServiceState serviceState = ServiceState.UNKNOWN;
    private ServiceStartMode serviceStartMode = ServiceStartMode.UNKNOWN;

    public ServiceState getServiceState() {
        return serviceState;
    }

    public ServiceInfo setServiceState(ServiceState serviceState) {
        this.serviceState = serviceState;
        return this;
    }

    public ServiceStartMode getServiceStartMode() {
        return serviceStartMode;
    }

    public ServiceInfo setServiceStartMode(ServiceStartMode serviceStartMode) {
        this.serviceStartMode = serviceStartMode;
        return this;
    }

    @Override
    public String toString() {
        return "ServiceInfo{state=" + serviceState + ", startMode=" + serviceStartMode + '}';
    }
}
