// Stand-in for the navigation SDK's subview listener type (com.baidu.navisdk.ui.routeguide.subview.b).
package com.baidu.navisdk.ui.routeguide.subview;

public interface b {
}
