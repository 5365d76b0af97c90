// Stand-in for SmartRefreshLayout 1.x's ClassicsHeader (no registry serves it): a line of text.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.widget.TextView;

public class ClassicsHeader extends TextView {

    public ClassicsHeader(Context context) {
        super(context);
        setText("正在刷新...");
    }
}
