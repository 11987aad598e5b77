/*
 * Extends CmTicket with twenty-two extra fields, each behind a plain getter and setter, so one
 * object carries the inherited ticket data together with looked-up account, name, code, meter and
 * coordinate values plus fields prefixed tku and usr. Setters store values unchanged, without
 * trimming or checks, and no field is derived from another.
 */
package com.ixvavel.domain.wrapper;

import com.ixvavel.domain.CmTicket;

import java.math.BigDecimal;

public class CmTicketWrapper extends CmTicket {
    private String cLegacyAccNo;
    private String cAccNumber;
    private String cAccountName;
    /**
     * The accessor pair is getUserName/setUserName, so the bean property is userName, while both
     * other wrappers use username; code that maps fields by name across the wrappers must handle
     * both spellings.
     */
    private String userName;
    private String scCode;
    private String scName;
    private String persName;
    private String rtName;
    private String icatCode;
    private String icatName;
    private String resolvedBy;
    private String cPipelineCode;
    private String znName;
    private String cMtrNo;
    /**
     * Coordinates are BigDecimal with no range check, so any value, including null, is accepted
     * and its scale is kept as given.
     */
    private BigDecimal customerLat;
    private BigDecimal customerLong;


    /**
     * A primitive long, so it defaults to 0 and can never be null; an unset value and an id of 0
     * look the same to callers.
     */
    private long tkuId;
    /**
     * Kept as a String here although User holds usrJbrnId and usrRgId as BigDecimal, so copying
     * between the two needs explicit conversion, e.g. BigDecimal.toString() one way and new
     * BigDecimal(String) the other, which throws NumberFormatException on non-numeric text.
     */
    private String usrJbrnId;
    /**
     * A separate field from usrJbrnId with its own accessors; setting one leaves the other
     * untouched.
     */
    private String usrJbrnd;
    private String usrRgId;
    private String tkuMessage;
    private String tkuAction;

    /**
     * Explicit no-argument constructor: object fields start null and tkuId starts at 0.
     */
    public CmTicketWrapper() {
    }

    public BigDecimal getCustomerLat() {
        return customerLat;
    }

    public void setCustomerLat(BigDecimal customerLat) {
        this.customerLat = customerLat;
    }

    public BigDecimal getCustomerLong() {
        return customerLong;
    }

    public void setCustomerLong(BigDecimal customerLong) {
        this.customerLong = customerLong;
    }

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
