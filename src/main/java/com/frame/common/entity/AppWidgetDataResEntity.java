package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * AppWidgetDataResEntity, as the server sends it (or as a request body).
 */
public class AppWidgetDataResEntity implements Serializable {
}
