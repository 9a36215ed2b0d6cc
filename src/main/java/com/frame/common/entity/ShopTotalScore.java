package com.frame.common.entity;

import java.io.Serializable;

/**
 * A Douyin shop's total score, as the goods detail carries it.
 */
public class ShopTotalScore implements Serializable {
}
