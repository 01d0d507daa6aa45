/*
 * Stores a check position for a gift card together with the data of its activation and
 * deactivation, each taken from a CFTGiftCardInfo. setActivateData and setDeactivateData each fill
 * their own transaction id, date and slip. Both also write the shared client, amount, terminal,
 * location and partner fields, so whichever runs last determines those values. getSlipDocuments
 * turns the stored slip texts into printable service documents through EntityWithSlip.SlipCreator.
 */
package ru.vallera.pos.check;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Table;

import ru.vallera.pos.cards.cft.CFTGiftCardInfo;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ServiceDocument;

@Entity
@Table(name = "ch_position_CFT_giftcard")
@DiscriminatorValue("ProductCFTGiftCardEntity")
public class PositionCFTGiftCardEntity extends PositionEntity implements Serializable {

    private static final long serialVersionUID = -796684857503698588L;

    /**
     * Serves both as the declared length of the two slip columns and as the cut-off applied in
     * setActivateData and setDeactivateData; the plain slip setters do not truncate.
     */
    private static final int MAX_SLIP_LENGTH = 4096;

    @Column(name = "clientID", length = 128)
    private String clientID;

    /**
     * Holds the ordinal of the info's client id type, so reordering or inserting constants in that
     * enum changes the meaning of rows already stored.
     */
    @Column(name = "clientIDType")
    private int clientIDType;
    
    @Column(name = "amount")
    private Long amount;

    @Column(name = "id_trans_act", length = 50)
    private String activationTransactionID;

    @Column(name = "id_trans_deact", length = 50)
    private String deactivationTransactionID;

    @Column(name = "terminal", length = 100)
    private String terminal;

    @Column(name = "location", length = 50)
    private String location;

    @Column(name = "partnerID", length = 18)
    private Long partnerID;

    @Column(name = "datetime_act")
    private Date activationDateTime;
    
    @Column(name = "datetime_deact")
    private Date deactivationDateTime;


    @Column(name = "slip_act", length = MAX_SLIP_LENGTH)
    private String activationSlip;

    @Column(name = "slip_deact", length = MAX_SLIP_LENGTH)
    private String deactivationSlip;

    /**
     * Filled only by setDeactivateData; activation leaves it untouched.
     */
    @Column(name = "online_deact")
    private Boolean online;
    

    
    public PositionCFTGiftCardEntity() {
    }

    public String getDeactivationSlip() {
        return deactivationSlip;
    }

    public void setDeactivationSlip(String deactivationSlip) {
        this.deactivationSlip = deactivationSlip;
    }

    public String getActivationSlip() {
        return activationSlip;
    }

    public void setActivationSlip(String activationSlip) {
        this.activationSlip = activationSlip;
    }

    public Date getDeactivationDateTime() {
        return deactivationDateTime;
    }

    public void setDeactivationDateTime(Date deactivationDateTime) {
        this.deactivationDateTime = deactivationDateTime;
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public int getClientIDType() {
        return clientIDType;
    }

    public void setClientIDType(int clientIDType) {
        this.clientIDType = clientIDType;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public String getActivationTransactionID() {
        return activationTransactionID;
    }

    public void setActivationTransactionID(String activationTransactionID) {
        this.activationTransactionID = activationTransactionID;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getDeactivationTransactionID() {
        return deactivationTransactionID;
    }

    public void setDeactivationTransactionID(String deactivationTransactionID) {
        this.deactivationTransactionID = deactivationTransactionID;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Long getPartnerID() {
        return partnerID;
    }

    public void setPartnerID(Long partnerID) {
        this.partnerID = partnerID;
    }

    public Date getActivationDateTime() {
        return activationDateTime;
    }

    public void setActivationDateTime(Date activationDateTime) {
        this.activationDateTime = activationDateTime;
    }

    public Boolean getOnline() {
        return online;
    }

    public void setOnline(Boolean online) {
        this.online = online;
    }
    
    /**
     * A null info changes nothing; getClientIDType() must not return null, because ordinal() is
     * called on it before anything else is read.
     */
    public void setActivateData(CFTGiftCardInfo info){
    	if(info != null){
	        this.clientIDType = info.getClientIDType().ordinal();
	        this.clientID = info.getClientID();
	        this.amount = info.getAmount();
	        this.activationSlip = info.getSlip();
	        
	        // Truncates to the first 4096 characters, e.g. a 5000-character slip keeps characters
	        // 0 to 4095; shorter or null slips are stored unchanged.
	        if ((this.activationSlip != null) && (this.activationSlip.length() > MAX_SLIP_LENGTH))
		        this.activationSlip = this.activationSlip.substring(0, MAX_SLIP_LENGTH);
			// Without a transaction, the activation id, date, location, terminal and partner id
			// keep their previous values instead of being cleared.
			if (info.getTransaction() != null) {
				this.activationTransactionID = info.getTransaction().id;
				this.location = info.getTransaction().location;
				this.terminal = info.getTransaction().ternimal;
				this.activationDateTime = info.getTransaction().txDateTime;
	            this.partnerID = info.getTransaction().partnerid;
	        }
    	}
    }
    
    /**
     * Mirrors setActivateData for the deactivation fields and also records the online flag;
     * running it after activation overwrites clientID, amount, location, terminal and partnerID
     * but leaves the activation id, date and slip intact.
     */
    public void setDeactivateData(CFTGiftCardInfo info){
    	if(info != null){
	        this.clientIDType = info.getClientIDType().ordinal();
	        this.clientID = info.getClientID();
	        this.amount = info.getAmount();
	        this.deactivationSlip = info.getSlip();
	        this.online = info.isOnline();
	        
	        if ((this.deactivationSlip != null) && (this.deactivationSlip.length() > MAX_SLIP_LENGTH))
		        this.deactivationSlip = this.deactivationSlip.substring(0, MAX_SLIP_LENGTH);
			// As in activation, a missing transaction leaves the deactivation id and date and the
			// shared location fields as they were.
			if (info.getTransaction() != null) {
				this.deactivationTransactionID = info.getTransaction().id;
				this.location = info.getTransaction().location;
				this.terminal = info.getTransaction().ternimal;
				this.deactivationDateTime = info.getTransaction().txDateTime;
	            this.partnerID = info.getTransaction().partnerid;
	        }
    	}
    }

    /**
     * Builds one document per slip, where a null or empty slip text yields a document built from
     * an empty line list, then keeps only those whose toString() is not empty.
     */
    @Override
    public List<ServiceDocument> getSlipDocuments() {
        List<ServiceDocument> result = new ArrayList<>();
        
        ServiceDocument actSlip = EntityWithSlip.SlipCreator.createSimpleServiceDocument(getActivationSlip());
        ServiceDocument deactSlip = EntityWithSlip.SlipCreator.createSimpleServiceDocument(getDeactivationSlip());
        
        // Each kept slip is added twice, activation before deactivation, so the list holds zero,
        // two or four entries.
        if(actSlip != null && !actSlip.toString().equals("")) {
        	result.add(actSlip);
        	result.add(actSlip);
        }
        
        if(deactSlip != null && !deactSlip.toString().equals("")) {
        	result.add(deactSlip);
        	result.add(deactSlip);
        }
        
        return result;
    }
}
