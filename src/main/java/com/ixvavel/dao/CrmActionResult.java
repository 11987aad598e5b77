package com.ixvavel.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixvavel.domain.CrmAction;

import java.util.List;

/**
 * The server's envelope for ticket actions: {"jsonData": [...]}. Other keys are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CrmActionResult {
    /**
     * Stays null when the response has no jsonData key, so callers must check before iterating.
     */
    private List<CrmAction> jsonData;

    /**
     * Null when jsonData is absent from the response; an empty array gives an empty list instead.
     */
    public List<CrmAction> getJsonData() {
        return jsonData;
    }

    public void setJsonData(List<CrmAction> jsonData) {
        this.jsonData = jsonData;
    }
}
