/*
 * Holds settings for the OFD; when the INN equals the class constant, a blank name, a blank url or
 * a zero port is replaced by a fixed default.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.objects;

import org.apache.commons.lang3.StringUtils;

public class Ofd {

    private static final String CYNELIN_INN = "7802870820";

    private String name;

    private String inn;

    private String url;

    private int port;

    public String getName() {
        // A blank name becomes one fixed label for the matching INN and another for any other INN,
        // so this never returns blank.
        return StringUtils.defaultIfBlank( name, isCynelinInn() ? "Дримкас ОФД" : "Неизвестный ОФД" );
    }

    public String getInn() {
        return inn;
    }

    public String getUrl() {
        // For any other INN a blank url comes back unchanged, so null or empty can still be
        // returned.
        return StringUtils.defaultIfBlank( url, isCynelinInn() ? "ofd.cynelin.ru" : url );
    }

    public int getPort() {
        // Port 0 means unset: with the matching INN the fixed default is returned, and otherwise 0
        // is kept.
        return port != 0 ? port : isCynelinInn() ? 21101 : port;
    }

    private boolean isCynelinInn() {
        // StringUtils.equals is null-safe, so a null INN simply fails the match.
        return StringUtils.equals( inn, CYNELIN_INN );
    }

    public Ofd setName( String name ) {
        this.name = name;
        return this;
    }

    public Ofd setInn( String inn ) {
        this.inn = inn;
        return this;
    }

    public Ofd setUrl( String url ) {
        this.url = url;
        return this;
    }

    public Ofd setPort( int port ) {
        this.port = port;
        return this;
    }
}
