/*
 * JPA entity for one cash-register shift row in ch_shift. It holds fiscal identifiers, create,
 * open and close timestamps, starting cash, running totals and a state code, along with links to
 * the starting session and the shift's documents. As a SelfSearch, it finds its own stored copy:
 * findMySelf and findList both run the named query findShiftEntity with this instance's fiscalNum
 * and numShift. Both fields should therefore be set before either call.
 */
package ru.vallera.pos.check;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Query;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import ru.vallera.pos.PKGenerated;
import ru.vallera.pos.SelfSearch;

@Entity
@Table(name = "ch_shift")
@NamedQueries({
		// Only fiscalNum and numShift are matched, so cashNum and shopIndex play no part. Under
		// SQL rules a null parameter compared with "=" matches no row.
		@NamedQuery(name = "findShiftEntity", query = "SELECT e FROM ShiftEntity e WHERE e.fiscalNum = :fiscalNum and e.numShift = :numShift")
})
public class ShiftEntity extends PKGenerated implements Serializable, SelfSearch, Cloneable {

	private static final long serialVersionUID = -6854874842792045130L;

	// These are the state codes kept in state. setState accepts any int without checking it
	// against them.
	public static final int STATE_OPEN = 0;
	public static final int STATE_CLOSED = 1;
	public static final int STATE_CLOSED_FIXDOC = 2;
	public static final int STATE_CLOSED_NONVALID = 3;

	// Numeric fields are boxed Long, so each may be null when its column is null or was never set.
	@Column(name = "fiscalSum")
	private Long fiscalSum;

	@Column(name = "fiscalNum")
	private String fiscalNum;

	@Column(name = "eklzNum")
	private String eklzNum;

	// TIMESTAMP keeps both the date and the time of day.
	@Column(name = "shiftOpen")
	@Temporal(TemporalType.TIMESTAMP)
	private Date shiftOpen;

	@Column(name = "shiftCreate")
	@Temporal(TemporalType.TIMESTAMP)
	private Date shiftCreate;

	@Column(name = "shiftClose")
	@Temporal(TemporalType.TIMESTAMP)
	private Date shiftClose;

	@Column(name = "numShift")
	private Long numShift;

	@Column(name = "cashNum")
	private Long cashNum;

	@Column(name = "shopIndex")
	private Long shopIndex;

	@Column(name = "sumCashBegin")
	private Long sumCashBegin;
	
	// This side owns the join column id_SessionStart. No cascade is set, so persisting the shift
	// does not persist the session.
	@OneToOne
	@JoinColumn(name="id_SessionStart")
	private SessionEntity sessionStart;
	
	// DocumentEntity owns the foreign key through its shift field. Cascade ALL carries persist,
	// merge, remove, refresh and detach from this shift to every document in the set.
	@OneToMany(mappedBy = "shift", cascade = CascadeType.ALL)
	private Set<DocumentEntity> documents;
	
	// Start and finish pairs of running totals, one pair for sales and one for returns.
	@Column(name = "incresent_total_start")
	private Long incresentTotalStart;
	
	@Column(name = "incresent_total_finish")
	private Long incresentTotalFinish;
	
	@Column(name = "incresent_total_ret_start")
	private Long incresentTotalReturnStart;
	
	@Column(name = "incresent_total_ret_finish")
	private Long incresentTotalReturnFinish;
	
	// Without @Column, JPA maps this to a column named after the field by default. As an int it
	// starts at 0, which is STATE_OPEN.
	private int state;
	
	@Override
	public String toString() {
		// The output leaves out the running totals, state, shopIndex, sumCashBegin and documents,
		// and appends super.toString.
		return "ShiftEntity [cashNum=" + cashNum + ", eklzNum=" + eklzNum + ", fiscalNum=" + fiscalNum
				+ ", fiscalSum=" + fiscalSum + ", numShift=" + numShift + ", shiftClose=" + shiftClose
				+ ", shiftOpen=" + shiftOpen + ", toString()=" + super.toString() + "]";
	}

