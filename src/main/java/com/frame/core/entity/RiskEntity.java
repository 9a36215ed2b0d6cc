package com.frame.core.entity;

/**
 * Risk control of the user: the most a single share may earn (fen).
 */
public class RiskEntity {

    private String masterCommision;

    public String getMasterCommision() {
        return masterCommision;
    }

    public void setMasterCommision(String masterCommision) {
        this.masterCommision = masterCommision;
    }
}
