package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * RegistrationUserEntity, as the server sends it (or as a request body).
 */
public class RegistrationUserEntity implements Serializable {
}
