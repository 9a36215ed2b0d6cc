/*
 * Carries rule tip text as five String fields: desc, plus a content and status pair for pdd and
 * another for tb. All have plain accessors with no logic.
 */
package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * RuleTipEntity, as the server sends it (or as a request body).
 */
public class RuleTipEntity implements Serializable {
    private String desc;
    private String pddRegulationContent;
    /**
     * The two status fields are Strings, not booleans or ints, so checking them means comparing
     * text. Calling equals on an unset one throws NullPointerException.
     */
    private String pddRegulationStatus;
    private String tbRegulationContent;
    private String tbRegulationStatus;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPddRegulationContent() {
        return pddRegulationContent;
    }

    public void setPddRegulationContent(String pddRegulationContent) {
        this.pddRegulationContent = pddRegulationContent;
    }

    public String getPddRegulationStatus() {
        return pddRegulationStatus;
    }

    public void setPddRegulationStatus(String pddRegulationStatus) {
        this.pddRegulationStatus = pddRegulationStatus;
    }

    public String getTbRegulationContent() {
        return tbRegulationContent;
    }

    public void setTbRegulationContent(String tbRegulationContent) {
        this.tbRegulationContent = tbRegulationContent;
    }

    public String getTbRegulationStatus() {
        return tbRegulationStatus;
    }

    public void setTbRegulationStatus(String tbRegulationStatus) {
        this.tbRegulationStatus = tbRegulationStatus;
    }
}
