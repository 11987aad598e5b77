/*
 * Holds one record of an id, a name and its creation and last-update user and time, in the same
 * shape as CrmAction; only the name setter alters what it receives.
 */
package com.ixvavel.domain;

import java.util.Date;

public class CrmChallange {
    private Long chId;

    private String chName;

    private Long chCreatedBy;

    private Date chCreatedDate;

    private Long chUpdatedBy;

    private Date chUpdatedDate;

    public Long getChId() {
        return chId;
    }

    public void setChId(Long chId) {
        this.chId = chId;
    }

    public String getChName() {
        return chName;
    }

    public void setChName(String chName) {
        // Null passes through as null; any other name is trimmed at both ends, so " ab\t" becomes
        // "ab" and "   " becomes "".
        this.chName = chName == null ? null : chName.trim();
    }

    public Long getChCreatedBy() {
        return chCreatedBy;
    }

    public void setChCreatedBy(Long chCreatedBy) {
        this.chCreatedBy = chCreatedBy;
    }

    public Date getChCreatedDate() {
        return chCreatedDate;
    }

    public void setChCreatedDate(Date chCreatedDate) {
        // The Date is kept by reference, so later changes to the caller's Date object show up here
        // too.
        this.chCreatedDate = chCreatedDate;
    }

    public Long getChUpdatedBy() {
        return chUpdatedBy;
    }

    public void setChUpdatedBy(Long chUpdatedBy) {
        this.chUpdatedBy = chUpdatedBy;
    }

    public Date getChUpdatedDate() {
        return chUpdatedDate;
    }

    public void setChUpdatedDate(Date chUpdatedDate) {
        this.chUpdatedDate = chUpdatedDate;
    }
}
