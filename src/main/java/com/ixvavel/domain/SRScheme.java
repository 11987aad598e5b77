package com.ixvavel.domain;

/**
 * Plain data holder for one scheme row, the level above zones and routes.
 */
public class SRScheme {
    /**
     * Boxed Long, so a missing id stays null instead of defaulting to 0.
     */
    private Long scId;

    private String scName;

    public Long getScId() {
        return scId;
    }

    public void setScId(Long scId) {
        this.scId = scId;
    }

    public String getScName() {
        return scName;
    }

    public void setScName(String scName) {
        this.scName = scName;
    }
}
