package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * TeamEntity, as the server sends it (or as a request body).
 */
public class TeamEntity implements Serializable {

    public static class param extends RequestParams implements Serializable {
    }
}
