// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which no registry serves in its 2.x API.
package com.chad.library.adapter.base.entity;

/** Base of an item that sits at a nesting level of an expandable list; the subclass names its level. */
public abstract class AbstractExpandableItem<T> {
    public abstract int getLevel();
}
