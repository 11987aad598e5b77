/*
 * Holds one record of sixteen values behind getters and setters. It repeats several field names
 * from CmTicketMessage, namely message, action, subject, notify emails, the two SMS texts and
 * passed-on-to, and adds creation, end and status values. No setter validates its input or relates
 * fields to one another. Text setters trim and keep null, while Date, Long and BigDecimal setters
 * store what they are given. Every field stays null until its setter runs.
 */
package com.ixvavel.domain;

import java.math.BigDecimal;
import java.util.Date;

public class CmTicketUser {
	 private Long tkuId;

	    private Long tkuTkId;

	    /**
	     * tkuUsrId, tkuCreatedBy and tkuPassedOnTo are BigDecimal, so equality checks should use
	     * compareTo, because equals sees 7 and 7.00 as unequal.
	     */
	    private BigDecimal tkuUsrId;

	    private String tkuMessage;

	    /**
	     * tkuCreatedDate and tkuCreatedTime are separate Date fields, and nothing here keeps them
	     * in step, so setting one leaves the other as it was.
	     */
	    private Date tkuCreatedDate;

	    private BigDecimal tkuCreatedBy;

	    private Date tkuCreatedTime;

	    private String tkuAction;

	    /**
	     * This class does not compare the end time with the created time, so an end earlier than
	     * the start is accepted.
	     */
	    private Date tkuEndTime;

	    private String tkuSendSmsClient;

	    private String tkuSendSms;

	    private String tkuSubject;

	    private String tkuNotifyEmails;

	    private BigDecimal tkuPassedOnTo;

	    private String tkuEndMessage;

	    /**
	     * tkuStatus is free text, and any value, including "", is accepted after trimming.
	     */
	    private String tkuStatus;

	    public Long getTkuId() {
	        return tkuId;
	    }

	    public void setTkuId(Long tkuId) {
	        this.tkuId = tkuId;
	    }

	    public Long getTkuTkId() {
	        return tkuTkId;
	    }

	    public void setTkuTkId(Long tkuTkId) {
	        this.tkuTkId = tkuTkId;
	    }

	    public BigDecimal getTkuUsrId() {
	        return tkuUsrId;
	    }

	    public void setTkuUsrId(BigDecimal tkuUsrId) {
	        this.tkuUsrId = tkuUsrId;
	    }

	    public String getTkuMessage() {
	        return tkuMessage;
	    }

	    public void setTkuMessage(String tkuMessage) {
	        // For example, " Assigned " is stored as "Assigned", a whitespace-only message becomes
	        // "", and null stays null.
	        this.tkuMessage = tkuMessage == null ? null : tkuMessage.trim();
	    }

	    public Date getTkuCreatedDate() {
	        return tkuCreatedDate;
	    }

	    public void setTkuCreatedDate(Date tkuCreatedDate) {
	        // The Date is kept by reference, so later changes to the argument, or to the object
	        // the getter returns, change the stored value.
	        this.tkuCreatedDate = tkuCreatedDate;
	    }

	    public BigDecimal getTkuCreatedBy() {
	        return tkuCreatedBy;
	    }

	    public void setTkuCreatedBy(BigDecimal tkuCreatedBy) {
	        this.tkuCreatedBy = tkuCreatedBy;
	    }

	    public Date getTkuCreatedTime() {
	        return tkuCreatedTime;
	    }

	    public void setTkuCreatedTime(Date tkuCreatedTime) {
	        this.tkuCreatedTime = tkuCreatedTime;
	    }

	    public String getTkuAction() {
	        return tkuAction;
	    }

	    public void setTkuAction(String tkuAction) {
	        this.tkuAction = tkuAction == null ? null : tkuAction.trim();
	    }

	    public Date getTkuEndTime() {
	        return tkuEndTime;
	    }

	    public void setTkuEndTime(Date tkuEndTime) {
	        this.tkuEndTime = tkuEndTime;
	    }

	    public String getTkuSendSmsClient() {
	        return tkuSendSmsClient;
	    }

	    public void setTkuSendSmsClient(String tkuSendSmsClient) {
	        this.tkuSendSmsClient = tkuSendSmsClient == null ? null : tkuSendSmsClient.trim();
	    }

	    public String getTkuSendSms() {
	        return tkuSendSms;
	    }

	    public void setTkuSendSms(String tkuSendSms) {
	        this.tkuSendSms = tkuSendSms == null ? null : tkuSendSms.trim();
	    }

	    public String getTkuSubject() {
	        return tkuSubject;
	    }

	    public void setTkuSubject(String tkuSubject) {
	        this.tkuSubject = tkuSubject == null ? null : tkuSubject.trim();
	    }

	    public String getTkuNotifyEmails() {
	        return tkuNotifyEmails;
	    }

	    public void setTkuNotifyEmails(String tkuNotifyEmails) {
	        // Only the ends of the string are trimmed, and the separators and spaces inside it are
	        // kept.
	        this.tkuNotifyEmails = tkuNotifyEmails == null ? null : tkuNotifyEmails.trim();
	    }

	    public BigDecimal getTkuPassedOnTo() {
	        return tkuPassedOnTo;
	    }

	    public void setTkuPassedOnTo(BigDecimal tkuPassedOnTo) {
	        this.tkuPassedOnTo = tkuPassedOnTo;
	    }

	    public String getTkuEndMessage() {
	        return tkuEndMessage;
	    }

	    public void setTkuEndMessage(String tkuEndMessage) {
	        this.tkuEndMessage = tkuEndMessage == null ? null : tkuEndMessage.trim();
	    }

	    public String getTkuStatus() {
	        return tkuStatus;
	    }

	    public void setTkuStatus(String tkuStatus) {
	        // Readers see the trimmed value, so " OPEN" set here reads back as "OPEN".
	        this.tkuStatus = tkuStatus == null ? null : tkuStatus.trim();
	    }
}
