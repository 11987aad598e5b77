package com.ixvavel.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixvavel.domain.Route;

import java.util.List;

/**
 * The server's envelope for routes: {"jsonData": [...]}. Other keys are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RouteResult {
    /**
     * Left null when jsonData is absent, so callers must check before iterating.
     */
    private List<Route> jsonData;

    public List<Route> getJsonData() {
        return jsonData;
    }

    public void setJsonData(List<Route> jsonData) {
        this.jsonData = jsonData;
    }
}
