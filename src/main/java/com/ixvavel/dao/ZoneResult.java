package com.ixvavel.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixvavel.domain.SRZone;

import java.util.List;

/**
 * The server's envelope for zones: {"jsonData": [...]}. Other keys are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ZoneResult {
    /**
     * Left null when jsonData is missing, so callers must handle null first.
     */
    private List<SRZone> jsonData;

    public List<SRZone> getJsonData() {
        return jsonData;
    }

    public void setJsonData(List<SRZone> jsonData) {
        this.jsonData = jsonData;
    }
}
