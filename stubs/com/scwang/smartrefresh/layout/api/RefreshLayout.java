// Stand-in for SmartRefreshLayout 1.x's RefreshLayout, which no registry serves.
package com.scwang.smartrefresh.layout.api;

/**
 * Declares nothing, unlike the library's RefreshLayout, which has finishRefresh and more.
 */
public interface RefreshLayout {
}
