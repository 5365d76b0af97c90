// Stand-in for SmartRefreshLayout 1.x's ClassicsHeader, which no registry serves: a line of text while refreshing.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.widget.TextView;

public class ClassicsHeader extends TextView {

    public ClassicsHeader(Context context) {
        super(context);
        setText("正在刷新...");
    }
}
