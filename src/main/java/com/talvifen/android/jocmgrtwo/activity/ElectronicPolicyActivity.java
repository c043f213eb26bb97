/*
 * Shows the electronic policies held in the shared IConfig.listElectronic and lets the user open
 * one, add one, or delete one or several. onStart calls initData every time the screen becomes
 * visible, and initData rebuilds the adapter from the shared list. Each delete goes through
 * HttpImpl.getInsuranceDelete. A successful reply with cmd 72 starts a new list query, and the cmd
 * 53 reply stores the returned data through ResultDao, calls initData again and closes the
 * spinner. The editor label switches between a browsing state and a checkbox selection state
 * through setEditorState, which needs the adapter to have been built.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.util.Log;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.adapter.ElectronicPolicyAdapter;
import com.talvifen.android.jocmgrtwo.entity.ResultDao;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;

/**
 * 类说明: 电子保单
 */
public class ElectronicPolicyActivity extends BaseActivity implements
		View.OnClickListener {
	/** 返回 */
	private ImageView _mBackImage;
	/** 电子保单 */
	private ListView _mListView;
	/** 添加 */
	private RelativeLayout _mAddElectronicPolicyRelative;
	/** 编辑状态标示 */
	private boolean isEditor = true;
	/**
	 * Spinner built by ProgressDialog(String); each call replaces it with a new one, and it is
	 * closed by the cmd 53 reply or by onFailed.
	 */
	private ProgressDialog myDialog;
	private TextView _mEditorText;
	/**
	 * Id of the single-row delete menu opened by a long press; the confirm and nothing-selected
	 * dialogs use the literal ids 2 and 3.
	 */
	private static final int DIALOG1 = 1;
	/**
	 * Built in initData only when the list's first entry has a non-blank ID; setEditorState and
	 * isChecked use it without a null check.
	 */
	ElectronicPolicyAdapter adapter;
	/**
	 * Row position of the last long press, which the DIALOG1 delete action uses as an index into
	 * IConfig.listElectronic.
	 */
	int deleteID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before the content view is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		//调用函数实现屏幕适配
		setContentView(PhoneDisplayAdapter.computeLayout(this,
				R.layout.electronic_policy_layout));
		initView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reloading here rather than in onCreate means that coming back from AddPolicyActivity or
		// PolicyDetailsActivity shows the current shared list.
		initData();
	}

	private void initView() {
		_mBackImage = (ImageView) findViewById(R.id.back_image);
		_mListView = (ListView) findViewById(R.id.listView1);
		_mAddElectronicPolicyRelative = (RelativeLayout) findViewById(R.id.add_electronic_policy_relative);
		_mEditorText = (TextView) findViewById(R.id.editor_text);
		_mBackImage.setOnClickListener(this);
		_mAddElectronicPolicyRelative.setOnClickListener(this);
		_mEditorText.setOnClickListener(this);

	}

	// 初始化数据
	private void initData() {
		// 判断电子险信息是否存在
		if (IConfig.listElectronic.get(0).getElectronicPolicyIDID().toString()
				.trim().length() != 0) {
			// A non-blank ID on the first entry is read as "policies exist"; the list must hold at
			// least one entry, or get(0) throws.
			adapter = new ElectronicPolicyAdapter(this,
					IConfig.listElectronic);
			// Each reload returns to the browsing state with the checkboxes hidden.
			setEditorState(true);
			_mEditorText.setVisibility(View.VISIBLE);
			_mListView.setAdapter(adapter);
			_mListView.setItemsCanFocus(false);
			_mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		} else {
			// Only the ListView is cleared; the adapter field keeps any earlier instance.
			_mListView.setAdapter(null);
			_mEditorText.setVisibility(View.GONE);
		}
		/** 点击保单事件 */
		_mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position is sent as a string extra, so tapping the third row sends "2".
				Intent intent = new Intent(ElectronicPolicyActivity.this,
						PolicyDetailsActivity.class);
				intent.putExtra("id", position + "");
				startActivity(intent);
			}
		});
		_mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is stored in a field because the menu's click listener runs later
				// and reads deleteID at that time.
				deleteID = position;
				showDialog(DIALOG1);
				// Returning true consumes the long press, so onItemClick does not also fire.
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the fields set in initView.
		if (_mBackImage == v) {
			finish();
		} else if (_mAddElectronicPolicyRelative == v) { // 添加电子保单
			Intent intent = new Intent(ElectronicPolicyActivity.this,
					AddPolicyActivity.class);
			startActivity(intent);
		} else if (_mEditorText == v) { // 编辑
			isEditor();
		}
	}
	/** 
	* 进入编辑状态；已在编辑状态时，有选中项则弹出删除确认框，否则弹出未选中提示框
	*/ 
	private void isEditor() {
		// The first tap enters selection mode and changes the label to delete. The second tap asks
		// for confirmation (dialog 2) if any row is checked, or else shows the nothing-selected
		// notice (dialog 3).
		if (isEditor) {
			setEditorState(false);
		} else {
			if (isChecked()) {
				showDialog(2);
			} else {
			showDialog(3);}
		}

	}
	private boolean isChecked() {
		// Stops at the first true flag; an empty flag list gives false.
		List<Boolean> list = adapter.getIsCheckList();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i)) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Android calls this from showDialog, and it caches the result per id, so the DIALOG1 listener
	 * must read deleteID when clicked rather than capture it here.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG1:
			dialog = new AlertDialog.Builder(this)
					.setItems(
							new String[] { "删除" },
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The spinner stays up until the list reply (cmd 53) or a
									// failure arrives.
									ProgressDialog("正在删除，请稍后···");
									HttpImpl.getInsuranceDelete(
											ElectronicPolicyActivity.this,
											IConfig.listElectronic
													.get(deleteID)
													.getElectronicPolicyIDID());
								}

							}).show();
			break;
		case 2:
			dialog = new AlertDialog.Builder(ElectronicPolicyActivity.this)
			.setMessage(
					getApplicationContext().getResources().getString(
							R.string.dialog_txt15))
			.setTitle(
					getApplicationContext().getResources().getString(
							R.string.dialog_title_txt2))
			.setPositiveButton(
					getApplicationContext().getResources().getString(
							R.string.confirm_txt),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The flag makes sure only one spinner is created for the whole batch;
							// with rows 0 and 2 checked there is one spinner and two delete
							// requests.
							boolean falg=true;
							List<Boolean> list = adapter.getIsCheckList();
							for (int i = 0; i < list.size(); i++) {
								if (list.get(i)) {
							if(falg){
								falg=false;
								ProgressDialog("正在删除，请稍后···");
							}
									// Index i of the check flags is used directly as the index
									// into IConfig.listElectronic, so the adapter's flags must
									// follow the list's order.
									HttpImpl.getInsuranceDelete(
											ElectronicPolicyActivity.this,
											IConfig.listElectronic
													.get(i)
													.getElectronicPolicyIDID());
									
									// Waits 200 ms between successive delete requests.
									SystemClock.sleep(200);
								}
							}
							// Leaves selection mode once every request has been sent.
							setEditorState(true);
						}
					})
			.setNegativeButton(
					getApplicationContext().getResources().getString(
							R.string.cancel_txt),
					new DialogInterface.OnClickListener() {
						// Cancelling clears the dialog and returns to the browsing state.
						public void onClick(DialogInterface dialog, int whichButton) {
							if (dialog != null) {
								// 关闭对话框
								dialog.dismiss();
							}
							// 取消
							setEditorState(true);
						}
					}).create();
			break;
		case 3:
			dialog = new AlertDialog.Builder(ElectronicPolicyActivity.this)
			.setMessage(
					getApplicationContext().getResources().getString(
							R.string.dialog_txt16))
			.setTitle(
					getApplicationContext().getResources().getString(
							R.string.dialog_title_txt2))
			.setPositiveButton(
					getApplicationContext().getResources().getString(
							R.string.confirm_txt),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Only closes the notice; the screen stays in selection mode so the
							// user can check rows.
							if (dialog != null) {
								// 关闭对话框
								dialog.dismiss();
							}
										
						}
					}).create();
			break;
		}
		return dialog;
	}

	@Override
	public void onSuccess(ResultInfo result) {
		// cmd 72 is handled as the reply to a delete and cmd 53 as the reply to the list query.
		switch (result.cmd) {
		case 72:
			// Each successful delete sends its own re-query, so deleting two rows brings two list
			// replies.
			if (result.code.equals("success")) {
				// 重新查询电子保单
				HttpImpl.getCarInsuranceEntrySelect(this,
						ResultLoginEntity.getInstance().getUser_guid(),
						ResultLoginEntity.getInstance().getCar_guid());
				SystemClock.sleep(200);
			}
			break;

		case 53:
			// The spinner is closed here, not on cmd 72, so it covers both the delete and the
			// reload.
			if (myDialog != null) {
				myDialog.dismiss();
			}
			if (result.code.equals("success")) {
				// 保存电子保单数据
				Log.e("TAG", "STR ="+((String[]) result.object));
				ResultDao.setResultElectronicPolicy((String[]) result.object);
				// The list and adapter are rebuilt right after the new data is stored.
				initData();
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.toast_txt59),
						Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	@Override
	public void onFailed(ResultInfo result) {
		// Handles every failed request of this screen: closes any spinner and shows the server's
		// message.
		if (myDialog != null) {
			myDialog.dismiss();
		}
		Toast.makeText(getApplicationContext(), result.message,
				Toast.LENGTH_LONG).show();
	}

	/* 进度条 */
	private void ProgressDialog(String str) {
		// A new dialog on every call; the field only refers to the latest one.
		myDialog = new ProgressDialog(this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myDialog.setMessage(str);
		myDialog.setIndeterminate(false);
		// Cancelable, so the back key can close a spinner whose reply never comes.
		myDialog.setCancelable(true);
		myDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The analytics resume and pause calls are paired across the lifecycle.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Sets the mode flag, the label (editor text when browsing, delete text when selecting) and
	 * checkbox visibility together. It requires a non-null adapter.
	 */
	private void setEditorState(boolean _isEditor) {
		isEditor = _isEditor;
		// 编辑
		_mEditorText.setText(getResources().getString(
				_isEditor ? R.string.editor_txt : R.string.delete_txt));
		// 删除
		adapter.setShowInsuranceCheckBox(!_isEditor);
		// Redraws the rows so the checkboxes appear or disappear.
		adapter.notifyDataSetChanged();
	}

}
