/*
 * The package's HorizontalListView under this name, built from layout XML through the two-argument
 * constructor and adding no behaviour of its own.
 */
package com.tallatro.view.async;

import android.content.Context;
import android.util.AttributeSet;

import tallatro.coloring.view.HorizontalListView;

/**
 * Horizontal list of an AsyncBaseAdapter's items.
 */
public class AsyncHorizontalListView extends HorizontalListView {

    public AsyncHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
