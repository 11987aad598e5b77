/*
 * Holds one record of fifteen values behind getters and setters, with no validation and no rules
 * tying one field to another. Every field starts null until it is set. Text setters trim leading
 * and trailing whitespace and keep null as null. Date, Long and BigDecimal setters store the
 * argument exactly as given.
 */
package com.ixvavel.domain;

import java.math.BigDecimal;
import java.util.Date;

public class CmTicketMessage {
    private Long tkmId;

    /**
     * tkmTkId and tkmTkuId are plain Long values, and this class enforces no link between them and
     * any other record.
     */
    private Long tkmTkId;

    /**
     * tkmUsrId and tkmPassedOnTo are BigDecimal, so compare them with compareTo, because equals
     * treats 5 and 5.0 as different.
     */
    private BigDecimal tkmUsrId;

    private String tkmMessage;

    private Date tkmDate;

    private Date tkmDatetime;

    /**
     * Despite its name, tkmTimeString holds a Date, and its setter stores that Date without any
     * formatting.
     */
    private Date tkmTimeString;

    private String tkmAction;

    private Date tkmActionTime;

    private BigDecimal tkmPassedOnTo;

    private String tkmNotifyEmails;

    private String tkmSubject;

    private String tkmSendSms;

    private String tkmSendSmsClient;

    private Long tkmTkuId;

    public Long getTkmId() {
        return tkmId;
    }

    public void setTkmId(Long tkmId) {
        this.tkmId = tkmId;
    }

    public Long getTkmTkId() {
        return tkmTkId;
    }

    public void setTkmTkId(Long tkmTkId) {
        this.tkmTkId = tkmTkId;
    }

    public BigDecimal getTkmUsrId() {
        return tkmUsrId;
    }

    public void setTkmUsrId(BigDecimal tkmUsrId) {
        this.tkmUsrId = tkmUsrId;
    }

    public String getTkmMessage() {
        return tkmMessage;
    }

    public void setTkmMessage(String tkmMessage) {
        // For example, "  Done \n" is stored as "Done", and a whitespace-only message becomes ""
        // rather than null.
        this.tkmMessage = tkmMessage == null ? null : tkmMessage.trim();
    }

    public Date getTkmDate() {
        return tkmDate;
    }

    /**
     * The Date is kept by reference, not copied. Changing the caller's Date afterwards, or the one
     * a getter returns, changes this object's value too, and the same holds for every Date field
     * here.
     */
    public void setTkmDate(Date tkmDate) {
        this.tkmDate = tkmDate;
    }

    public Date getTkmDatetime() {
        return tkmDatetime;
    }

    public void setTkmDatetime(Date tkmDatetime) {
        this.tkmDatetime = tkmDatetime;
    }

    public Date getTkmTimeString() {
        return tkmTimeString;
    }

    public void setTkmTimeString(Date tkmTimeString) {
        this.tkmTimeString = tkmTimeString;
    }

    public String getTkmAction() {
        return tkmAction;
    }

    public void setTkmAction(String tkmAction) {
        this.tkmAction = tkmAction == null ? null : tkmAction.trim();
    }

    public Date getTkmActionTime() {
        return tkmActionTime;
    }

    public void setTkmActionTime(Date tkmActionTime) {
        this.tkmActionTime = tkmActionTime;
    }

    public BigDecimal getTkmPassedOnTo() {
        return tkmPassedOnTo;
    }

    public void setTkmPassedOnTo(BigDecimal tkmPassedOnTo) {
        this.tkmPassedOnTo = tkmPassedOnTo;
    }

    public String getTkmNotifyEmails() {
        return tkmNotifyEmails;
    }

    public void setTkmNotifyEmails(String tkmNotifyEmails) {
        // The whole value is one string trimmed only at its ends, so " one, two " becomes "one,
        // two" and its inner spacing is kept.
        this.tkmNotifyEmails = tkmNotifyEmails == null ? null : tkmNotifyEmails.trim();
    }

    public String getTkmSubject() {
        return tkmSubject;
    }

    public void setTkmSubject(String tkmSubject) {
        this.tkmSubject = tkmSubject == null ? null : tkmSubject.trim();
    }

    public String getTkmSendSms() {
        return tkmSendSms;
    }

    public void setTkmSendSms(String tkmSendSms) {
        // tkmSendSms and tkmSendSmsClient are free text, and no allowed values are checked here.
        this.tkmSendSms = tkmSendSms == null ? null : tkmSendSms.trim();
    }

    public String getTkmSendSmsClient() {
        return tkmSendSmsClient;
    }

    public void setTkmSendSmsClient(String tkmSendSmsClient) {
        this.tkmSendSmsClient = tkmSendSmsClient == null ? null : tkmSendSmsClient.trim();
    }

    public Long getTkmTkuId() {
        return tkmTkuId;
    }

    public void setTkmTkuId(Long tkmTkuId) {
        this.tkmTkuId = tkmTkuId;
    }
}
