/*
 * Single-method callback, onLoadMore, taking no arguments and returning nothing.
 */
package com.melrizo.weareneymar.adapter;

public interface OnLoadMoreListener {
	public void onLoadMore();
}
