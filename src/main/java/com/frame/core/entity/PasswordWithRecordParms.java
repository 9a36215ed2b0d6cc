package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * PasswordWithRecordParms, as the server sends it (or as a request body).
 */
public class PasswordWithRecordParms extends PasswordParms implements Serializable {
}
