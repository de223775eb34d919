/*
 * A plain GridView under its own name, built from layout XML through the two-argument constructor.
 */
package com.tallatro.view.async;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of an AsyncBaseAdapter's items.
 */
public class AsyncGridView extends GridView {

    public AsyncGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
