/*
 * Dialog whose only content is a progress spinner; setOnOutSide decides whether a touch outside it
 * dismisses it.
 */
package com.zhy.auction.weight;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 描    述：加载中对话框
 */

public class CustomClipLoading extends Dialog {

    public CustomClipLoading(Context context) {

        super(context);
        setContentView(new ProgressBar(context));
    }

    public void setOnOutSide(boolean isCancel) {

        setCanceledOnTouchOutside(isCancel);
    }
}
