/*
 * Holds one route's id, name, account number, reading values and dates, and a zone id, through
 * getter and setter pairs. Only the two String setters change their input, by trimming; numbers
 * and dates are stored exactly as passed, and nothing keeps the readings or dates consistent with
 * each other.
 */
package com.ixvavel.domain;

import java.math.BigDecimal;
import java.util.Date;

public class Route {
    private Long rtId;

    private String rtName;

    private String rtAccountNo;

    /**
     * Typed BigDecimal, unlike the Long ids, so it can hold a fractional value; compare with
     * compareTo, since equals also checks scale and treats 1.0 and 1.00 as different.
     */
    private BigDecimal rtAccountOfficer;

    private BigDecimal rtCurrentMeterReading;

    /**
     * Nothing here compares this with the current reading, so a previous reading larger than the
     * current one is accepted.
     */
    private BigDecimal rtPreviousMeterReading;

    private Date rtLastMeterReadingDate;

    private Date rtNextMeterReadingDate;

    private Date rtCurrentMeterReadingDate;

    private Long rtZnId;

    public Long getRtId() {
        return rtId;
    }

    public void setRtId(Long rtId) {
        this.rtId = rtId;
    }

    public String getRtName() {
        return rtName;
    }

    public void setRtName(String rtName) {
        // Null stays null; other values lose leading and trailing whitespace, so " R1 " is stored
        // as "R1".
        this.rtName = rtName == null ? null : rtName.trim();
    }

    public String getRtAccountNo() {
        return rtAccountNo;
    }

    public void setRtAccountNo(String rtAccountNo) {
        this.rtAccountNo = rtAccountNo == null ? null : rtAccountNo.trim();
    }

    public BigDecimal getRtAccountOfficer() {
        return rtAccountOfficer;
    }

    public void setRtAccountOfficer(BigDecimal rtAccountOfficer) {
        this.rtAccountOfficer = rtAccountOfficer;
    }

    public BigDecimal getRtCurrentMeterReading() {
        return rtCurrentMeterReading;
    }

    public void setRtCurrentMeterReading(BigDecimal rtCurrentMeterReading) {
        this.rtCurrentMeterReading = rtCurrentMeterReading;
    }

    public BigDecimal getRtPreviousMeterReading() {
        return rtPreviousMeterReading;
    }

    public void setRtPreviousMeterReading(BigDecimal rtPreviousMeterReading) {
        this.rtPreviousMeterReading = rtPreviousMeterReading;
    }

    public Date getRtLastMeterReadingDate() {
        return rtLastMeterReadingDate;
    }

    public void setRtLastMeterReadingDate(Date rtLastMeterReadingDate) {
        this.rtLastMeterReadingDate = rtLastMeterReadingDate;
    }

    public Date getRtNextMeterReadingDate() {
        return rtNextMeterReadingDate;
    }

    public void setRtNextMeterReadingDate(Date rtNextMeterReadingDate) {
        this.rtNextMeterReadingDate = rtNextMeterReadingDate;
    }

    public Date getRtCurrentMeterReadingDate() {
        return rtCurrentMeterReadingDate;
    }

    public void setRtCurrentMeterReadingDate(Date rtCurrentMeterReadingDate) {
        this.rtCurrentMeterReadingDate = rtCurrentMeterReadingDate;
    }

    public Long getRtZnId() {
        return rtZnId;
    }

    public void setRtZnId(Long rtZnId) {
        this.rtZnId = rtZnId;
    }
}
