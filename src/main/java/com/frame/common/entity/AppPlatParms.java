package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * AppPlatParms, as the server sends it (or as a request body).
 */
public class AppPlatParms extends RequestParams implements Serializable {
}
