package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * AppDialogConfigParm, as the server sends it (or as a request body).
 */
public class AppDialogConfigParm extends RequestParams implements Serializable {
}
