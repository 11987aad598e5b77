/*
 * Holds the state of one customer account as private fields, each reached through a getter and
 * setter pair with no other logic. Every String setter trims its input at both ends and keeps null
 * as null, while numbers, dates and Booleans are stored exactly as passed. No field is checked
 * against another: balances, readings, disconnection flags and their dates can be set in any order
 * and any combination. There is no equals or hashCode, so two instances holding the same values
 * are still unequal under equals.
 */
package com.ixvavel.domain;

import java.math.BigDecimal;
import java.util.Date;

public class SRCustomerAccount {
    /**
     * Boxed Long, so the id can be null, and unboxing a null getter result into a long throws
     * NullPointerException.
     */
    private Long cAccId;

    private String cAccNumber;
 

    /**
     * For cAccBal and the other BigDecimal fields, equals treats 10.5 and 10.50 as different
     * because their scale differs, while compareTo returns 0 for them.
     */
    private BigDecimal cAccBal;

    private BigDecimal balPrevBalance;

    private BigDecimal balPreviousMeterReading;

    private BigDecimal balCurrentMeterReading;

    private Date balNextMeterReading;

    private Date balLastMeterReadingDate;

    private Long cCustId;

    private String cDefault;

    private String cAccountName;

    private BigDecimal cDeposit;

    private String cAccountMeterStatus;

    private String cAccountStatus;

    /**
     * cCreatedBy and cUpdatedBy are BigDecimal while the ids here are Long, so moving one into a
     * Long needs a conversion such as longValueExact, which throws ArithmeticException on a
     * fractional part.
     */
    private BigDecimal cCreatedBy;

    /**
     * Every Date field is kept by reference, so mutating a Date passed to a setter, or one
     * returned by a getter, changes this object's value too.
     */
    private Date cCreatedDate;

    private BigDecimal cUpdatedBy;

    private Date cUpdatedDate;

    private String cMobileNumber;

    private String cEmailAcc;

    private String cMtrNo;

    private BigDecimal cMtrSize;

    private String cMtrType;

    private BigDecimal cMtrAvgConsump;

    private String cLegacyAccNo;

    private Long cTtId;

    private Date cLastActualReadingDate;

    private BigDecimal cLastActualReading;

    private String cLastReadingType;

    private Date cLastReadingDate;

    private BigDecimal cEstimatedBal;

    private String cDiscoType;

    private String cDiscoRemarks;

    private BigDecimal cAccBalBcp;

    /**
     * Nothing here checks this id against cAccId; the setter stores whatever is passed.
     */
    private Long cParentAccId;

    private String cDormancyType;

    private String cSecondaryMobileNumber;

    private Long cInheritCount;

    private Long cAccPdId;

    private Long cCnId;

    /**
     * cPrevTrnId and cCurrentTrnId are BigDecimal, so compare them with compareTo; no method moves
     * the current value into the previous one, so callers set both.
     */
    private BigDecimal cPrevTrnId;

    private BigDecimal cCurrentTrnId;

    private Long cAccMemoId;

    /**
     * The Boolean fields have three states, null, TRUE and FALSE; using a null getter result
     * directly in an if throws NullPointerException, so Boolean.TRUE.equals(...) is the
     * null-tolerant test.
     */
    private Boolean cSewerDisconnected;

    /**
     * Each disconnected flag and its date are set independently, so a TRUE flag with a null date,
     * or a date with FALSE, can occur unless callers set both together.
     */
    private Date cSewerDisconnectedDate;

    private Boolean cWaterDisconnected;

    private Date cWaterDisconnectedDate;

    private Boolean cAccInheritable;

    private String cChangeStatusRemarks;

    private Long alternativeZoneId;

    private String cPipelineCode;
    

    private Long cAgingDays;

    private String cAgingColor;
    

    private String cSecondaryEmailAcc;

    private Boolean cSewerOnly;
    
    /**
     * Held as a Long, so unlike balPrevBalance it holds only whole numbers; converting a
     * BigDecimal of 12.75 with longValue would drop the .75.
     */
    private Long balCurBalance;
    
    /**
     * Accessor names keep the lowercase c, as in getcAccId, which JavaBeans introspection reads as
     * property cAccId; renaming a field or accessor changes the property name reflective mapping
     * sees.
     */
    public Long getcAccId() {
        return cAccId;
    }

    public void setcAccId(Long cAccId) {
        this.cAccId = cAccId;
    }

