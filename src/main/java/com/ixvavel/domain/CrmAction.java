/*
 * Holds one record of an id, a name and who created and last updated it and when, through getter
 * and setter pairs; only the name setter changes its input.
 */
package com.ixvavel.domain;

import java.util.Date;

public class CrmAction {
    private Long apId;

    private String apName;

    private Long apCreatedBy;

    private Date apCreatedDate;

    private Date apUpdatedDate;

    private Long apUpdatedBy;

    public Long getApId() {
        return apId;
    }

    public void setApId(Long apId) {
        this.apId = apId;
    }

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        // Null stays null; anything else loses surrounding whitespace, so "  ab " is stored as
        // "ab" and an all-blank name becomes the empty string.
        this.apName = apName == null ? null : apName.trim();
    }

    public Long getApCreatedBy() {
        return apCreatedBy;
    }

    public void setApCreatedBy(Long apCreatedBy) {
        this.apCreatedBy = apCreatedBy;
    }

    public Date getApCreatedDate() {
        return apCreatedDate;
    }

    public void setApCreatedDate(Date apCreatedDate) {
        this.apCreatedDate = apCreatedDate;
    }

    public Date getApUpdatedDate() {
        return apUpdatedDate;
    }

    public void setApUpdatedDate(Date apUpdatedDate) {
        this.apUpdatedDate = apUpdatedDate;
    }

    public Long getApUpdatedBy() {
        return apUpdatedBy;
    }

    public void setApUpdatedBy(Long apUpdatedBy) {
        this.apUpdatedBy = apUpdatedBy;
    }
}
