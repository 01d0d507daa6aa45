/*
 * Payload for EDX registration: organization identifiers and name, a person, a code, an address, a
 * certificate and warrant bytes. It is filled through setters, most of which return this for
 * chaining. setOrgName truncates the name, and toString lists every field except the warrant
 * content.
 */
package ru.cynelin.start.server.hub.domain.register_edx;

import java.util.StringJoiner;

import org.apache.commons.lang3.StringUtils;

import ru.cynelin.domain.BaseRequestData;

public class RegisterEdxRequestData implements BaseRequestData {
    private static final long serialVersionUID = 440632478053595415L;

    /**
     * None of the fields is checked, so any value not set stays null.
     */
    private String inn;
    private String kpp;
    private String ogrn;
    private String orgName;
    private Person person;
    private String codeNo;
    private Address address;
    private Certificate certificate;

    /**
     * Left out of toString, so the warrant bytes never appear in its output.
     */
    private byte[] warrantContent;

    public String getInn() {
        return inn;
    }

    public RegisterEdxRequestData setInn(String inn) {
        this.inn = inn;
        return this;
    }

    public String getKpp() {
        return kpp;
    }

    public RegisterEdxRequestData setKpp(String kpp) {
        this.kpp = kpp;
        return this;
    }

    public String getOgrn() {
        return ogrn;
    }

    public RegisterEdxRequestData setOgrn(String ogrn) {
        this.ogrn = ogrn;
        return this;
    }

    public String getOrgName() {
        return orgName;
    }

    /**
     * StringUtils.left returns null for null input and returns the string unchanged when it has
     * 254 characters or fewer, so a 300-character name keeps only its first 254 characters.
     */
    public RegisterEdxRequestData setOrgName(String orgName) {
        // the organization name is cut to at most 254 characters
        this.orgName = StringUtils.left(orgName, 254);
        return this;
    }

    public Person getPerson() {
        return person;
    }

    public RegisterEdxRequestData setPerson(Person person) {
        this.person = person;
        return this;
    }

    public String getCodeNo() {
        return codeNo;
    }

    public RegisterEdxRequestData setCodeNo(String codeNo) {
        this.codeNo = codeNo;
        return this;
    }

    public Address getAddress() {
        return address;
    }

    public RegisterEdxRequestData setAddress(Address address) {
        this.address = address;
        return this;
    }

    public Certificate getCertificate() {
        return certificate;
    }

    public RegisterEdxRequestData setCertificate(Certificate certificate) {
        this.certificate = certificate;
        return this;
    }

    public byte[] getWarrantContent() {
        return warrantContent;
    }

    /**
     * Unlike the other setters it returns void, so no further setter can be chained after it.
     */
    public void setWarrantContent(byte[] warrantContent) {
        this.warrantContent = warrantContent;
    }

    @Override
    public String toString() {
        // Person, Address and Certificate are rendered by their own toString methods, so the
        // certificate body appears only as an array identity, never as its bytes.
        return new StringJoiner(", ", RegisterEdxRequestData.class.getSimpleName() + "[", "]")
                .add("inn='" + inn + "'")
                .add("kpp='" + kpp + "'")
                .add("ogrn='" + ogrn + "'")
                .add("orgName='" + orgName + "'")
                .add("person=" + person)
                .add("codeNo='" + codeNo + "'")
                .add("address=" + address)
                .add("certificate=" + certificate)
                .toString();
    }
}
