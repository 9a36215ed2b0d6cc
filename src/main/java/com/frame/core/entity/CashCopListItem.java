package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * CashCopListItem, as the server sends it (or as a request body).
 */
public class CashCopListItem implements Serializable {
}
