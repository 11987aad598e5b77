package com.ixvavel.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixvavel.domain.wrapper.CmTicketWrapper;

import java.util.List;

/**
 * The server's envelope for task lists: {"jsonData": [...]}. Other keys are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CrmTaskResult {
    /**
     * Null when the server sends no jsonData key; an empty array gives an empty list.
     */
    private List<CmTicketWrapper> jsonData;

    public List<CmTicketWrapper> getJsonData() {
        return jsonData;
    }

    public void setJsonData(List<CmTicketWrapper> jsonData) {
        this.jsonData = jsonData;
    }
}
