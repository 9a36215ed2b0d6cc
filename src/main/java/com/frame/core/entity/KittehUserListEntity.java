package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * KittehUserListEntity, as the server sends it: one of the user's issues, the draw's fields as KittehListEntity holds them.
 */
public class KittehUserListEntity extends KittehListEntity implements Serializable {
}
