/*
 * Shows a road-rescue screen: a grid of eight icon-and-label entries, a back button, a row that
 * places a phone call and a help button. onCreate builds the layout, then initView fills the grid
 * from two parallel resource arrays and hooks every button to the single onClick dispatcher.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.dorreria.info.ResultInfo;

/**
 * @ClassName: RoadRescueActivity
 * @Description: 救援中心
 */
public class RoadRescueActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Views looked up in initView and compared by identity in onClick to tell which one was
	 * tapped.
	 */
	private ImageView _mBackImage = null;
	private RelativeLayout _mDialTelephoneRelative = null;
	private ImageView _mHelpImageView = null;
	
	// 用来绑定数据的
    private GridView _mGridView; 
    // g格子的图片
    private Integer[] imgs={R.drawable.item_icon8,R.drawable.item_icon9,R.drawable.item_icon10,R.drawable.item_icon11,R.drawable.item_icon12,R.drawable.item_icon13,
    		R.drawable.item_icon14,R.drawable.item_icon15};
      
    // 格子的文字
    private Integer[] txts = {R.string.item_txt8,R.string.item_txt9,R.string.item_txt10,R.string.item_txt11,
    		R.string.item_txt12,R.string.item_txt13,R.string.item_txt14,R.string.item_txt15};    
	
	/**
	 * The no-title request must come before the content view is set, so it runs ahead of
	 * setContentView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{						
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(PhoneDisplayAdapter.computeLayout(this, R.layout.road_rescue_layout));						
		initView();
	}
	
	/**
	 * @Description : 初始化布局
	 */
	private void initView()
	{
		_mBackImage = (ImageView) findViewById(R.id.back_image);
		_mDialTelephoneRelative = (RelativeLayout) findViewById(R.id.dial_telephone_relative);
		
		_mGridView = (GridView) findViewById(R.id.gridView1);

        // 生成动态数组，加入数据
        ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
        // The bound of eight means imgs and txts must each hold at least eight entries; index i
        // pairs the i-th icon with the i-th label.
        for (int i = 0; i < 8; i++) 
        {
        	HashMap<String, Object> map = new HashMap<String, Object>();
        	
            map.put("ItemImage", imgs[i]);//添加图像资源的ID
            // The label is resolved to its string here, so the grid holds text rather than
            // resource IDs.
            map.put("ItemText",getResources().getString(txts[i]));//按序号做ItemText
            lstImageItem.add(map);
        }
        
        //生成适配器的ImageItem <====> 动态数组的元素，两者一一对应
        SimpleAdapter saImageItems = new SimpleAdapter(this,
        											  lstImageItem,   //数据来源
        											  R.layout.road_rescue_item, //road_rescue_item的XML实现
                                                      //动态数组与ImageItem对应的子项        
                                              		  new String[] {"ItemImage","ItemText"},     
        											  //ImageItem的XML文件里面的一个ImageView,一个TextView ID
                                                      new int[] {R.id.item_image,R.id.item_text}); 
        
        _mGridView.setAdapter(saImageItems);
        
        _mBackImage.setOnClickListener(this);
        
        _mDialTelephoneRelative.setOnClickListener(this);
        
        _mHelpImageView = (ImageView) findViewById(R.id.help_image);
    	
    	_mHelpImageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) 
	{
		if(v == _mBackImage)
		{
			finish();
		}
		else if(v == _mDialTelephoneRelative)
		{
			// ACTION_CALL starts the call at once rather than opening the dialer; the number comes
			// from a string resource.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getResources().getString(R.string.dial_telephone_number_txt)));
        	startActivity(intent);
		}
		else if(v == _mHelpImageView)
		{
			//添加帮助信息
			Intent helpIntent = new Intent(getApplicationContext(), HelpInformationActivity.class);
			// The help screen receives 12 under "HelpInformation".
			helpIntent.putExtra("HelpInformation", 12);
			startActivity(helpIntent);
		}
	}

	/**
	 * Result callbacks from BaseActivity; this screen sends no requests, so both stay empty.
	 */
	@Override
	public void onSuccess(ResultInfo result) 
	{
	}

	@Override
	public void onFailed(ResultInfo result) 
	{
	}

	/**
	 * (覆盖父类的方法)
	 */
	@Override
	protected void onResume() 
	{
		super.onResume();
		// The analytics onResume and onPause calls are paired so each visit to the screen is
		// timed.
		MobclickAgent.onResume(this);
	}

	/**
	 * (覆盖父类的方法)
	 */
	@Override
	protected void onPause() 
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
