/*
 * Declares an empty class; it holds no state or behaviour.
 */
package app.experimental.util

class PreviewUtils
