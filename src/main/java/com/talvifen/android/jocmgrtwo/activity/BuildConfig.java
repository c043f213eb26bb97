package com.talvifen.android.jocmgrtwo.activity;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
