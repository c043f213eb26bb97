// Stand-in for the umeng social SDK's WeChat callback activity (com.umeng.socialize.view.WXCallbackActivity).
package com.umeng.socialize.view;

import android.app.Activity;

/**
 * Empty body, unlike the umeng activity, which handles WeChat callbacks.
 */
public class WXCallbackActivity extends Activity {
}
