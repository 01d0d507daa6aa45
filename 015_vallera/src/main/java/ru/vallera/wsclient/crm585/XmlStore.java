package ru.vallera.wsclient.crm585;

public class XmlStore {
}
