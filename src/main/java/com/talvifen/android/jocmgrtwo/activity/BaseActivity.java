/*
 * Shared base for the app's screens: each one is added to AppManager when created and finished
 * through it when destroyed. A single static receiverHolder makes sure only the most recently
 * resumed screen has the socket broadcast receiver registered. That receiver turns push, alarm and
 * login broadcasts into stored records, status-bar notifications and an onReceiver callback that
 * subclasses can override, and an "ownerout" broadcast stops the socket service and opens the
 * logout screen. Upgrade work goes through mUpdateHandler: callers post what-codes, and the
 * handler shows the prompt dialogs or moves the download progress bar on the handler's thread.
 * mUpgradeInfo must be set before any upgrade dialog or progress message is handled, since every
 * one of those paths reads it.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.talvifen.android.app.UpgradeHelper;
import com.talvifen.android.entity.UpgradeInfo;
import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.talvifen.android.jocmgrtwo.entity.SocketPushDao;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.dorreria.app.HttpSocketApplication;
import org.dorreria.config.Constants;
import org.dorreria.impl.SocketsImpl;
import org.dorreria.info.JPackageInfo;
import org.dorreria.net.CallBackListener;
import org.dorreria.util.HttpUtils;
import org.dorreria.util.SystemUtil;

public abstract class BaseActivity extends Activity implements CallBackListener {

	/**
	 * Loading dialog shown by showRoundProcessDialog; it is null whenever none is showing, because
	 * hideRoundProcessDialog clears it after dismissing.
	 */
	protected Dialog mDialog;
	// -------------------------------------------------------------------------------
	// 系统升级自动更新
	// -------------------------------------------------------------------------------
	public static final int WHAT_SHOW_UPDATE_INFO_DIALOG = 1;
	public static final int WHAT_SHOW_UPDATE_INFO_NEWEST_DIALOG = 2;
	public static final int WHAT_SHOW_DOWNLOADING_DIALOG = 17;
	/**
	 * Derived from the downloading code: (17 << 4) + 1 = 272 + 1 = 273, which keeps it apart from
	 * the small codes 1, 2 and 17.
	 */
	public static final int WHAT_UPDATE_DOWNLOAD_PROGESS = (WHAT_SHOW_DOWNLOADING_DIALOG << 4) + 1;
	/**
	 * Same derivation one step further: (273 << 4) + 1 = 4368 + 1 = 4369.
	 */
	public static final int WHAT_UPDATE_ASYNC_NOTIFY = (WHAT_UPDATE_DOWNLOAD_PROGESS << 4) + 1;

	public UpgradeHelper mUpgradeHelper;
	public UpgradeInfo mUpgradeInfo;
	public ProgressDialog mDownloadingDialog;// 下载进度对话框
	public AlertDialog mUpgradeInfoDialog;// 升级提示对话框
	public Thread mDownloadingThread;
	public AlertDialog mAlertDialog;
	/**
	 * Each screen owns its own receiver instance; onResume and onDestroy decide which screen's
	 * instance is actually registered.
	 */
	protected MyBroadcastReceiver receiver = new MyBroadcastReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		// NETWORKROAMING is a static flag that is set on the first warning, so the roaming toast
		// appears once per process rather than on every new screen.
		if (HttpUtils.isNetWorkRoaming(this) && !Constants.UrlConfig.NETWORKROAMING) {
			Constants.UrlConfig.NETWORKROAMING = true;
			Toast.makeText(this, this.getResources().getString(R.string.app_networkoaming), Toast.LENGTH_SHORT).show();
		}
		/**
		 * 判读当前界面
		 */
		ActivityManager.RunningTaskInfo info = ((ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0);
		String shortClassName = info.topActivity.getClassName(); // 完整类名

		Log.e("---", shortClassName);
	}

	/**
	 * Called only from onResume, when this screen takes over as holder.
	 */
	private void register() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("push");
		filter.addAction("login");
		filter.addAction("edit");
		filter.addAction("message");
		filter.addAction("carContent");
		filter.addAction("vtsContent");
		filter.addAction("ownerout");
		// Registering with a permission means only senders holding SOCKET_BROADCAST can deliver
		// these actions. The receiver acts on "login", "ownerout", "vtsContent" and "push";
		// "edit", "message" and "carContent" are delivered but match no branch.
		registerReceiver(receiver, filter, Manifest.permission.SOCKET_BROADCAST, null);
	}

	// the screen that holds the one registered receiver: the last one resumed
	static BaseActivity receiverHolder;

	@Override
	protected void onResume() {
		super.onResume();
		// Moves the single registration here: the previous holder's receiver is unregistered on
		// that screen's own context before this screen registers, so each broadcast is handled by
		// one screen, not once per open screen. Resuming the current holder again does nothing,
		// which avoids a double registration.
		if (receiverHolder != this) {
			if (receiverHolder != null) {
				receiverHolder.unregisterReceiver(receiverHolder.receiver);
			}
			register();
			receiverHolder = this;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// Dismisses any loading dialog before the window goes away.
		hideRoundProcessDialog();
		super.onDestroy();
		try {
			// Only the holder has a registered receiver, so other screens skip this step. Clearing
			// the field lets the next resumed screen register without trying to unregister a
			// destroyed one.
			if (receiverHolder == this) {
				unregisterReceiver(receiver);
				receiverHolder = null;
			}
		} catch (IllegalArgumentException e) {
			// A "Receiver not registered" failure is swallowed because the receiver is already
			// gone; any other IllegalArgumentException is rethrown.
			if (!e.getMessage().contains("Receiver not registered")) {
				throw e;
			}
		}
		// Removes the screen from AppManager, pairing with addActivity in onCreate.
		AppManager.getAppManager().finishActivity(this);
	}

	protected void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void showRoundProcessDialog() {
		hideRoundProcessDialog();
		// Swallows HOME and SEARCH while the loading dialog is up. All other keys, BACK included,
		// pass through, and setCancelable(true) lets BACK close the dialog.
		DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				} else {
					return false;
				}
			}
		};

		mDialog = new AlertDialog.Builder(this).create();
		if (mDialog != null) {
			mDialog.setOnKeyListener(keyListener);
			mDialog.show();
			mDialog.setCancelable(true);
		}

		// 15 秒后自动关闭
		Timer timer = new Timer();
		// Each call starts a fresh Timer that calls hideRoundProcessDialog 15 000 ms (1000 * 15)
		// later; the hide at the top of the method keeps at most one loading dialog open.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				hideRoundProcessDialog();
			}
		}, 1000 * 15);
	}

	public void hideRoundProcessDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	/**
	 * Created once per screen as a field; the notification fields are rebuilt for each notice and
	 * read by showNOtfication.
	 */
	class MyBroadcastReceiver extends BroadcastReceiver {

		Notification notification = null;
		PendingIntent contentIntent;
		NotificationManager mNM;

		@Override
		public void onReceive(Context context, Intent intent) {
			mNM = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
			String action = intent.getAction();
			String msg = intent.getStringExtra("keyflag");
			// warm is empty, so a keyflag of "abc" becomes the notification text ":abc".
			String warm = "";
			if (action.equals("login")) {
				showNOtfication(context, warm + ":" + msg, new Intent(context, SocketPushActvity.class), 1);
			} else if (action.equals("ownerout")) {
				// Marks the socket state on the application, stops its service, and starts
				// LoginOutActivity in a new task.
				HttpSocketApplication.getApplication().setSocket(true);
				HttpSocketApplication.getApplication().stopService();
				Intent intentloginout = new Intent(context, LoginOutActivity.class);
				intentloginout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intentloginout);
			} else if (action.equals("vtsContent")) {
				// isOnlyOne acts as a one-shot gate shared by vtsContent and push: the first such
				// broadcast flips it to false and is handled, and later ones are ignored until
				// other code sets it true again.
				if (SocketsImpl.isOnlyOne()) {
					SocketsImpl.setOnlyOne(false);
					JPackageInfo packageInfo = (JPackageInfo) intent.getSerializableExtra("package");
					// vtsContent records are stored from policeInfo with final argument "1", and
					// push records from pushinfo with "2". A package whose info is null is
					// skipped, while the gate stays closed.
					if (packageInfo.policeInfo != null) {
						SocketPushDao.insertSocketPush(context, packageInfo.policeInfo.logo, packageInfo.policeInfo.type + "", SystemUtil.DATE_HOUR_MINUTE.format(new Date()), packageInfo.policeInfo.content, "1",
								IConfig.getTerminalId(), "1");
						showNOtfication(context, warm + ":" + packageInfo.policeInfo.content, new Intent(context, SocketPushActvity.class), 1);
						onReceiver(action, packageInfo.policeInfo.content);
					}
				}
			} else if (action.equals("push")) {
				if (SocketsImpl.isOnlyOne()) {
					SocketsImpl.setOnlyOne(false);
					JPackageInfo packageInfo = (JPackageInfo) intent.getSerializableExtra("package");
					if (packageInfo.pushinfo != null) {
						SocketPushDao.insertSocketPush(context, packageInfo.pushinfo.logo, packageInfo.pushinfo.type + "", SystemUtil.DATE_HOUR_MINUTE.format(new Date()), packageInfo.pushinfo.content, "1",
								IConfig.getTerminalId(), "2");
						showNOtfication(context, warm + ":" + packageInfo.pushinfo.content, new Intent(context, SocketPushActvity.class), 1);
						onReceiver(action, packageInfo.pushinfo.content);
					}
				}
			}
		}

		/**
		 * Every caller passes id 1, so a new notice replaces the previous one in the status bar
		 * instead of stacking. FLAG_ACTIVITY_CLEAR_TOP brings an existing SocketPushActvity
		 * forward and closes the screens above it; FLAG_AUTO_CANCEL removes the notice when it is
		 * tapped, and DEFAULT_SOUND plays the default sound.
		 */
		void showNOtfication(Context context, String msg, Intent targetIntent, int id) {
			targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			notification = new Notification(R.drawable.ic_launcher, msg, System.currentTimeMillis());
			contentIntent = PendingIntent.getActivity(context, 0, targetIntent, 0);
			notification.setLatestEventInfo(context, "系统消息", msg, contentIntent);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.defaults = Notification.DEFAULT_SOUND;
			mNM.notify(id, notification);
		}

	}

	/**
	 * Hook called after a vtsContent or push record is stored and notified; the base version only
	 * logs, and subclasses can override it to react on screen.
	 */
	public void onReceiver(String action, String msg) {
		Log.e("" + action, msg + "");
	}

	/**
	 * 更新下载进度
	 */
	public void updateDownloadingProgress(int size) {
		// Posts the byte count to mUpdateHandler, so the progress bar is updated on the handler's
		// thread and not on the caller's.
		mUpdateHandler.sendMessage(mUpdateHandler.obtainMessage(WHAT_UPDATE_DOWNLOAD_PROGESS, size));
	}

	public void checkUpgradeAsync() {
		mUpdateHandler.sendMessage(mUpdateHandler.obtainMessage(WHAT_UPDATE_ASYNC_NOTIFY));
	}

	/**
	 * Built with no Looper argument, so it runs on the thread that constructs the screen. Codes
	 * other than the three cases fall through the switch with no effect.
	 */
	Handler mUpdateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_SHOW_UPDATE_INFO_DIALOG:
				showUpgradeInfoDialog();
				break;
			case WHAT_SHOW_UPDATE_INFO_NEWEST_DIALOG:
				showUpgradeInfoNewestDialog();
				break;
			case WHAT_UPDATE_DOWNLOAD_PROGESS:
				// msg.obj is turned into text and parsed, so it must be an Integer or a numeric
				// string. When progress equals apkSize, for example 5000 of 5000, the dialog is
				// cancelled.
				mDownloadingDialog.setProgress(Integer.parseInt("" + msg.obj));
				if (Integer.parseInt("" + msg.obj) == mUpgradeInfo.apkSize) {
					if (mDownloadingDialog != null)
						mDownloadingDialog.cancel();
				}
				break;
			}

		}
	};

	/**
	 * Consumes the first BACK press (repeat count 0); held-down repeats and all other keys pass
	 * through.
	 */
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				return true;
			} else {
				return false;
			}
		}
	};

	/**
	 * 显示升级已经最新
	 */
	private void showUpgradeInfoNewestDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(mUpgradeInfo.appName + " " + mUpgradeInfo.verName);
		builder.setMessage(getResources().getString(R.string.toast_txt63));
		builder.setCancelable(false);
		builder.setOnKeyListener(keylistener);
		builder.setPositiveButton(R.string.dialog_upgrade_gotit, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mUpgradeInfoDialog.dismiss();
			}
		});
		mUpgradeInfoDialog = builder.create();
		// This listener replaces the one set from keylistener and consumes every key, so the
		// dialog closes only through its button.
		mUpgradeInfoDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return true;
			}
		});
		mUpgradeInfoDialog.show();
	}

	/**
	 * 显示升级提示
	 */
	private void showUpgradeInfoDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(mUpgradeInfo.appName + " " + mUpgradeInfo.verName);
		builder.setMessage(mUpgradeInfo.summary);
		builder.setCancelable(false);
		builder.setOnKeyListener(keylistener);
		// The negative button starts the download: it swaps the prompt for the progress dialog and
		// runs startUpgrade on a new thread.
		builder.setNegativeButton(R.string.dialog_upgrade_negative, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mUpgradeInfoDialog.dismiss();
				showDownloadingDialog();
				mDownloadingThread = new Thread() {
					@Override
					public void run() {
						mUpgradeHelper.startUpgrade(mUpgradeInfo);
					}
				};
				mDownloadingThread.start();

			}
		});
		// The dismiss-only button appears only when upgType is 0; for any other type, the download
		// button is the only way out.
		if (mUpgradeInfo.upgType == 0) {
			builder.setPositiveButton(R.string.dialog_upgrade_positive, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mUpgradeInfoDialog.dismiss();
				}
			});
		}
		mUpgradeInfoDialog = builder.create();
		mUpgradeInfoDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return true;
			}
		});
		mUpgradeInfoDialog.show();
	}

	/**
	 * 显示升级进度
	 */
	private void showDownloadingDialog() {
		mDownloadingDialog = new ProgressDialog(this);
		mDownloadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// The maximum is apkSize, matching the completion check in mUpdateHandler.
		mDownloadingDialog.setMax(mUpgradeInfo.apkSize);
		mDownloadingDialog.setCancelable(false);
		mDownloadingDialog.setOnKeyListener(keylistener);
		mDownloadingDialog.setTitle(R.string.dialog_upgrade_title);
		// Replaces keylistener set two lines above, so no key closes the progress dialog; it
		// closes when progress reaches apkSize.
		mDownloadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return true;
			}
		});
		mDownloadingDialog.show();
	}

	/**
	 * 自定义dialog
	 */
	public void ProgressDialog(View view) {
		// Shows the caller's view in a non-cancelable dialog kept in mAlertDialog. The later key
		// listener swallows every key, so the caller has to dismiss mAlertDialog itself.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setView(view);
		builder.setOnKeyListener(keylistener);

		mAlertDialog = builder.create();
		mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return true;
			}
		});
		mAlertDialog.show();
	}
}
