/*
 * Callback interface with a single no-argument method, onLoadMore, that callers implement.
 */
package com.torvevan.homee.smartphone.elements;

public interface OnLoadMoreListener {

    void onLoadMore();
}
