package ru.cynelin.start.server.vnc;

/**
 * Задание на удаленный доступ: подключиться к серверу удаленного доступа (host, port, meshId) или отключиться.
 */
public class VNCRequestTaskData {

    private boolean connect;
    private String host;
    private int port;
    private String meshId;

    public boolean isConnect() {
        return connect;
    }

    public VNCRequestTaskData setConnect(boolean connect) {
        this.connect = connect;
        return this;
    }

    public String getHost() {
        return host;
    }

    public VNCRequestTaskData setHost(String host) {
        this.host = host;
        return this;
    }

    public int getPort() {
        return port;
    }

    public VNCRequestTaskData setPort(int port) {
        this.port = port;
        return this;
    }

    public String getMeshId() {
        return meshId;
    }

    public VNCRequestTaskData setMeshId(String meshId) {
        this.meshId = meshId;
        return this;
    }

}
