/*
 * Holds the registration settings of a cash register for the hub: registry number, tax modes,
 * autonomy, OFD provider, work modes, agents, format version, feature flags and the OISM and FNS
 * endpoints. Setters mostly return this for chaining; setFnsURL returns void, so it cannot be
 * chained. Collection fields, the format version and the feature flags start with defaults, while
 * string and numeric fields and autonomic start null. Equality compares registry number, tax
 * modes, autonomic, sender email, OFD provider, work modes, agents and automatic device number;
 * hash code uses the same fields minus the device number, so equal objects still hash alike.
 */
package ru.cynelin.start.server.hub.domain.cash_info;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.fiscalprinter.FFDVersion;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.ofd.OfdProvider;

@SuppressWarnings({"unused", "squid:S1948", "WeakerAccess"})
public class KKTRegistrationInfo implements Serializable {
  private static final long serialVersionUID = -1000L;
  private String registryNumber;
  // The default is the shared immutable empty set, so callers must replace it through setTaxModes
  // rather than add to it; adding throws UnsupportedOperationException.
  private Set<TaxMode> taxModes = Collections.emptySet();
  private Boolean autonomic;
  private String autonomicInn;
  private String senderEmail;
  private OfdProvider ofdProvider;
  // Same immutable empty default as taxModes; only agents starts as a mutable HashSet.
  private Set<HubWorkMode> workMode = Collections.emptySet();
  // Mutable from the start, so getAgents callers can add to it directly; entries are unique by
  // agent type since HubAgent equality uses only the type.
  @SuppressWarnings("java:S1948")
  private Set<HubAgent> agents = new HashSet<>();
  private String automaticDeviceNumber;
  private FFDVersion ffdVersion = FFDVersion.FFD_v1_05;
  // Boxed flags default to false, but setters accept null, so getters may still return null after
  // a call with null.
  private Boolean useMarking = false;
  private Boolean useLombard = false;
  private Boolean useInsurance = false;
  private String oismHost;
  private Integer oismPort;
  private String fnsURL;
  private boolean useFoodService;
  private boolean useWholeSale;

  public String getRegistryNumber() {
    return registryNumber;
  }

  public KKTRegistrationInfo setRegistryNumber(String registryNumber) {
    this.registryNumber = registryNumber;
    return this;
  }

  public Set<TaxMode> getTaxModes() {
    return taxModes;
  }

  public KKTRegistrationInfo setTaxModes(Set<TaxMode> taxModes) {
    this.taxModes = taxModes;
    return this;
  }

  // Returns the boxed value, which is null until setAutonomic is called; unboxing it directly in a
  // condition would throw NullPointerException.
  public Boolean isAutonomic() {
    return autonomic;
  }

  public KKTRegistrationInfo setAutonomic(Boolean autonomic) {
    this.autonomic = autonomic;
    return this;
  }

  public OfdProvider getOfdProvider() {
    return ofdProvider;
  }

  public KKTRegistrationInfo setOfdProvider(OfdProvider ofdProvider) {
    this.ofdProvider = ofdProvider;
    return this;
  }

  public Set<HubWorkMode> getWorkMode() {
    return workMode;
  }

  public KKTRegistrationInfo setWorkMode(Set<HubWorkMode> workMode) {
    this.workMode = workMode;
    return this;
  }

  public KKTRegistrationInfo setSenderEmail(String senderEmail) {
    this.senderEmail = senderEmail;
    return this;
  }

  public String getSenderEmail() {
    return senderEmail;
  }

  // Returns the stored set itself, so changes through it alter this object and its hash code.
  public Set<HubAgent> getAgents() {
    return agents;
  }

  public KKTRegistrationInfo setAgents(Set<HubAgent> agents) {
    this.agents = agents;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    KKTRegistrationInfo that = (KKTRegistrationInfo) o;
    return Objects.equals(autonomic, that.autonomic) &&
        Objects.equals(registryNumber, that.registryNumber) &&
        Objects.equals(taxModes, that.taxModes) &&
        Objects.equals(senderEmail, that.senderEmail) &&
        Objects.equals(ofdProvider, that.ofdProvider) &&
        Objects.equals(workMode, that.workMode) &&
        Objects.equals(agents, that.agents) && Objects.equals(automaticDeviceNumber, that.automaticDeviceNumber);
  }

  @Override
  public int hashCode() {
    return Objects.hash(registryNumber, taxModes, autonomic, senderEmail, ofdProvider, workMode, agents);
  }

  public String getAutomaticDeviceNumber() {
    return automaticDeviceNumber;
  }

  public KKTRegistrationInfo setAutomaticDeviceNumber(String automaticDeviceNumber) {
    this.automaticDeviceNumber = automaticDeviceNumber;
    return this;
  }

  public String getAutonomicInn() {
    return autonomicInn;
  }

  public KKTRegistrationInfo setAutonomicInn(String autonomicInn) {
    this.autonomicInn = autonomicInn;
    return this;
  }

  public Boolean getUseMarking() {
    return useMarking;
  }

  public KKTRegistrationInfo setUseMarking(Boolean useMarking) {
    this.useMarking = useMarking;
    return this;
  }

  public Boolean getUseLombard() {
    return useLombard;
  }

  public KKTRegistrationInfo setUseLombard(Boolean useLombard) {
    this.useLombard = useLombard;
    return this;
  }

  public Boolean getUseInsurance() {
    return useInsurance;
  }

  public KKTRegistrationInfo setUseInsurance(Boolean useInsurance) {
    this.useInsurance = useInsurance;
    return this;
  }

  public FFDVersion getFfdVersion() {
    return ffdVersion;
  }

  public KKTRegistrationInfo setFfdVersion(FFDVersion ffdVersion) {
    this.ffdVersion = ffdVersion;
    return this;
  }

  public String getOismHost() {
    return oismHost;
  }

  public KKTRegistrationInfo setOismHost(String oismHost) {
    this.oismHost = oismHost;
    return this;
  }

  public Integer getOismPort() {
    return oismPort;
  }

  public KKTRegistrationInfo setOismPort(Integer oismPort) {
    this.oismPort = oismPort;
    return this;
  }

  public String getFnsURL() {
    // Falls back to a fixed default host when the stored value is null, empty or only whitespace,
    // so this never returns blank even though the field can be.
    return StringUtils.defaultIfBlank(fnsURL, "www.nalog.gov.ru");
  }

  // Returns void unlike the other setters, so it has to be called as a separate statement.
  public void setFnsURL(String fnsURL) {
    this.fnsURL = fnsURL;
  }

  public KKTRegistrationInfo setUseFoodService(boolean useFoodService) {
    this.useFoodService = useFoodService;
    return this;
  }

  public boolean isUseFoodService() {
    return useFoodService;
  }

  public KKTRegistrationInfo setUseWholeSale(boolean useWholeSale) {
    this.useWholeSale = useWholeSale;
    return this;
  }

  public boolean isUseWholeSale() {
    return useWholeSale;
  }
}
