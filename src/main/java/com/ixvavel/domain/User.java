/*
 * Holds one user record as twenty-eight private fields, each exposed through a getter and setter
 * pair with no logic linking one field to another. Every String setter trims its input, while the
 * BigDecimal, Long, Integer, Date and Object setters store values unchanged, so a string read back
 * can differ from the one written by surrounding whitespace. The class-level Jackson annotation
 * lets the object be filled from JSON that carries extra keys.
 */
package com.ixvavel.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class User {
    private BigDecimal usrId;

    private String usrEmail;

    private String usrFirstName;

    private String usrLastName;

    /**
     * Both this value and the salt pass through trimming setters, so any comparison against them
     * must use the trimmed form; a value with leading or trailing spaces is stored without them.
     */
    private String usrEncryptedPassword;

    private String usrSalt;

    private BigDecimal usrStosId;

    private BigDecimal usrPersId;

    private String usrUsername;

    /**
     * Both timestamps are set only by callers; the setters store the given Date reference and
     * nothing here updates them automatically.
     */
    private Date usrUpdatedAt;

    private Date usrCreatedAt;

    /**
     * Boxed Integer, so it may be null as well as any number; this class gives no meaning to
     * particular values.
     */
    private Integer usrEnabled;

    private BigDecimal usrRoleId;

    private BigDecimal usrJbrnId;

    private String usrMobileNumber;

    private BigDecimal stpAccId;

    /**
     * Typed as Object, so any value can be set; when filled by Jackson it receives whatever
     * generic structure the JSON holds, such as a map for an object or a list for an array, and
     * callers must check its runtime type.
     */
    private Object usrLocation;

    private String usrMobileImei;

    private String usrType;

    private String usrOsType;

    private Date usrDob;

    private String usrGender;

    private String usrMobileModel;

    private String usrCounty;

    private BigDecimal usrRgId;

    private String usrResetHash;

    /**
     * Unlike usrId and the other BigDecimal ids, this one is a Long, so comparing or copying
     * between them needs an explicit conversion.
     */
    private Long usrCustId;

    private BigDecimal usrReportTo;

    public BigDecimal getUsrId() {
        return usrId;
    }

    public void setUsrId(BigDecimal usrId) {
        this.usrId = usrId;
    }

    public String getUsrEmail() {
        return usrEmail;
    }

    public void setUsrEmail(String usrEmail) {
        // A null argument stays null rather than throwing, while a whitespace-only string becomes
        // empty: "  " is stored as "".
        this.usrEmail = usrEmail == null ? null : usrEmail.trim();
    }

    public String getUsrFirstName() {
        return usrFirstName;
    }

    public void setUsrFirstName(String usrFirstName) {
        this.usrFirstName = usrFirstName == null ? null : usrFirstName.trim();
    }

    public String getUsrLastName() {
        return usrLastName;
    }

    public void setUsrLastName(String usrLastName) {
        this.usrLastName = usrLastName == null ? null : usrLastName.trim();
    }

    public String getUsrEncryptedPassword() {
        return usrEncryptedPassword;
    }

    public void setUsrEncryptedPassword(String usrEncryptedPassword) {
        this.usrEncryptedPassword = usrEncryptedPassword == null ? null : usrEncryptedPassword.trim();
    }

    public String getUsrSalt() {
        return usrSalt;
    }

    public void setUsrSalt(String usrSalt) {
        this.usrSalt = usrSalt == null ? null : usrSalt.trim();
    }

    public BigDecimal getUsrStosId() {
        return usrStosId;
    }

    public void setUsrStosId(BigDecimal usrStosId) {
        this.usrStosId = usrStosId;
    }

    public BigDecimal getUsrPersId() {
        return usrPersId;
    }

    public void setUsrPersId(BigDecimal usrPersId) {
        this.usrPersId = usrPersId;
    }

    public String getUsrUsername() {
        return usrUsername;
    }

    public void setUsrUsername(String usrUsername) {
        this.usrUsername = usrUsername == null ? null : usrUsername.trim();
    }

    public Date getUsrUpdatedAt() {
        return usrUpdatedAt;
    }

    public void setUsrUpdatedAt(Date usrUpdatedAt) {
        this.usrUpdatedAt = usrUpdatedAt;
    }

    public Date getUsrCreatedAt() {
        return usrCreatedAt;
    }

    public void setUsrCreatedAt(Date usrCreatedAt) {
        this.usrCreatedAt = usrCreatedAt;
    }

    public Integer getUsrEnabled() {
        return usrEnabled;
    }

    public void setUsrEnabled(Integer usrEnabled) {
        this.usrEnabled = usrEnabled;
    }

    public BigDecimal getUsrRoleId() {
        return usrRoleId;
    }

    public void setUsrRoleId(BigDecimal usrRoleId) {
        this.usrRoleId = usrRoleId;
    }

    public BigDecimal getUsrJbrnId() {
        return usrJbrnId;
    }

    public void setUsrJbrnId(BigDecimal usrJbrnId) {
        this.usrJbrnId = usrJbrnId;
    }

    public String getUsrMobileNumber() {
        return usrMobileNumber;
    }

    public void setUsrMobileNumber(String usrMobileNumber) {
        this.usrMobileNumber = usrMobileNumber == null ? null : usrMobileNumber.trim();
    }

    public BigDecimal getStpAccId() {
        return stpAccId;
    }

    public void setStpAccId(BigDecimal stpAccId) {
        this.stpAccId = stpAccId;
    }

    public Object getUsrLocation() {
        return usrLocation;
    }

    public void setUsrLocation(Object usrLocation) {
        this.usrLocation = usrLocation;
    }

    public String getUsrMobileImei() {
        return usrMobileImei;
    }

    public void setUsrMobileImei(String usrMobileImei) {
        this.usrMobileImei = usrMobileImei == null ? null : usrMobileImei.trim();
    }

    public String getUsrType() {
        return usrType;
    }

    public void setUsrType(String usrType) {
        this.usrType = usrType == null ? null : usrType.trim();
    }

    public String getUsrOsType() {
        return usrOsType;
    }

    public void setUsrOsType(String usrOsType) {
        this.usrOsType = usrOsType == null ? null : usrOsType.trim();
    }

    public Date getUsrDob() {
        return usrDob;
    }

    public void setUsrDob(Date usrDob) {
        this.usrDob = usrDob;
    }

    public String getUsrGender() {
        return usrGender;
    }

    public void setUsrGender(String usrGender) {
        this.usrGender = usrGender == null ? null : usrGender.trim();
    }

    public String getUsrMobileModel() {
        return usrMobileModel;
    }

    public void setUsrMobileModel(String usrMobileModel) {
        this.usrMobileModel = usrMobileModel == null ? null : usrMobileModel.trim();
    }

    public String getUsrCounty() {
        return usrCounty;
    }

    public void setUsrCounty(String usrCounty) {
        this.usrCounty = usrCounty == null ? null : usrCounty.trim();
    }

    public BigDecimal getUsrRgId() {
        return usrRgId;
    }

    public void setUsrRgId(BigDecimal usrRgId) {
        this.usrRgId = usrRgId;
    }

    public String getUsrResetHash() {
        return usrResetHash;
    }

    /**
     * Trimmed like the other strings, so a stored value can be matched only against its trimmed
     * form.
     */
    public void setUsrResetHash(String usrResetHash) {
        this.usrResetHash = usrResetHash == null ? null : usrResetHash.trim();
    }

    public Long getUsrCustId() {
        return usrCustId;
    }

    public void setUsrCustId(Long usrCustId) {
        this.usrCustId = usrCustId;
    }

    public BigDecimal getUsrReportTo() {
        return usrReportTo;
    }

    public void setUsrReportTo(BigDecimal usrReportTo) {
        this.usrReportTo = usrReportTo;
    }
}
