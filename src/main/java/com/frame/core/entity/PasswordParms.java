package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * PasswordParms, as the server sends it (or as a request body).
 */
public class PasswordParms extends RequestParams implements Serializable {
    private String enpd;
    private String jdge;
    private String pasd;
    private String pwd;

    public String getEnpd() {
        return enpd;
    }

    public void setEnpd(String enpd) {
        this.enpd = enpd;
    }

    public String getJdge() {
        return jdge;
    }

    public void setJdge(String jdge) {
        this.jdge = jdge;
    }

    public String getPasd() {
        return pasd;
    }

    public void setPasd(String pasd) {
        this.pasd = pasd;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
