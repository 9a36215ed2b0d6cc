package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * AppWidgetVideoParams, as the server sends it (or as a request body).
 */
public class AppWidgetVideoParams extends RequestParams implements Serializable {
}
