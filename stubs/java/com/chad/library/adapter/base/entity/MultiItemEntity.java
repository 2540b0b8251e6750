// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), written from the app's calls.
package com.chad.library.adapter.base.entity;

/** MultiItemEntity: the item's view type in a multi-type adapter. */
public interface MultiItemEntity {
    int getItemType();
}
