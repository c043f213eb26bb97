/*
 * Android activity that reacts to network results and handles picking a square photo. Results
 * arrive through onSuccess and onFailed, keyed by the command number in ResultInfo.cmd, and mostly
 * surface as toasts. The photo flow starts in testBase64, which stores the target path in files.
 * onActivityResult then reads that path, so the dialog must run before any result arrives.
 * mHandler carries status codes from other threads and callbacks to the main thread for display.
 * sendRequestbyHttpURLConnection posts raw bytes and logs the reply, and finish also stops the
 * application's service.
 */
package org.dorreria.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.dorreria.app.HttpSocketApplication;
import org.dorreria.impl.ViolationImpl;
import org.dorreria.info.CityInfo;
import org.dorreria.info.ResultInfo;
import org.dorreria.net.CallBackListener;
import org.dorreria.util.ByteCodeUtil;
import org.dorreria.util.PictureUtil;
import org.dorreria.util.SystemUtil;

public class MainActivity extends Activity implements CallBackListener {
	private static final String TAG = MainActivity.class.getSimpleName();
	private Button btn1, btn2;
	/**
	 * Target image path, shared between the dialog handlers and onActivityResult. It is
	 * overwritten on each pick, so only the latest choice is decoded.
	 */
	private File files;
	/**
	 * Written from the background thread started in requestProvince.
	 */
	private HashMap<String, ArrayList<CityInfo>> provinceMap;
	/**
	 * Does not show toasts itself; it posts what 0 or 1 so that mHandler shows them on its own
	 * thread.
	 */
	CallBackListener callBackListener = new CallBackListener() {
		@Override
		public void onSuccess(ResultInfo result) {
			mHandler.sendEmptyMessage(0);
		}

		@Override
		public void onFailed(ResultInfo result) {
			mHandler.sendEmptyMessage(1);
		}
	};
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * handleMessage runs there. Codes 0, 1 and 2 each map to one toast, and any other code is
	 * ignored.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(MainActivity.this, "图像上传服务器成功", Toast.LENGTH_SHORT)
						.show();
				break;
			case 1:
				Toast.makeText(MainActivity.this, "图像上传服务器失败,请重新上传!",
						Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(MainActivity.this, "图片服务器连接异常，请联系管理员",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSuccess(ResultInfo result) {
		// Every listed command expects result.object to be a String[], except 133, which expects a
		// String[][][]. A different type throws ClassCastException, and a null object is skipped.
		switch (result.cmd) {
		case 17:
			if (result.object != null) {
				final String[] object = (String[]) result.object;
			}
			break;
		case 23:
			if (result.object != null) {
				final String[] object = (String[]) result.object;
			}
			break;
		case 24:
			if (result.object != null) {
				final String[] arr = (String[]) result.object;
				// Command 24 shows the first element, so its array needs at least one entry.
				Toast.makeText(getApplicationContext(), arr[0],
						Toast.LENGTH_LONG).show();
			}
			break;
		case 25:
			if (result.object != null) {
				final String[] object = (String[]) result.object;
			}
			break;
		case 32:
			if (result.object != null) {
				final String[] object = (String[]) result.object;
			}
			break;
		case 33:
			if (result.object != null) {
				final String[] object = (String[]) result.object;
			}
			break;
		case 34:
			if (result.object != null) {
				final String[] object = (String[]) result.object;
			}
			break;
		case 35:
			if (result.object != null) {
				final String[] object = (String[]) result.object;
			}
			break;
		case 36:
			if (result.object != null) {
				final String[] object = (String[]) result.object;
			}
			break;
		case 37:
			if (result.object != null) {
				final String[] object = (String[]) result.object;
			}
			break;
		case 49:
			if (result.object != null) {
				final String[] object = (String[]) result.object;
			}
			break;
		case 50:
			if (result.object != null) {
				final String[] object = (String[]) result.object;
			}
			break;
		case 51:
			if (result.object != null) {
				final String[] object = (String[]) result.object;
			}
			break;
		case 63:
			if (result.object != null) {
				final String[] object = (String[]) result.object;
			}
			break;
		case 65:
			if (result.object != null) {
				final String[] object = (String[]) result.object;
			}
			break;
		case 97:
			if (result.object != null) {
				final String[] object = (String[]) result.object;
			}
			break;
		case 98:
			if (result.object != null) {
				final String[] object = (String[]) result.object;
			}
			break;
		case 99:
			if (result.object != null) {
				final String[] object = (String[]) result.object;
			}
			break;
		case 130:
			if (result.object != null) {
				final String[] object = (String[]) result.object;
			}
			break;
		case 133:
			if (result.object != null) {
				final String[][][] locals = (String[][][]) result.object;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailed(ResultInfo result) {
		// Every listed command shows the server message. Only unlisted commands get the fallback
		// below.
		switch (result.cmd) {
		case 17:
			Toast.makeText(getApplicationContext(), result.message,
					Toast.LENGTH_LONG).show();
			break;
		case 23:
			Toast.makeText(getApplicationContext(), result.message,
					Toast.LENGTH_LONG).show();
			break;
		case 24:
			Toast.makeText(getApplicationContext(), result.message,
					Toast.LENGTH_LONG).show();
			break;
		case 25:
			Toast.makeText(getApplicationContext(), result.message,
					Toast.LENGTH_LONG).show();
			break;
		case 32:
			Toast.makeText(getApplicationContext(), result.message,
					Toast.LENGTH_LONG).show();
			break;
		case 33:
			Toast.makeText(getApplicationContext(), result.message,
					Toast.LENGTH_LONG).show();
			break;
		case 34:
			Toast.makeText(getApplicationContext(), result.message,
					Toast.LENGTH_LONG).show();
			break;
		case 35:
			Toast.makeText(getApplicationContext(), result.message,
					Toast.LENGTH_LONG).show();
			break;
		case 36:
			Toast.makeText(getApplicationContext(), result.message,
					Toast.LENGTH_LONG).show();
			break;
		case 37:
			Toast.makeText(getApplicationContext(), result.message,
					Toast.LENGTH_LONG).show();
			break;
		case 49:
			Toast.makeText(getApplicationContext(), result.message,
					Toast.LENGTH_LONG).show();
			break;
		case 50:
			Toast.makeText(getApplicationContext(), result.message,
					Toast.LENGTH_LONG).show();
			break;
		case 97:
			Toast.makeText(getApplicationContext(), result.message,
					Toast.LENGTH_LONG).show();
			break;
		case 98:
			Toast.makeText(getApplicationContext(), result.message,
					Toast.LENGTH_LONG).show();
			break;
		case 99:
			Toast.makeText(getApplicationContext(), result.message,
					Toast.LENGTH_LONG).show();
			break;
		case 130:
			Toast.makeText(getApplicationContext(), result.message,
					Toast.LENGTH_LONG).show();
			break;
		case 133:
			Toast.makeText(getApplicationContext(), result.message,
					Toast.LENGTH_LONG).show();
			break;
		default:
			// The fallback text is used only for an exactly empty message; a null message also
			// takes the first branch.
			if (!"".equals(result.message)) {
				Toast.makeText(getApplicationContext(), result.message,
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getApplicationContext(), "返回数据有问题，请联系开发人员",
						Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	@Override
	public void finish() {
		// Any call to finish stops the application's service before the activity closes.
		HttpSocketApplication.getApplication().stopService();
		super.finish();
	}

	private void requestProvince() {
		// The lookup runs on a new thread, and its outcome goes through mHandler so the toast
		// appears on mHandler's thread.
		new Thread() {
			@Override
			public void run() {
				provinceMap = ViolationImpl
						.getCitys(MainActivity.this);
				if (provinceMap == null) {
					mHandler.sendEmptyMessage(0);
				} else {
					mHandler.sendEmptyMessage(1);
				}
			}
		}.start();
	}

	/**
	 * Offers the camera (item 0, request code 0) or the gallery (item 1, request code 1). Both set
	 * files first, and onActivityResult relies on that path for the request code it receives.
	 */
	void testBase64() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("上传头像");
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setItems(new String[] { "拍照", "相册" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						if (item == 0) {
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							// The file name comes from the current time in
							// SystemUtil.COMPACT_DATE_TIME, so two picks in the same time unit reuse
							// one name.
							String filename = "IMG_"
									+ SystemUtil.COMPACT_DATE_TIME.format(new Date())
									+ ".jpg";
							files = new File(PictureUtil.getAlbumDir() + "/"
									+ filename);
							// Creates the album folder so the other app has somewhere to write the
							// output file.
							if (!files.getParentFile().exists()) {
								files.getParentFile().mkdirs();
							}
							intent.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(files));
							intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
							// Request code 0 sends the result to the crop step in
							// onActivityResult.
							startActivityForResult(intent, 0);
						} else if (item == 1) {
							Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
							intent.setType("image/*");
							intent.putExtra("crop", "true");
							// Equal aspect values, 3 and 3, ask for a 1:1, square crop.
							intent.putExtra("aspectX", 3);
							intent.putExtra("aspectY", 3);

							String filename = "IMG_"
									+ SystemUtil.COMPACT_DATE_TIME.format(new Date())
									+ ".jpg";
							files = new File(PictureUtil.getAlbumDir() + "/"
									+ filename);
							if (!files.getParentFile().exists()) {
								files.getParentFile().mkdirs();
							}
							intent.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(files));
							intent.putExtra("outputFormat",
									Bitmap.CompressFormat.JPEG.toString());
							// The chooser lets the user pick the gallery app. Request code 1 goes
							// straight to decoding because the crop extras already travel with
							// this pick.
							Intent wrapperIntent = Intent.createChooser(intent,
									null);
							startActivityForResult(wrapperIntent, 1);
						}
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for both request codes.
		if (resultCode == RESULT_OK) {
			if (requestCode == 0) {
				// The camera has written the photo to files. It is cropped in place, with the
				// output URI equal to the input, and the result comes back under request code 1.
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(Uri.fromFile(files), "image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 3);
				intent.putExtra("aspectY", 3);
				// With return-data false, the cropped image goes to the output URI rather than
				// being returned inside the Intent.
				intent.putExtra("return-data", false);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(files));
				startActivityForResult(intent, 1);
			} else if (requestCode == 1) {
				try {
					// The bitmap is decoded before the delete below, because the file cannot be
					// read afterwards. If files is null, getAbsolutePath throws and the catch
					// shows the error toast.
					Bitmap bitmap = PictureUtil.getSmallBitmap(files
							.getAbsolutePath());
					if (files != null) {
						files.delete();
					}
					if (bitmap != null) {
						new Thread() {

							@Override
							public void run() {
							}
						}.start();
					}

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, "选择图片出错", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Does blocking network I/O on the calling thread, so it must not run on the main thread. Any
	 * exception, including a null data array reaching data.length, is caught and printed.
	 */
	public void sendRequestbyHttpURLConnection(final String mUrlString,
			final byte[] data) {
		HttpURLConnection urlConn = null;
		try {
			URL url = new URL(mUrlString);
			urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setRequestMethod("POST");
			urlConn.setDoOutput(true);
			urlConn.setDoInput(true);
			urlConn.setUseCaches(false);
			urlConn.setRequestProperty("User-Agent", "sample-agent");
			urlConn.setRequestProperty("accept", "*");
			urlConn.setRequestProperty("Content-Length", data.length + "");
			urlConn.setRequestProperty("Connection", "Keep-Alive");
			// Headers must be set before connect, because they cannot change once the connection
			// is open.
			urlConn.connect();

			// POST请求
			DataOutputStream dop = new DataOutputStream(
					urlConn.getOutputStream());
			dop.write(data);
			dop.flush();
			// Closing the stream completes the request body before the response is read.
			dop.close();
			// 返回响应
			InputStream inputStream = urlConn.getInputStream();
			// Reads in 1024-byte chunks until read returns -1, buffering the whole response in
			// memory.
			byte[] bytes = new byte[1024];
			int length = 0;
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			while ((length = inputStream.read(bytes)) != -1) {
				byteArrayOutputStream.write(bytes, 0, length);
			}
			byteArrayOutputStream.close();
			inputStream.close();
			byte[] byteSum = byteArrayOutputStream.toByteArray();
			// byte 18 flags the response; the payload starts after a 20-byte header
			if (byteSum.length > 18) {
				byte by = byteSum[18];
				if (by == 1) {
					byte[] content = new byte[byteSum.length - 20];
					System.arraycopy(byteSum, 20, content, 0,
							byteSum.length - 20);
					Log.e(TAG,
							"sendData hex=: "
									+ ByteCodeUtil.byte2HexStr(content));
					String re = new String(content, "gbk");
					// The GBK text is split on NUL characters; for example "a\0b\0" gives ["a",
					// "b"], because String.split drops trailing empty strings.
					String[] arr = re.split("\0");
					Log.e(TAG, re);
					for (String info : arr) {
						Log.e(TAG, info);
					}
				}
			}
			// The full reply is logged as hex and as GBK text whatever byte 18 holds.
			Log.e(TAG, "sendData hex=: " + ByteCodeUtil.byte2HexStr(byteSum));
			String urlContent = new String(byteSum, "gbk");
			Log.e(TAG, urlContent.toString());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and on exception, so the connection is released either way.
			if (urlConn != null) {
				urlConn.disconnect();
			}
		}
	}

}
