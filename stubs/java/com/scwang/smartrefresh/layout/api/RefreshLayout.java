// Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (no registry serves that API):
// the app only holds a reference of this type and calls none of its members.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
