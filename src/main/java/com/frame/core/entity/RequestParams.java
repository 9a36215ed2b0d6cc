package com.frame.core.entity;

/**
 * Base of every request body sent to the server (posted as JSON).
 */
public class RequestParams {
}