	@Override
	public Object findMySelf(EntityManager em) {
		// The inherited clearGeneratedPK runs before the lookup, which then matches by fiscalNum
		// and numShift rather than by id.
		clearGeneratedPK();
		Query query = em.createNamedQuery("findShiftEntity");
		query.setParameter("fiscalNum", fiscalNum);
		query.setParameter("numShift", numShift);
		// The inherited getSingleResult receives the whole result list and decides what happens
		// when it is empty or holds several rows.
		return getSingleResult(query.getResultList());
	}

	@Override
	public List<ShiftEntity> findList(EntityManager em) {
		clearGeneratedPK();
		Query query = em.createNamedQuery("findShiftEntity");
		query.setParameter("fiscalNum", fiscalNum);
		query.setParameter("numShift", numShift);
		// The raw list from an untyped Query is returned unchecked as List<ShiftEntity>, and it
		// includes every matching row.
		return query.getResultList();
	}

	public ShiftEntity cloneLight() throws CloneNotSupportedException {
		// Any CloneNotSupportedException thrown by clone propagates to the caller.
		return (ShiftEntity) clone();
	}

	public Long getFiscalSum() {
		return fiscalSum;
	}

	public void setFiscalSum(Long fiscalSum) {
		this.fiscalSum = fiscalSum;
	}

	public String getFiscalNum() {
		return fiscalNum;
	}

	public void setFiscalNum(String fiscalNum) {
		this.fiscalNum = fiscalNum;
	}

	public Date getShiftCreate() {
		return shiftCreate;
	}

	public void setShiftCreate(Date shiftCreate) {
		this.shiftCreate = shiftCreate;
	}

	public Date getShiftOpen() {
		return shiftOpen;
	}

	public void setShiftOpen(Date shiftOpen) {
		this.shiftOpen = shiftOpen;
	}

	public Date getShiftClose() {
		return shiftClose;
	}

	public void setShiftClose(Date shiftClose) {
		this.shiftClose = shiftClose;
	}

	public Long getNumShift() {
		return numShift;
	}

	public void setNumShift(Long numShift) {
		this.numShift = numShift;
	}

	public Long getCashNum() {
		return cashNum;
	}

	public void setCashNum(Long cashNum) {
		this.cashNum = cashNum;
	}

	public Set<DocumentEntity> getDocuments() {
		return documents;
	}

	// Only the set reference is replaced. Because DocumentEntity owns the mapping, each document's
	// shift field decides what is stored.
	public void setDocuments(Set<DocumentEntity> documents) {
		this.documents = documents;
	}

	public void setEklzNum(String eklzNum) {
		this.eklzNum = eklzNum;
	}

	public String getEklzNum() {
		return eklzNum;
	}

	public void setShopIndex(Long shopIndex) {
		this.shopIndex = shopIndex;
	}

	public Long getShopIndex() {
		return shopIndex;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public Long getSumCashBegin() {
		return sumCashBegin;
	}

	public void setSumCashBegin(Long sumCashBegin) {
		this.sumCashBegin = sumCashBegin;
	}

	public void setSessionStart(SessionEntity sessionStart) {
		this.sessionStart = sessionStart;
	}

	public SessionEntity getSessionStart() {
		return sessionStart;
	}

	public Long getIncresentTotalStart() {
		return incresentTotalStart;
	}

	public void setIncresentTotalStart(Long incresentTotalStart) {
		this.incresentTotalStart = incresentTotalStart;
	}

	public Long getIncresentTotalFinish() {
		return incresentTotalFinish;
	}

	public void setIncresentTotalFinish(Long incresentTotalFinish) {
		this.incresentTotalFinish = incresentTotalFinish;
	}

	public Long getIncresentTotalReturnStart() {
		return incresentTotalReturnStart;
	}

	public void setIncresentTotalReturnStart(Long incresentTotalReturnStart) {
		this.incresentTotalReturnStart = incresentTotalReturnStart;
	}

	public Long getIncresentTotalReturnFinish() {
		return incresentTotalReturnFinish;
	}

	public void setIncresentTotalReturnFinish(Long incresentTotalReturnFinish) {
		this.incresentTotalReturnFinish = incresentTotalReturnFinish;
	}

}
