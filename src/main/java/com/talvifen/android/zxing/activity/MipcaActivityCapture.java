/*
 * Scanning screen that opens the camera through CameraManager, decodes codes via
 * CaptureActivityHandler, and sends the scanned or typed device number to
 * HttpImpl.getEquipmentRegistered, with getTrialEquipment for the no-equipment choice. The
 * "target" intent extra chooses the identifiers sent with each request: "registration" uses the
 * intent's userGID, "vehicleFiles" the logged-in car GUID, anything else the terminal id. The
 * camera opens only once a preview surface exists: onResume opens it at once if hasSurface is set,
 * otherwise it waits for surfaceCreated. onPause stops the handler and closes the driver.
 * onSuccess and onFailed close the shared progress dialog.
 */
package com.talvifen.android.zxing.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IHardwareService;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.util.Log;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.activity.BaseActivity;
import com.talvifen.android.jocmgrtwo.activity.LoginActivity;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.talvifen.android.zxing.camera.CameraManager;
import com.talvifen.android.zxing.decoding.CaptureActivityHandler;
import com.talvifen.android.zxing.decoding.InactivityTimer;
import com.talvifen.android.zxing.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Vector;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;

public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback,
		View.OnClickListener {

	private static final String TAG = "MipcaActivityCapture";

	/**
	 * Built in initCamera after the driver opens and set to null in onPause, so getHandler returns
	 * null while the camera is closed.
	 */
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed; onResume reads it to choose between
	 * opening the camera now and waiting for the surface callback.
	 */
	private boolean hasSurface;
	/**
	 * Reset to null on every resume together with characterSet and passed unchanged to
	 * CaptureActivityHandler.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	/**
	 * False when the ringer is not in normal mode, in which case initBeepSound creates no player.
	 */
	private boolean playBeep;
	private static final float BEEP_VOLUME = 0.10f;
	private boolean vibrate;
	private static final long VIBRATE_DURATION = 200L;
	private ImageView _mBackImage;

	private EditText _mNumberEdit;
	private EditText _mCodeEdit;
	private RelativeLayout _mWhatsNextRelative;
	private RelativeLayout _mDoNotBuyEquipmentRelative;
	private ProgressDialog myDialog;
	/**
	 * Filled by handleDecode from the scanned text and copied into the two edit fields.
	 */
	private String numberEditString;
	private String codeEditString;
	private ImageView _mFlashlightImage;
	// 闪光灯是否打开
	private boolean isOpen = false;
	/**
	 * Later code calls target.equals without a null check, so the launching intent must supply
	 * this extra.
	 */
	private String target;

	public void onCreate(Bundle savedInstanceState) {

		// 无标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(PhoneDisplayAdapter.computeLayout(this,
				com.talvifen.android.jocmgrtwo.activity.R.layout.capture));

		// 初始化 CameraManager
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(com.talvifen.android.jocmgrtwo.activity.R.id.viewfinder_view);

		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		Intent dataJump = getIntent();
		target = dataJump.getStringExtra("target");

		initView();

	}

	private void initView() {
		_mFlashlightImage = (ImageView) findViewById(com.talvifen.android.jocmgrtwo.activity.R.id.flashlight_Image);
		_mBackImage = (ImageView) findViewById(com.talvifen.android.jocmgrtwo.activity.R.id.back_image);
		_mNumberEdit = (EditText) findViewById(com.talvifen.android.jocmgrtwo.activity.R.id.number_edit);
		_mCodeEdit = (EditText) findViewById(com.talvifen.android.jocmgrtwo.activity.R.id.code_edit);
		_mWhatsNextRelative = (RelativeLayout) findViewById(com.talvifen.android.jocmgrtwo.activity.R.id.whats_next_relative);
		_mDoNotBuyEquipmentRelative = (RelativeLayout) findViewById(com.talvifen.android.jocmgrtwo.activity.R.id.do_not_buy_equipment_relative);

		_mBackImage.setOnClickListener(this);
		_mWhatsNextRelative.setOnClickListener(this);
		_mDoNotBuyEquipmentRelative.setOnClickListener(this);

		// 闪光灯打开与关闭
		_mFlashlightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The icon is chosen from the state before the toggle, so a torch that was on
				// shows the off icon.
				_mFlashlightImage.setBackgroundResource(isOpen ? com.talvifen.android.jocmgrtwo.activity.R.drawable.flashlight_off : com.talvifen.android.jocmgrtwo.activity.R.drawable.flashlight_on);
				isOpen = !isOpen;
				// The torch is switched through two routes: the system hardware service and the
				// camera's torch flash mode.
				setFlashlightEnabled(isOpen);
				CameraManager.flashModeTorch(isOpen);
			}
		});
	}

	private void setFlashlightEnabled(boolean isEnable) {
		try {
			// Looks up the hidden ServiceManager by reflection, fetches the "hardware" binder and
			// calls setFlashlightEnabled on it; any exception is printed and swallowed, leaving
			// the CameraManager call as the other route.
			Method getService = Class.forName("android.os.ServiceManager")
					.getMethod("getService", String.class);

			IBinder hardware = (IBinder) getService.invoke(
					null, "hardware");

			IHardwareService hardwareService = IHardwareService.Stub
					.asInterface(hardware);

			hardwareService.setFlashlightEnabled(isEnable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// 友盟
		MobclickAgent.onResume(this);
		
		SurfaceView surfaceView = (SurfaceView) findViewById(com.talvifen.android.jocmgrtwo.activity.R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// When the surface survived the pause, no surfaceCreated callback will come, so the
			// camera must be opened here.
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			// Older Android camera previews need push buffers; newer releases ignore this setting.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// 友盟
		MobclickAgent.onPause(this);
		
		if (handler != null) {
			// The decoding handler is stopped and cleared before the driver closes, so the next
			// initCamera builds a new one.
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	/**
	 * 处理扫描结果
	 */
	public void handleDecode(Result result, Bitmap barcode) {
		// Tells InactivityTimer the user is still active.
		inactivityTimer.onActivity();
		// 弹出进度对话框
		ProgressDialog("已扫描，正在处理...");
		Log.e(TAG, "resultString = " + result.getText());

		String resultString = result.getText();

		if (resultString.equals("")) {
			Toast.makeText(MipcaActivityCapture.this, "Scan failed!",
					Toast.LENGTH_SHORT).show();
		} else {
			Log.e(TAG, "resultString1111111111 = " + resultString);

			// A '#' five places from the end splits number and code; "ABCDEFG#1234" (length 12)
			// has '#' at index 7, giving number "ABCDEFG", code "1234" and request text
			// "ABCDEFG1234".
			if ((resultString.length() > 5)
					&& resultString.substring(resultString.length() - 5,
							resultString.length() - 4).equals("#")) {
				numberEditString = resultString.substring(0,
						resultString.length() - 5);

				codeEditString = resultString.substring(
						resultString.length() - 4, resultString.length());

				resultString = numberEditString + codeEditString;

			} else {
				numberEditString = resultString;

			}
			_mNumberEdit.setText(numberEditString);
			Log.e(TAG, "numberEditString22222222 = " + numberEditString);

			_mCodeEdit.setText(codeEditString);
			Log.e(TAG, "codeEditString333333333 = " + codeEditString);

			// 以“*”开头的二维码
			if (resultString.substring(0, 1).equals("*")) {

				String[] s = resultString.split(":");
				if (s.length > 1) {
					resultString = s[1];
				}
			}
			// 弹出进度对话框
			ProgressDialog("正在加载，请稍后···");
			// The same three-way choice on target as in onClick, but with the processed scan text
			// as the device number.
			if (target.equals("registration")) {

				Intent intent = getIntent();
				String userGID = intent.getStringExtra("userGID");
				HttpImpl.getEquipmentRegistered(MipcaActivityCapture.this,
						userGID, IConfig.addVehicle, resultString);

			} else if (target.equals("vehicleFiles")) {

				HttpImpl.getEquipmentRegistered(MipcaActivityCapture.this,
						IConfig.getTerminalId(), ResultLoginEntity
								.getInstance().getCar_guid(), resultString);
			} else {

				HttpImpl.getEquipmentRegistered(MipcaActivityCapture.this,
						IConfig.getTerminalId(), IConfig.addVehicle,
						resultString);

			}
		}

	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			// If opening fails, no handler is created, so nothing is decoded until the next resume
			// or surface creation.
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// An existing handler is kept, so a repeated surface callback does not start a second one.
		if (handler == null) {
			handler = new CaptureActivityHandler(MipcaActivityCapture.this,
					decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next onResume wait for surfaceCreated rather than opening
		// the camera.
		hasSurface = false;

	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	private void initBeepSound() {
		// The player is built once and then kept across resumes; it is skipped while playBeep is
		// false.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					com.talvifen.android.jocmgrtwo.activity.R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				// The descriptor can be closed once setDataSource returns, because the player
				// holds its own reference.
				file.close();
				// Both channels are set to 0.10, a quiet beep on the music stream.
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// On a load failure the player is dropped, so no beep is available until a later
				// resume retries.
				mediaPlayer = null;
			}
		}
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Rewinding after each play lets the same prepared player beep again without another
			// prepare.
			mediaPlayer.seekTo(0);
		}
	};

	@Override
	public void onClick(View v) {
		if (_mBackImage == v) {
			finish();
		} else if (_mWhatsNextRelative == v) {
			// A number that is empty after trimming shows a toast and sends no request.
			if ((_mNumberEdit.getText().toString().trim().length() == 0)) {

				Toast.makeText(
						getApplicationContext(),
						getResources().getString(
								com.talvifen.android.jocmgrtwo.activity.R.string.toast_txt62),
						Toast.LENGTH_LONG).show();
			} else {
				// 弹出进度对话框
				ProgressDialog("正在加载，请稍后···");
				if (target.equals("registration")) {

					Intent intent = getIntent();
					String userGID = intent.getStringExtra("userGID");
					// Number and code are concatenated, matching the form the scan path sends
					// after removing '#'.
					HttpImpl.getEquipmentRegistered(MipcaActivityCapture.this,
							userGID, IConfig.addVehicle, _mNumberEdit.getText()
									.toString().trim()
									+ _mCodeEdit.getText().toString().trim());

				} else if (target.equals("vehicleFiles")) {

					HttpImpl.getEquipmentRegistered(MipcaActivityCapture.this,
							IConfig.getTerminalId(), ResultLoginEntity
									.getInstance().getCar_guid(), _mNumberEdit
									.getText().toString().trim()
									+ _mCodeEdit.getText().toString().trim());
				} else {

					HttpImpl.getEquipmentRegistered(MipcaActivityCapture.this,
							IConfig.getTerminalId(), IConfig.addVehicle,
							_mNumberEdit.getText().toString().trim()
									+ _mCodeEdit.getText().toString().trim());

				}
			}
		} else if (_mDoNotBuyEquipmentRelative == v) {
			// 弹出进度对话框
			ProgressDialog("正在加载，请稍后···");
			// For "vehicleFiles" no trial request is made: the screen shows toast_txt75 and
			// closes.
			if (target.equals("registration")) {

				Intent intent = getIntent();
				String userGID = intent.getStringExtra("userGID");
				HttpImpl.getTrialEquipment(MipcaActivityCapture.this, userGID,
						IConfig.addVehicle);

			} else if (target.equals("vehicleFiles")) {

				Toast.makeText(
						getApplicationContext(),
						getResources().getString(
								com.talvifen.android.jocmgrtwo.activity.R.string.toast_txt75),
						Toast.LENGTH_LONG).show();
				finish();
			} else {

				HttpImpl.getTrialEquipment(MipcaActivityCapture.this,
						IConfig.getTerminalId(), IConfig.addVehicle);

			}
		}
	}

	public void onSuccess(ResultInfo result) {
		// 关闭进度对话框
		switch (result.cmd) {
		case 41:
			if (myDialog != null) {
				myDialog.dismiss();
			}
			// A code other than "success" leaves the screen open with the dialog already closed.
			if (result.code.equals("success")) {
				if (target.equals("registration")) {
					Intent mainIntent = new Intent(this, LoginActivity.class);
					startActivity(mainIntent);
				}
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(
								com.talvifen.android.jocmgrtwo.activity.R.string.toast_txt75),
						Toast.LENGTH_LONG).show();
				finish();
			}
			break;

		case 81:
			if (myDialog != null) {
				myDialog.dismiss();
			}
			if (result.code.equals("success")) {
				if (target.equals("registration")) {
					Intent mainIntent = new Intent(this, LoginActivity.class);
					startActivity(mainIntent);
				}
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(
								com.talvifen.android.jocmgrtwo.activity.R.string.toast_txt61),
						Toast.LENGTH_LONG).show();
				finish();
			}
			break;
		default:
			break;
		}
	}

	public void onFailed(ResultInfo result) {
		if (myDialog != null) {
			myDialog.dismiss();
		}
		
		// Shows the message carried in the failed result.
		Toast.makeText(getApplicationContext(), result.message,
				Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Any dialog already showing is dismissed first, so only the latest message is visible; it
	 * stays cancelable so the user can close it while a request runs.
	 */
	private void ProgressDialog(String titile) {
		if (myDialog != null) {
			myDialog.dismiss();
		}
		myDialog = new ProgressDialog(this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myDialog.setMessage(titile);
		myDialog.setIndeterminate(false);
		myDialog.setCancelable(true);
		myDialog.show();
	}
}
