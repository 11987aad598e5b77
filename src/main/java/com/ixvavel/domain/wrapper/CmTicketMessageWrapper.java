/*
 * Extends CmTicketMessage with eleven extra String fields, each behind a plain getter and setter,
 * so one object carries the inherited message data together with display values such as a
 * username, codes, names and a time already rendered as text. None of these setters trim or
 * validate, unlike those of SRZone and User.
 */
package com.ixvavel.domain.wrapper;

import com.ixvavel.domain.CmTicketMessage;

public class CmTicketMessageWrapper extends CmTicketMessage{

    private String username;
    /**
     * Holds the time as text only; this class does no parsing or formatting, so its format is
     * whatever the caller supplied.
     */
    private String tkuCreatedTime_str;
    private String icatCode;
    private String icatName;
    private String cAccNumber;
    private String cAccountName;
    private String scCode;
    private String scName;
    private String znName;
    private String rtName;
    private String persName;

    /**
     * Declared explicitly so the class keeps a public no-argument form even if other constructors
     * are added; every added field starts as null.
     */
    public CmTicketMessageWrapper() {
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTkuCreatedTime_str() {
        return tkuCreatedTime_str;
    }

    public void setTkuCreatedTime_str(String tkuCreatedTime_str) {
        this.tkuCreatedTime_str = tkuCreatedTime_str;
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
