/*
 * Holds a registration number, an address, a location, a work Mode and an Ofd; its setters return
 * this so calls chain.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.objects;

public class Kkt {

    private String regNum;

    private String address;

    private String location;

    /**
     * RegistrationInfo.getWorkModes reads this without a null check, so a Kkt used there needs its
     * mode set.
     */
    private Mode mode;

    private Ofd ofd;

    public String getRegNum() {
        return regNum;
    }

    public String getAddress() {
        return address;
    }

    public String getLocation() {
        return location;
    }

    public Mode getMode() {
        return mode;
    }

    public Ofd getOfd() {
        return ofd;
    }

    public Kkt setRegNum( String regNum ) {
        this.regNum = regNum;
        return this;
    }

    public Kkt setAddress( String address ) {
        this.address = address;
        return this;
    }

    public Kkt setLocation( String location ) {
        this.location = location;
        return this;
    }

    public Kkt setMode( Mode mode ) {
        this.mode = mode;
        return this;
    }
}