    public String getcAccNumber() {
        return cAccNumber;
    }

    public void setcAccNumber(String cAccNumber) {
        // trim removes only characters up to U+0020 at the ends, so " 00123 " becomes "00123", an
        // all-space value becomes "" rather than null, and inner spaces stay.
        this.cAccNumber = cAccNumber == null ? null : cAccNumber.trim();
    }

 

    public BigDecimal getcAccBal() {
        return cAccBal;
    }

    public void setcAccBal(BigDecimal cAccBal) {
        this.cAccBal = cAccBal;
    }

    

    public Long getcCustId() {
        return cCustId;
    }

    public void setcCustId(Long cCustId) {
        this.cCustId = cCustId;
    }

    public Long getBalCurBalance() {
        return balCurBalance;
    }

    public void setBalCurBalance(Long balCurBalance) {
        // Accepts a Long, so a BigDecimal amount has to be converted by the caller before it can
        // be stored here.
        this.balCurBalance = balCurBalance;
    }

    public BigDecimal getBalPrevBalance() {
        return balPrevBalance;
    }

    public void setBalPrevBalance(BigDecimal balPrevBalance) {
        this.balPrevBalance = balPrevBalance;
    }

    public BigDecimal getBalPreviousMeterReading() {
        return balPreviousMeterReading;
    }

    public void setBalPreviousMeterReading(BigDecimal balPreviousMeterReading) {
        this.balPreviousMeterReading = balPreviousMeterReading;
    }

    public BigDecimal getBalCurrentMeterReading() {
        return balCurrentMeterReading;
    }

    public void setBalCurrentMeterReading(BigDecimal balCurrentMeterReading) {
        this.balCurrentMeterReading = balCurrentMeterReading;
    }

    public Date getBalNextMeterReading() {
        return balNextMeterReading;
    }

    public void setBalNextMeterReading(Date balNextMeterReading) {
        this.balNextMeterReading = balNextMeterReading;
    }

    public Date getBalLastMeterReadingDate() {
        return balLastMeterReadingDate;
    }

    public void setBalLastMeterReadingDate(Date balLastMeterReadingDate) {
        this.balLastMeterReadingDate = balLastMeterReadingDate;
    }

    public String getcDefault() {
        return cDefault;
    }

    public void setcDefault(String cDefault) {
        this.cDefault = cDefault == null ? null : cDefault.trim();
    }

    public String getcAccountName() {
        return cAccountName;
    }

    public void setcAccountName(String cAccountName) {
        this.cAccountName = cAccountName == null ? null : cAccountName.trim();
    }

    public BigDecimal getcDeposit() {
        return cDeposit;
    }

    public void setcDeposit(BigDecimal cDeposit) {
        this.cDeposit = cDeposit;
    }

    public String getcAccountMeterStatus() {
        return cAccountMeterStatus;
    }

    public void setcAccountMeterStatus(String cAccountMeterStatus) {
        // The class holds no list of allowed status values, so any trimmed string is accepted.
        this.cAccountMeterStatus = cAccountMeterStatus == null ? null : cAccountMeterStatus.trim();
    }

    public String getcAccountStatus() {
        return cAccountStatus;
    }

    public void setcAccountStatus(String cAccountStatus) {
        this.cAccountStatus = cAccountStatus == null ? null : cAccountStatus.trim();
    }

    public BigDecimal getcCreatedBy() {
        return cCreatedBy;
    }

    public void setcCreatedBy(BigDecimal cCreatedBy) {
        this.cCreatedBy = cCreatedBy;
    }

    public Date getcCreatedDate() {
        return cCreatedDate;
    }

    public void setcCreatedDate(Date cCreatedDate) {
        this.cCreatedDate = cCreatedDate;
    }

    public BigDecimal getcUpdatedBy() {
        return cUpdatedBy;
    }

    public void setcUpdatedBy(BigDecimal cUpdatedBy) {
        this.cUpdatedBy = cUpdatedBy;
    }

    public Date getcUpdatedDate() {
        return cUpdatedDate;
    }

    public void setcUpdatedDate(Date cUpdatedDate) {
        this.cUpdatedDate = cUpdatedDate;
    }

    public String getcMobileNumber() {
        return cMobileNumber;
    }

    public void setcMobileNumber(String cMobileNumber) {
        this.cMobileNumber = cMobileNumber == null ? null : cMobileNumber.trim();
    }

