package com.frame.common.widget.manager;

/**
 * Paging helper held by the mall's capsule list; the adapter keeps one instance per list.
 */
public class PagingScrollHelper {
}
