/*
 * Holds five string fields for a request or response; each starts as null and changes only through
 * its setter, because every field is private.
 */
package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * SingParmWithId, as the server sends it (or as a request body).
 */
public class SingParmWithId implements Serializable {
    /**
     * Unlike the other four fields, signInSwitch has a setter here but no getter, so outside code
     * can write it but not read it back.
     */
    private String signInSwitch;

    /**
     * genre, id, type and userId are each stored and returned as given, so empty or null values
     * pass through unchanged.
     */
    private String genre;
    private String id;
    private String type;
    private String userId;

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSignInSwitch(String signInSwitch) {
        this.signInSwitch = signInSwitch;
    }
}
