/*
 * Extends CmTicket with nineteen String values and one long, each reached only through a plain
 * getter and setter pair. No method validates, trims or derives anything, so each getter returns
 * exactly what its setter last received, or null (0 for tkuId) if it was never set.
 */
package com.ixvavel.domain;

public class CmTicketWrapper extends CmTicket {
	
	
	/**
	 * cMtrNo, cPipelineCode, cLegacyAccNo, cAccNumber and cAccountName share names with
	 * SRCustomerAccount fields, but these setters store values untrimmed, so whitespace set
	 * directly on this object is kept.
	 */
	private String cMtrNo;
	private String cPipelineCode;
	/**
	 * Primitive long, so an unset value reads as 0 and cannot be told apart from a real 0, and a
	 * null Long unboxed into the setter throws NullPointerException.
	 */
	private long tkuId;
	/**
	 * usrJbrnId and usrJbrnd are two separate fields with near-identical names and their own
	 * accessors, so setting one leaves the other unchanged.
	 */
	private String usrJbrnId;
	private String usrJbrnd;
	private String usrRgId;
	private String userName;
	private String tkuMessage;
	private String tkuAction;
	private String resolvedBy;
	private String cLegacyAccNo;
	private String icatCode;
	private String icatName;
	private String cAccNumber;
	private String cAccountName;
	private String scCode;
	private String scName;
	private String znName;
	/**
	 * Route trims a field of the same name, but this one keeps the value exactly as given.
	 */
	private String rtName;
	private String persName;

	public String getcMtrNo() {
		return cMtrNo;
	}
	public void setcMtrNo(String cMtrNo) {
		this.cMtrNo = cMtrNo;
	}
	public String getcPipelineCode() {
		return cPipelineCode;
	}
	public void setcPipelineCode(String cPipelineCode) {
		this.cPipelineCode = cPipelineCode;
	}
	
	public long getTkuId() {
		return tkuId;
	}
	public void setTkuId(long tkuId) {
		this.tkuId = tkuId;
	}
	
	public String getUsrJbrnId() {
		return usrJbrnId;
	}
	public String getUsrJbrnd() {
		return usrJbrnd;
	}
	public void setUsrJbrnd(String usrJbrnd) {
		this.usrJbrnd = usrJbrnd;
	}
	public void setUsrJbrnId(String usrJbrnId) {
		this.usrJbrnId = usrJbrnId;
	}
	public String getUsrRgId() {
		return usrRgId;
	}
	public void setUsrRgId(String usrRgId) {
		this.usrRgId = usrRgId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getTkuMessage() {
		return tkuMessage;
	}
	public void setTkuMessage(String tkuMessage) {
		this.tkuMessage = tkuMessage;
	}
	
 
	public String getTkuAction() {
		return tkuAction;
	}
	public void setTkuAction(String tkuAction) {
		this.tkuAction = tkuAction;
	}
	
	
	public String getResolvedBy() {
		return resolvedBy;
	}
	public void setResolvedBy(String resolvedBy) {
		this.resolvedBy = resolvedBy;
	}
	
	public String getcLegacyAccNo() {
		return cLegacyAccNo;
	}
	public void setcLegacyAccNo(String cLegacyAccNo) {
		this.cLegacyAccNo = cLegacyAccNo;
	}
	
	
	public String getIcatCode() {
		return icatCode;
	}
	public void setIcatCode(String icatCode) {
		this.icatCode = icatCode;
	}
	
	
	public String getIcatName() {
		return icatName;
	}
	public void setIcatName(String icatName) {
		this.icatName = icatName;
	}
	
	public String getcAccNumber() {
		return cAccNumber;
	}
	public void setcAccNumber(String cAccNumber) {
		this.cAccNumber = cAccNumber;
	}
	public String getcAccountName() {
		return cAccountName;
	}
	public void setcAccountName(String cAccountName) {
		this.cAccountName = cAccountName;
	}
	public String getScCode() {
		return scCode;
	}
	public void setScCode(String scCode) {
		this.scCode = scCode;
	}
	public String getScName() {
		return scName;
	}
	public void setScName(String scName) {
		this.scName = scName;
	}
	public String getZnName() {
		return znName;
	}
	public void setZnName(String znName) {
		this.znName = znName;
	}
	public String getRtName() {
		return rtName;
	}
	public void setRtName(String rtName) {
		this.rtName = rtName;
	}
	public String getPersName() {
		return persName;
	}
	public void setPersName(String persName) {
		this.persName = persName;
	}

	
}
