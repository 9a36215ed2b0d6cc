package com.frame.core.entity;

import com.frame.core.utils.AesCoder;

import java.io.Serializable;
import java.security.SecureRandom;

/**
 * Request body that carries the pay password: never in plain text, but encrypted (o) with a
 * random key that goes along (n).
 */
public class PasswordParms extends RequestParams implements Serializable {

    private String enpd;
    private String jdge;
    private String pasd;
    private String pwd;
    private String n;
    private String o;

    /** Sets n to a fresh random 16-digit key and o to the password encrypted with it (AES, Base64). */
    public void randomAndEnPsdParm(String password) {
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            key.append(random.nextInt(10));
        }
        n = key.toString();
        o = AesCoder.encode(password.getBytes(), n);
    }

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

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getO() {
        return o;
    }

    public void setO(String o) {
        this.o = o;
    }
}
