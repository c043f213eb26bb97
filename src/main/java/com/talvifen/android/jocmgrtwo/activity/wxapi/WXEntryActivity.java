/*
 * Inherits all of its behaviour from the Umeng social library's WXCallbackActivity and adds
 * nothing.
 */
package com.talvifen.android.jocmgrtwo.activity.wxapi;

import com.umeng.socialize.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