    public String getcEmailAcc() {
        return cEmailAcc;
    }

    public void setcEmailAcc(String cEmailAcc) {
        this.cEmailAcc = cEmailAcc == null ? null : cEmailAcc.trim();
    }

    public String getcMtrNo() {
        return cMtrNo;
    }

    public void setcMtrNo(String cMtrNo) {
        this.cMtrNo = cMtrNo == null ? null : cMtrNo.trim();
    }

    public BigDecimal getcMtrSize() {
        return cMtrSize;
    }

    public void setcMtrSize(BigDecimal cMtrSize) {
        this.cMtrSize = cMtrSize;
    }

    public String getcMtrType() {
        return cMtrType;
    }

    public void setcMtrType(String cMtrType) {
        this.cMtrType = cMtrType == null ? null : cMtrType.trim();
    }

    public BigDecimal getcMtrAvgConsump() {
        return cMtrAvgConsump;
    }

    public void setcMtrAvgConsump(BigDecimal cMtrAvgConsump) {
        this.cMtrAvgConsump = cMtrAvgConsump;
    }

    public String getcLegacyAccNo() {
        return cLegacyAccNo;
    }

    public void setcLegacyAccNo(String cLegacyAccNo) {
        this.cLegacyAccNo = cLegacyAccNo == null ? null : cLegacyAccNo.trim();
    }

    public Long getcTtId() {
        return cTtId;
    }

    public void setcTtId(Long cTtId) {
        this.cTtId = cTtId;
    }

    public Date getcLastActualReadingDate() {
        return cLastActualReadingDate;
    }

    public void setcLastActualReadingDate(Date cLastActualReadingDate) {
        this.cLastActualReadingDate = cLastActualReadingDate;
    }

    public BigDecimal getcLastActualReading() {
        return cLastActualReading;
    }

    public void setcLastActualReading(BigDecimal cLastActualReading) {
        // Readings and their dates have separate setters, so updating cLastActualReading without
        // cLastActualReadingDate leaves the pair out of step.
        this.cLastActualReading = cLastActualReading;
    }

    public String getcLastReadingType() {
        return cLastReadingType;
    }

    public void setcLastReadingType(String cLastReadingType) {
        this.cLastReadingType = cLastReadingType == null ? null : cLastReadingType.trim();
    }

    public Date getcLastReadingDate() {
        return cLastReadingDate;
    }

    public void setcLastReadingDate(Date cLastReadingDate) {
        this.cLastReadingDate = cLastReadingDate;
    }

    public BigDecimal getcEstimatedBal() {
        return cEstimatedBal;
    }

    public void setcEstimatedBal(BigDecimal cEstimatedBal) {
        // Stored independently of cAccBal; nothing here derives one from the other.
        this.cEstimatedBal = cEstimatedBal;
    }

    public String getcDiscoType() {
        return cDiscoType;
    }

    public void setcDiscoType(String cDiscoType) {
        this.cDiscoType = cDiscoType == null ? null : cDiscoType.trim();
    }

    public String getcDiscoRemarks() {
        return cDiscoRemarks;
    }

    public void setcDiscoRemarks(String cDiscoRemarks) {
        this.cDiscoRemarks = cDiscoRemarks == null ? null : cDiscoRemarks.trim();
    }

    public Boolean getcSewerOnly() {
        return cSewerOnly;
    }

    public void setcSewerOnly(Boolean cSewerOnly) {
        this.cSewerOnly = cSewerOnly;
    }

    public BigDecimal getcAccBalBcp() {
        return cAccBalBcp;
    }

    public void setcAccBalBcp(BigDecimal cAccBalBcp) {
        this.cAccBalBcp = cAccBalBcp;
    }

    public Long getcParentAccId() {
        return cParentAccId;
    }

    public void setcParentAccId(Long cParentAccId) {
        this.cParentAccId = cParentAccId;
    }

    public String getcDormancyType() {
        return cDormancyType;
    }

    public void setcDormancyType(String cDormancyType) {
        this.cDormancyType = cDormancyType == null ? null : cDormancyType.trim();
    }

    public String getcSecondaryMobileNumber() {
        return cSecondaryMobileNumber;
    }

    public void setcSecondaryMobileNumber(String cSecondaryMobileNumber) {
        this.cSecondaryMobileNumber = cSecondaryMobileNumber == null ? null : cSecondaryMobileNumber.trim();
    }

