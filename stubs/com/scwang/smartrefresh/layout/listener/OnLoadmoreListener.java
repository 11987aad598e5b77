// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh), written for this project
// because no registry here serves it. It holds only what the app calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshLayout);
}
