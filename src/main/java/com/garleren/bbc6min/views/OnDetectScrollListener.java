/*
 * Callback pair that reports scroll direction, up or down.
 */
package com.garleren.bbc6min.views;

public interface OnDetectScrollListener {

	void onUpScrolling();

	void onDownScrolling();
}
