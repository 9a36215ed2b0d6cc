package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * SharePageEntity, as the server sends it (or as a request body).
 */
public class SharePageEntity implements Serializable {
}
