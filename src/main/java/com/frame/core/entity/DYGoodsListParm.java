package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * DYGoodsListParm, as the server sends it (or as a request body).
 */
public class DYGoodsListParm extends RequestParams implements Serializable {
}
