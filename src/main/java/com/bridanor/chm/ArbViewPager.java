/*
 * Thin subclass of RtlViewPager that only forwards the two standard view constructors.
 */
package com.bridanor.chm;

import android.content.Context;
import android.util.AttributeSet;

public class ArbViewPager extends RtlViewPager {
    public ArbViewPager(Context context) {
        super(context);
    }

    public ArbViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
