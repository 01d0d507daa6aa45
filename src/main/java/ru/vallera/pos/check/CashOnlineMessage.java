/*
 * Serializable value holder pairing a user with a fiscal number, a fiscal sum and a turnover; it
 * stores and returns these with no checks.
 */
package ru.vallera.pos.check;

import java.io.Serializable;

public class CashOnlineMessage implements Serializable {

	/**
	 * Fixed serial version so deserialization does not depend on a computed class hash.
	 */
	private static final long serialVersionUID = -791134225442883910L;

	private UserEntity user;

	private String fiscalNum;

	private Long fiscalSum;

	private Long turnover;

	public UserEntity getUser() {
		return user;
	}

	public void setUser(UserEntity user) {
		this.user = user;
	}

	public String getFiscalNum() {
		return fiscalNum;
	}

	public void setFiscalNum(String fiscalNum) {
		this.fiscalNum = fiscalNum;
	}

	public Long getFiscalSum() {
		return fiscalSum;
	}

	public void setFiscalSum(Long fiscalSum) {
		this.fiscalSum = fiscalSum;
	}

	public Long getTurnover() {
		return turnover;
	}

	public void setTurnover(Long turnover) {
		this.turnover = turnover;
	}
}