    public Long getcInheritCount() {
        return cInheritCount;
    }

    public void setcInheritCount(Long cInheritCount) {
        // Nothing here increments this count or checks it against cAccInheritable; it changes only
        // through this setter.
        this.cInheritCount = cInheritCount;
    }

    public Long getcAccPdId() {
        return cAccPdId;
    }

    public void setcAccPdId(Long cAccPdId) {
        this.cAccPdId = cAccPdId;
    }

    public Long getcCnId() {
        return cCnId;
    }

    public void setcCnId(Long cCnId) {
        this.cCnId = cCnId;
    }

    public BigDecimal getcPrevTrnId() {
        return cPrevTrnId;
    }

    public void setcPrevTrnId(BigDecimal cPrevTrnId) {
        this.cPrevTrnId = cPrevTrnId;
    }

    public BigDecimal getcCurrentTrnId() {
        return cCurrentTrnId;
    }

    public void setcCurrentTrnId(BigDecimal cCurrentTrnId) {
        this.cCurrentTrnId = cCurrentTrnId;
    }

    public Long getcAccMemoId() {
        return cAccMemoId;
    }

    public void setcAccMemoId(Long cAccMemoId) {
        this.cAccMemoId = cAccMemoId;
    }

    public Boolean getcSewerDisconnected() {
        return cSewerDisconnected;
    }

    public void setcSewerDisconnected(Boolean cSewerDisconnected) {
        this.cSewerDisconnected = cSewerDisconnected;
    }

    public Date getcSewerDisconnectedDate() {
        return cSewerDisconnectedDate;
    }

    public void setcSewerDisconnectedDate(Date cSewerDisconnectedDate) {
        this.cSewerDisconnectedDate = cSewerDisconnectedDate;
    }

    public Boolean getcWaterDisconnected() {
        return cWaterDisconnected;
    }

    public void setcWaterDisconnected(Boolean cWaterDisconnected) {
        this.cWaterDisconnected = cWaterDisconnected;
    }

    public Date getcWaterDisconnectedDate() {
        return cWaterDisconnectedDate;
    }

    public void setcWaterDisconnectedDate(Date cWaterDisconnectedDate) {
        this.cWaterDisconnectedDate = cWaterDisconnectedDate;
    }

    public Boolean getcAccInheritable() {
        return cAccInheritable;
    }

    public void setcAccInheritable(Boolean cAccInheritable) {
        this.cAccInheritable = cAccInheritable;
    }

    public String getcChangeStatusRemarks() {
        return cChangeStatusRemarks;
    }

    public void setcChangeStatusRemarks(String cChangeStatusRemarks) {
        this.cChangeStatusRemarks = cChangeStatusRemarks == null ? null : cChangeStatusRemarks.trim();
    }

    public Long getAlternativeZoneId() {
        return alternativeZoneId;
    }

    public void setAlternativeZoneId(Long alternativeZoneId) {
        this.alternativeZoneId = alternativeZoneId;
    }

    public String getcPipelineCode() {
        return cPipelineCode;
    }

    public void setcPipelineCode(String cPipelineCode) {
        // Trimmed like the other Strings, whereas the same-named field on CmTicketWrapper is
        // stored untrimmed, so copies between the two may differ by surrounding whitespace.
        this.cPipelineCode = cPipelineCode == null ? null : cPipelineCode.trim();
    }


    public Long getcAgingDays() {
		return cAgingDays;
	}

	public void setcAgingDays(Long cAgingDays) {
		// Boxed Long with no range check, so null or a negative count is stored as given.
		this.cAgingDays = cAgingDays;
	}

	public String getcAgingColor() {
		return cAgingColor;
	}

	public void setcAgingColor(String cAgingColor) {
		// Not derived from cAgingDays; both are set by the caller, and nothing keeps them
		// consistent.
		this.cAgingColor = cAgingColor == null ? null : cAgingColor.trim();
	}

	public String getcSecondaryEmailAcc() {
        return cSecondaryEmailAcc;
    }

    public void setcSecondaryEmailAcc(String cSecondaryEmailAcc) {
        // Like cEmailAcc, only trimmed with no format check, so any non-null text is accepted.
        this.cSecondaryEmailAcc = cSecondaryEmailAcc == null ? null : cSecondaryEmailAcc.trim();
    }
}
