/*
 * A ScrollView with only the two standard constructors and no behaviour of its own. A child that
 * calls requestDisallowInterceptTouchEvent keeps the touch, as with any ScrollView.
 */
package com.lanvatra.cdyl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 内含刮刮卡的ScrollView：刮卡时ScratchView请求父布局不拦截触摸，这里不再抢走滑动事件
 */
public class FocusConflictScrollView extends ScrollView {

    public FocusConflictScrollView(Context context) {
        super(context);
    }

    public FocusConflictScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
