package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * DYChainUrlParm, as the server sends it (or as a request body).
 */
public class DYChainUrlParm extends RequestParams implements Serializable {
}
