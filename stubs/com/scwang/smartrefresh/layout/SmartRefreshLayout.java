// Stand-in for SmartRefreshLayout 1.x (no registry serves it): a pull down from the top refreshes.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private View mHeader;
    private OnRefreshListener mListener;
    private float mDownY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setRefreshHeader(View header) {
        mHeader = header;
        header.setVisibility(GONE);
        addView(header, 0);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void finishRefresh() {
        mHeader.setVisibility(GONE);
    }

    private boolean isPulled(MotionEvent event) {
        return event.getY() - mDownY > 80 * getResources().getDisplayMetrics().density
                && !getChildAt(getChildCount() - 1).canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        }
        return event.getAction() == MotionEvent.ACTION_MOVE && isPulled(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Here the header appears only after release, 80 dp below the press with the content at
        // its top; SmartRefreshLayout itself shows the header while the finger pulls.
        if (event.getAction() == MotionEvent.ACTION_UP && isPulled(event)) {
            mHeader.setVisibility(VISIBLE);
            mListener.onRefresh(this);
        }
        return true;
    }
}
