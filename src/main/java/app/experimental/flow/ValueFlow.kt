/*
 * Adds no members to Flow, so implementers are collected like any other flow.
 */
package app.experimental.flow

import kotlinx.coroutines.flow.Flow

interface ValueFlow<T> : Flow<T> {

}
