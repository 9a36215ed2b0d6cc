package com.app.mine.entity

import java.io.Serializable

/**
 * Handed to views that no screen implements; none of its fields is read.
 */
class TaskRankOpenEntity : Serializable
