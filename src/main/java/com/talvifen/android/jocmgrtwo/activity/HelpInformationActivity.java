/*
 * Shows a help screen as an expandable list whose thirteen group titles and one-entry child lists
 * come from string resources. onCreate builds the views, then initData fills the two parallel
 * lists mGroupList and mChildList, attaches the inner adapter and expands the group whose index
 * arrives in the "HelpInformation" intent extra, or 0 when it is absent. The adapter reads those
 * outer lists directly, so they must be filled before setAdapter is called. Tapping the back image
 * finishes the activity, and the network callbacks from the base class do nothing here.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.dorreria.info.ResultInfo;

@SuppressLint("NewApi")
public class HelpInformationActivity extends BaseActivity implements View.OnClickListener{
	
	private String TAG = "TAG";
	/*USER INTERFACE*/
	private ImageView _mBackImage;
	private ExpandableListView mExpandableListView_help;
	private MyexpandableListAdapter adapter;
	/**
	 * Group titles in display order; index i here is group position i in the list view.
	 */
	private ArrayList<String> mGroupList;
	/**
	 * Parallel to mGroupList: entry i holds the children of group i, always a single string, so
	 * the two lists must stay the same length.
	 */
	private ArrayList<List<String>> mChildList;
	
	
	/*DATA*/
	private ProgressDialog myDialog;
	private Intent mIntent;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Title removal has to be requested before any content view is set, otherwise the window
		// rejects the request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(PhoneDisplayAdapter.computeLayout(
				HelpInformationActivity.this, R.layout.helpinformation));
		// initView must run first, because initData attaches a listener to the back image and an
		// adapter to the list, both of which are looked up there.
		initView();
		initData();
		
	}

	/**
	 * @Title: initData 
	 * @Description: 初始化数据
	 */
	private void initData() {
		//给返回按钮设置监听器
		_mBackImage.setOnClickListener(this);
		//获取意图
		mIntent = getIntent();
		//获取到点击的内容的下标
		int helpinformationId = mIntent.getIntExtra("HelpInformation", 0);
		
		// 绑定数据
		mGroupList = new ArrayList<String>();
		// Thirteen titles; the switch in the loop below is keyed on these positions, so adding or
		// reordering a title means editing that switch too.
		mGroupList.add(getResources().getString(R.string.help_type_txt01));
		mGroupList.add(getResources().getString(R.string.help_type_txt02));
		mGroupList.add(getResources().getString(R.string.help_type_txt03));
		mGroupList.add(getResources().getString(R.string.help_type_txt04));
		mGroupList.add(getResources().getString(R.string.help_type_txt05));
		mGroupList.add(getResources().getString(R.string.help_type_txt06));
		mGroupList.add(getResources().getString(R.string.help_type_txt07));
		mGroupList.add(getResources().getString(R.string.help_type_txt08));
		mGroupList.add(getResources().getString(R.string.help_type_txt09));
		mGroupList.add(getResources().getString(R.string.help_type_txt10));
		mGroupList.add(getResources().getString(R.string.help_type_txt11));
		mGroupList.add(getResources().getString(R.string.help_type_txt12));
		mGroupList.add(getResources().getString(R.string.help_type_txt13));
		
		mChildList = new ArrayList<List<String>>();
		
		String bufferString = "";
		for (int i = 0; i < mGroupList.size(); i++) {
			// Picks the body text for group i: positions 0 to 8 use items 01 to 09, positions 9 to
			// 11 all reuse item 09, and any other position, here only 12, uses item 13.
			switch (i) {
			case 0:
				bufferString = getResources().getString(R.string.help_item_txt01);
				break;
			case 1:
				bufferString = getResources().getString(R.string.help_item_txt02);
				break;
			case 2:
				bufferString = getResources().getString(R.string.help_item_txt03);
				break;
			case 3:
				bufferString = getResources().getString(R.string.help_item_txt04);
				break;
			case 4:
				bufferString = getResources().getString(R.string.help_item_txt05);
				break;
			case 5:
				bufferString = getResources().getString(R.string.help_item_txt06);
				break;
			case 6:
				bufferString = getResources().getString(R.string.help_item_txt07);
				break;
			case 7:
				bufferString = getResources().getString(R.string.help_item_txt08);
				break;
			case 8:
				bufferString = getResources().getString(R.string.help_item_txt09);
				break;
			case 9:
				bufferString = getResources().getString(R.string.help_item_txt09);
				break;	
			case 10:
				bufferString = getResources().getString(R.string.help_item_txt09);
				break;
			case 11:
				bufferString = getResources().getString(R.string.help_item_txt09);
				break;
				
			default:
				bufferString = getResources().getString(R.string.help_item_txt13);
				break;
			}
			//判断内容是不是空
			if(bufferString != null){
				// Each group gets its own one-element list, so getChildrenCount returns 1 for
				// every group.
				ArrayList<String> bufferList = new ArrayList<String>();
				bufferList.add(bufferString);
				// 数据拆分 因为bufferString 只有一条，所以我们拆分成一个集合， 
				mChildList.add(bufferList);
			}
		}
		adapter = new MyexpandableListAdapter(HelpInformationActivity.this);
		mExpandableListView_help.setAdapter(adapter);
		// Opens the requested group with animation; with no extra the index defaults to 0, which
		// is the first group.
		mExpandableListView_help.expandGroup(helpinformationId, true);
	}
	/**
	 * @Title: initView 
	 * @Description: 初始化界面
	 */
	private void initView() {
		//返回key
		_mBackImage = (ImageView) findViewById(R.id.back_image);
		//列表
		mExpandableListView_help = (ExpandableListView) findViewById(R.id.expandableListView_help);

	}
	// 基于key来判断点击了什么位置，或者哪个组件
	@Override
	public void onClick(View v) {
		// Only the back image is handled; clicks from any other view fall through and do nothing.
		switch (v.getId()) {
		case R.id.back_image:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(ResultInfo result) {

	}

	@Override
	public void onFailed(ResultInfo result) {
	}
	/**
	 * @Title: ProgressDialog 
	 * @Description: 进度条
	 * @param messageString
	 */
	private void ProgressDialog(String messageString) {
		// Kept in a field so that a later callback can dismiss it; being cancelable lets the user
		// close it with back.
		myDialog = new ProgressDialog(this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myDialog.setMessage(messageString);
		myDialog.setIndeterminate(false);
		myDialog.setCancelable(true);
		myDialog.show();
	}
	// 自定义展开的适配器
	class MyexpandableListAdapter extends BaseExpandableListAdapter {
		/**
		 * Created once from the context and reused for every row the adapter inflates.
		 */
		private LayoutInflater inflater;
		private Context context;
		
		public MyexpandableListAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}
		// 获取group的数量，决定显示多少组件
		@Override
		public int getGroupCount() {
			// The group count follows mGroupList, so the list view shows exactly thirteen groups.
			return mGroupList.size();
		}
		// 获取每个group下面有多少个子条目
		@Override
		public int getChildrenCount(int groupPosition) {
			//下标为groupPosition的位置下的条目数量
			return mChildList.get(groupPosition).size();
		}

		// 获取当前组
		@Override
		public Object getGroup(int groupPosition) {
			return mGroupList.get(groupPosition);
		}
		// 获取当前组下面的子条目
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return mChildList.get(groupPosition).get(childPosition);
		}

		// 获取当前组id
		@Override
		public long getGroupId(int groupPosition) {
			// Ids are the positions themselves; since the lists never change after setup,
			// declaring them stable in hasStableIds holds.
			return groupPosition;
		}

		// 获取当前条目的id
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		// 组视图
		@SuppressLint("NewApi")
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			GroupHolder groupHolder;
			// A recycled row already carries its GroupHolder in its tag, so findViewById runs only
			// when a new row is inflated.
			if(convertView == null){
				groupHolder = new GroupHolder();
				convertView = inflater.inflate(R.layout.expandablelistview_group, null);
				groupHolder.textView = (TextView) convertView.findViewById(R.id.group);
				groupHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
				convertView.setTag(groupHolder);
			}else{
				groupHolder = (GroupHolder)convertView.getTag();
			}
			//设置组标题
			groupHolder.textView.setText(getGroup(groupPosition).toString());
			//是否展开
			if(isExpanded){
				// The icon is reset on every call because a recycled row may still show the icon
				// for the other expansion state.
				groupHolder.imageView.setImageResource(R.drawable.expandablelistview_item);//展开时的图标
			}else{
				groupHolder.imageView.setImageResource(R.drawable.expandablelistview_group);//默认时的图标
			}
			return convertView;
		}
		
		/**
		 * Caches a group row's views; it is stored as that row's tag.
		 */
		class GroupHolder{
			TextView textView;
			ImageView imageView;
		}
		
		class ChildHolder{
			TextView textView;
			ImageView imageView;
		}
		
		// 条目
		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ChildHolder childHolder;
			if (convertView == null) {
				childHolder = new ChildHolder();
				convertView = inflater.inflate(
						R.layout.expandablelistview_item, null);
				childHolder.textView = (TextView) convertView
						.findViewById(R.id.item);
				childHolder.imageView = (ImageView) convertView.findViewById(R.id.imge_item);
				convertView.setTag(childHolder);
			} else {
				childHolder = (ChildHolder) convertView.getTag();
			}
			// 0 means no icon. Groups 8 to 11 each get their own picture, and every other group
			// hides the image view.
			int icon=0;
			switch(groupPosition){
				case 8:
					icon = R.drawable.frame_number_icon;
					break;
				case 9:
					icon = R.drawable.engine_number_icon;
					break;
				case 10:
					icon = R.drawable.dialog_prompt_icon4;
					break;
				case 11:
					icon = R.drawable.dialog_prompt_icon3;
					break;
				default:
					childHolder.imageView.setVisibility(View.GONE);
					break;
			}
			// A recycled row may have had its image hidden by an earlier bind, so visibility is
			// set back to VISIBLE whenever an icon applies.
			if(icon != 0){
				childHolder.imageView.setVisibility(View.VISIBLE);	
				// The icon is applied as the background, not as the image source.
				childHolder.imageView.setBackgroundResource(icon);
			}
			
			// In practice childPosition is always 0 here, since every group holds exactly one
			// string.
			childHolder.textView.setText(getChild(groupPosition, childPosition).toString());
			return convertView;
		}

		// 子条目是否可以选中
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}
	
}
