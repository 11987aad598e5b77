/*
 * Carries one zone record as eleven private fields, each read and written only through its own
 * getter and setter, with no constructor beyond the implicit no-argument one and no method that
 * relates one field to another. The meter readings and their three dates are independent values:
 * nothing here computes consumption or checks that one reading or date follows another.
 */
package com.ixvavel.domain;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Plain data holder for one zone row; it has no validation, so any value, including null, can be
 * set and read back unchanged, except that the name and account number are trimmed.
 */
public class SRZone {
    private Long znId;

    private String znName;

    private String znAccountNo;

    private BigDecimal znAccountOfficer;

    /**
     * Current and previous readings are stored separately and never compared, so a current reading
     * below the previous one is accepted as given.
     */
    private BigDecimal znCurrentMeterReading;

    private BigDecimal znPreviousMeterReading;

    /**
     * Each Date setter keeps the caller's object itself, so later changes made to that Date
     * through another reference show up in the matching getter.
     */
    private Date znLastMeterReadingDate;

    private Date znNextMeterReadingDate;

    private Date znCurrentMeterReadingDate;

    private Long znScId;

    /**
     * The rate keeps whatever scale the caller's BigDecimal has; no rounding or range check is
     * applied here.
     */
    private BigDecimal znLatePenaltyRate;

    public Long getZnId() {
        return znId;
    }

    public void setZnId(Long znId) {
        this.znId = znId;
    }

    public String getZnName() {
        return znName;
    }

    public void setZnName(String znName) {
        // Trimming strips only the ends: " Zone A " is stored as "Zone A", and "   " becomes the
        // empty string, not null.
        this.znName = znName == null ? null : znName.trim();
    }

    public String getZnAccountNo() {
        return znAccountNo;
    }

    public void setZnAccountNo(String znAccountNo) {
        this.znAccountNo = znAccountNo == null ? null : znAccountNo.trim();
    }

    public BigDecimal getZnAccountOfficer() {
        return znAccountOfficer;
    }

    public void setZnAccountOfficer(BigDecimal znAccountOfficer) {
        this.znAccountOfficer = znAccountOfficer;
    }

    public BigDecimal getZnCurrentMeterReading() {
        return znCurrentMeterReading;
    }

    public void setZnCurrentMeterReading(BigDecimal znCurrentMeterReading) {
        this.znCurrentMeterReading = znCurrentMeterReading;
    }

    public BigDecimal getZnPreviousMeterReading() {
        return znPreviousMeterReading;
    }

    public void setZnPreviousMeterReading(BigDecimal znPreviousMeterReading) {
        this.znPreviousMeterReading = znPreviousMeterReading;
    }

    public Date getZnLastMeterReadingDate() {
        return znLastMeterReadingDate;
    }

    public void setZnLastMeterReadingDate(Date znLastMeterReadingDate) {
        this.znLastMeterReadingDate = znLastMeterReadingDate;
    }

    public Date getZnNextMeterReadingDate() {
        return znNextMeterReadingDate;
    }

    public void setZnNextMeterReadingDate(Date znNextMeterReadingDate) {
        this.znNextMeterReadingDate = znNextMeterReadingDate;
    }

    public Date getZnCurrentMeterReadingDate() {
        return znCurrentMeterReadingDate;
    }

    public void setZnCurrentMeterReadingDate(Date znCurrentMeterReadingDate) {
        this.znCurrentMeterReadingDate = znCurrentMeterReadingDate;
    }

    public Long getZnScId() {
        return znScId;
    }

    public void setZnScId(Long znScId) {
        this.znScId = znScId;
    }

    public BigDecimal getZnLatePenaltyRate() {
        return znLatePenaltyRate;
    }

    public void setZnLatePenaltyRate(BigDecimal znLatePenaltyRate) {
        this.znLatePenaltyRate = znLatePenaltyRate;
    }
}
