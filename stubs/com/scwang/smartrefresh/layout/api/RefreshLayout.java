// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh), written for this project
// because no registry here serves it. It holds only what the app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A layout that refreshes its content when asked or pulled down, and loads more when pulled up.
 */
public interface RefreshLayout {

    void autoRefresh();

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadmoreListener(OnLoadmoreListener listener);

    void finishRefresh();

    void finishLoadmore(int delayed);
}
