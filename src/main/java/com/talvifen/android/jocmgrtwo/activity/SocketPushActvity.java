/*
 * Shows the stored push messages for the current terminal in a six-tab list, and opens a detail
 * screen when a message is tapped. onCreate builds the tabs, then loads every message into
 * SocketPushAdapter. A tab change or a pull-to-refresh queries SocketPushDao again with that tab's
 * type codes. Tapping a row updates its read state, shows a spinner and starts the HttpImpl
 * request chosen by the row's state. The reply comes back through onSuccess or onFailed, keyed by
 * result.cmd, which dismisses the spinner, stores the data through ResultDao and starts the
 * matching activity. myDialog and the static isMyCar carry state from a click to its reply.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.talvifen.android.entity.SocketPushInfo;
import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.util.Log;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.frameworks.view.XListView;
import com.talvifen.android.jocmgrtwo.adapter.SocketPushAdapter;
import com.talvifen.android.jocmgrtwo.entity.ResultDao;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.talvifen.android.jocmgrtwo.entity.SocketPushDao;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.ResultInfo;

public class SocketPushActvity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    private final static String TAG = "SocketPushActvity";
    private ImageView _mBackImage;
    private XListView mListView;
    private SocketPushAdapter adapter;
    /**
     * Tag of the selected tab. It starts at "1" because the tab selected at startup, index 0, was
     * added with spec tag "1"; onRefresh reloads from this value.
     */
    private String mTabId = "1";
    /**
     * Picks where a cmd 66 reply goes: true after the plate-mismatch branch of state "8", false
     * after state "5". It is static, so every instance of this screen shares it.
     */
    private static Boolean isMyCar;
    /**
     * Holds only the spinner most recently shown by ProgressDialog; the reply handlers dismiss
     * this one if it exists.
     */
    private ProgressDialog myDialog;
    /**
     * Backing rows for the list. itemClick indexes into it, and selectTabId replaces it on every
     * tab change.
     */
    private ArrayList<SocketPushInfo> mItems = new ArrayList<SocketPushInfo>();
    private TabHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(PhoneDisplayAdapter.computeLayout(this, R.layout.socket_push));

        initView();
        initData();
    }

    private void initView() {

        _mBackImage = (ImageView) findViewById(R.id.back_image);
        _mBackImage.setOnClickListener(this);

        mListView = (XListView) findViewById(R.id.listView1);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shifts the adapter position down by one before indexing mItems, so a click
                // reported at position 1 reads mItems.get(0).
                itemClick(position - 1);
            }
        });

        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup();

        // Fixed at 0, so the second reflection block always takes its first branch and the screen
        // opens on the first tab.
        int tadid = 0;
        try {
            // 通过反射重置当前选卡
            Field idcurrent = mTabHost.getClass().getDeclaredField("mCurrentTab");
            idcurrent.setAccessible(true);
            // The private field is reached by reflection; if the lookup or the write fails, the
            // exception is printed and setup goes on with TabHost's own value.
            idcurrent.setInt(mTabHost, -2);
        } catch (Exception e) {
            e.printStackTrace();
        }


        /*
            全部标签
       */
        View woTab1 = LayoutInflater.from(this).inflate(R.layout.tabmini, null);
        TextView text1 = (TextView) woTab1.findViewById(R.id.tab_label);
        text1.setText("全部");
        /*
            安防标签
         */
        View woTab2 = LayoutInflater.from(this).inflate(R.layout.tabmini, null);
        TextView text2 = (TextView) woTab2.findViewById(R.id.tab_label);
        text2.setText("安防");
        /*
            到期标签
         */
        View woTab3 = LayoutInflater.from(this).inflate(R.layout.tabmini, null);
        TextView text3 = (TextView) woTab3.findViewById(R.id.tab_label);
        text3.setText("到期");
        /*
            驾驶标签
         */
        View woTab4 = LayoutInflater.from(this).inflate(R.layout.tabmini, null);
        TextView text4 = (TextView) woTab4.findViewById(R.id.tab_label);
        text4.setText("驾驶");
        /*
            故障标签
         */
        View woTab5 = LayoutInflater.from(this).inflate(R.layout.tabmini, null);
        TextView text5 = (TextView) woTab5.findViewById(R.id.tab_label);
        text5.setText("故障");
        /*
            活动标签
         */
        View woTab6 = LayoutInflater.from(this).inflate(R.layout.tabmini, null);
        TextView text6 = (TextView) woTab6.findViewById(R.id.tab_label);
        text6.setText("活动");


        // Every tab shows the same listView1, so switching tabs changes only the rows the adapter
        // holds, never the view.
        mTabHost.addTab(mTabHost.newTabSpec("1").setIndicator(woTab1).setContent(R.id.listView1));
        mTabHost.addTab(mTabHost.newTabSpec("2").setIndicator(woTab2).setContent(R.id.listView1));
        mTabHost.addTab(mTabHost.newTabSpec("3").setIndicator(woTab3).setContent(R.id.listView1));
        mTabHost.addTab(mTabHost.newTabSpec("4").setIndicator(woTab4).setContent(R.id.listView1));
        mTabHost.addTab(mTabHost.newTabSpec("5").setIndicator(woTab5).setContent(R.id.listView1));
        mTabHost.addTab(mTabHost.newTabSpec("6").setIndicator(woTab6).setContent(R.id.listView1));
        try {
            // 先把当前选卡设成别的值，使下面的 setCurrentTab 生效
                Field idcurrent = mTabHost.getClass().getDeclaredField("mCurrentTab");
                idcurrent.setAccessible(true);
               // setCurrentTab ignores a request for the tab that is already current, so the field
               // is first set to a different index: 1 when the target is 0, otherwise 0.
               if (tadid == 0) {
                    idcurrent.setInt(mTabHost, 1);
                } else {
                    idcurrent.setInt(mTabHost, 0);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTabHost.setCurrentTab(tadid);

        // 设置点击tabIndicator的监听事件
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // mTabId belongs to this instance of the screen. onRefresh reloads
                // whichever tab was chosen last.
                mTabId = tabId;
                selectTabId(tabId);
            }
        });

        // Styles the initial selection once by hand, because the listener did not run for it.
        updateTab(mTabHost);
    }

    /**
     * tab选中刷新数据
     */
    private void selectTabId(String tabId) {
        Log.e(TAG, "@--> onTabChanged by tabId: " + tabId);
        if (tabId.equals("1")) {  //全部
            mItems = SocketPushDao.selectSocketPush(SocketPushActvity.this, IConfig.getTerminalId());
        } else if (tabId.equals("2")) {//安防
            mItems = SocketPushDao.selectSocketPush(SocketPushActvity.this, "8", "9", "10", "11", IConfig.getTerminalId(), "1");
        } else if (tabId.equals("3")) { //到期
            mItems = SocketPushDao.selectSocketPush(SocketPushActvity.this, "1", "2", "3", "4", IConfig.getTerminalId(), "1");
        } else if (tabId.equals("4")) { //驾驶
            mItems = SocketPushDao.selectSocketPush(SocketPushActvity.this, "5", "7", "14", "15", IConfig.getTerminalId(), "1");
        } else if (tabId.equals("5")) { //故障
            mItems = SocketPushDao.selectSocketPush(SocketPushActvity.this, "6", "12", "13", IConfig.getTerminalId(), "1");
        } else if (tabId.equals("6")) { //活动
            mItems = SocketPushDao.selectSocketPush(SocketPushActvity.this, "1", "2", "16", IConfig.getTerminalId(), "2");
        }
        // Called on every change, so the highlight follows whichever tab is now current.
        updateTab(mTabHost);
        adapter.setmList(mItems);
    }


    /**
     * ListView子项点击：按消息类型请求数据并跳转到对应页面
     */
    private void itemClick(int position) {
        //  更改当前消息阅读状态
        SocketPushDao.updateSocketPush(SocketPushActvity.this, mItems.get(position).id, "2", IConfig.getTerminalId());
        // States "1" and "2" act only when news equals "1"; any other news value falls through
        // every later branch, because those test other states.
        if (mItems.get(position).state.equals("1") && mItems.get(position).news.equals("1")) {

/*
  保险登记
 */

            ProgressDialog("正在加载数据，请稍后···");
            HttpImpl.getCarInsuranceEntrySelect(this,
                    IConfig.getTerminalId(),
                    ResultLoginEntity.getInstance().getCar_guid());

        } else if (mItems.get(position).state.equals("2") && mItems.get(position).news.equals("1")) {
            ProgressDialog("正在加载数据，请稍后···");
            HttpImpl.getLicenseInfo(this, IConfig.getTerminalId());
        } else if (mItems.get(position).state.equals("3")) {

/*
  车辆档案
 */
            ProgressDialog("正在加载数据，请稍后···");
            HttpImpl.getCarArchivesSelect(this, IConfig.getTerminalId(),
                    ResultLoginEntity.getInstance().getCar_guid());
        } else if (mItems.get(position).state.equals("4")) {
            ProgressDialog("正在加载，请稍后……");
            HttpImpl.getMaintenanceReminder(this,
                    IConfig.getTerminalId(),
                    ResultLoginEntity.getInstance().getCar_guid());

        } else if (mItems.get(position).state.equals("5")) {
            ProgressDialog("正在获取车辆，请稍后……");
            HttpImpl.getCarMy(this, IConfig.getTerminalId());
            // Makes a cmd 66 reply open ViolationIndexActivity.
            isMyCar = false;

        } else if (mItems.get(position).state.equals("6")) {
            ProgressDialog("车辆通信中，请稍后....");
            // States 6, 12, 14 and 15 all go through getTXT, which loads the raw text before
            // getETxtHandler sends the getCarMedical request.
            getTXT();
        } else if (mItems.get(position).state.equals("7")) {
        } else if (mItems.get(position).state.equals("8")) {
            // Checks the characters that follow the first five of the message content against the
            // login plate, ignoring case. Example: plate "AB123" (length 5) needs content longer
            // than 10 characters and compares content.substring(5, 10). Content of 10 characters
            // or fewer goes to the else branch.
            if (mItems.get(position).content.length() > ResultLoginEntity.getInstance().getPlateNumber().length() + 5
                    && !ResultLoginEntity.getInstance().getPlateNumber().toUpperCase().equals(
                    mItems.get(position).content.substring(5, ResultLoginEntity.getInstance().getPlateNumber().length() + 5).toUpperCase())) {
                // This branch shows no spinner. The owner request's reply is handled by case 33 in
                // onSuccess, which chains a getCarMy request, and isMyCar = true sends a cmd 66
                // reply to OwnerAccountManagementActivity.
                HttpImpl.getUserOwner(SocketPushActvity.this, IConfig.getTerminalId());
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_txt80), Toast.LENGTH_SHORT).show();
                isMyCar = true;
            } else {
                ProgressDialog("加载资源，请稍后");
                HttpImpl.getCarAddres(this, IConfig.getTerminalId(), ResultLoginEntity.getInstance().getCar_guid());
            }
        } else if (mItems.get(position).state.equals("9")) {

        } else if (mItems.get(position).state.equals("10")) {

        } else if (mItems.get(position).state.equals("11")) {
        } else if (mItems.get(position).state.equals("12")) {

            ProgressDialog("车辆通信中，请稍后....");
            getTXT();
        } else if (mItems.get(position).state.equals("13")) {


        } else if (mItems.get(position).state.equals("14")) {

            ProgressDialog("车辆通信中，请稍后....");
            getTXT();
        } else if (mItems.get(position).state.equals("15")) {
            ProgressDialog("车辆通信中，请稍后....");
            getTXT();
        } else if (mItems.get(position).state.equals("16")) {
        }
    }

    public void initData() {
        // Calls the list's onLoad before the first query; the rows then come from the same
        // terminal-only query tab "1" uses.
        mListView.onLoad();
        mItems = SocketPushDao.selectSocketPush(SocketPushActvity.this, IConfig.getTerminalId());
        adapter = new SocketPushAdapter(this, mItems);
        // Paging is off, so onLoadMore has nothing to do; only pull-to-refresh reloads.
        mListView.setPullLoadEnable(false);
        mListView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v == _mBackImage) {
            finish();
        }
    }

    // 刷新选项卡选中刷新样式
    private void updateTab(TabHost tabHost) {
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            View view = tabHost.getTabWidget().getChildAt(i);
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
                    .findViewById(R.id.tab_label);
            TextView img = (TextView) tabHost.getTabWidget().getChildAt(i)
                    .findViewById(R.id.tab_label_img);
            if (i == 0) {
                img.setVisibility(View.GONE); // 去除第一个的分界线
            }
            img.setBackgroundDrawable(getResources().getDrawable(R.color.darkGray1));
            tv.setGravity(Gravity.CENTER);
            view.setBackgroundDrawable(getResources().getDrawable(R.color.bg9));
            if (tabHost.getCurrentTab() == i) {// 选中
                tv.setTextColor(this.getResources().getColorStateList(
                        R.color.socket_push_red));
                tv.setTextSize(14);
            } else {// 不选中
                tv.setTextColor(this.getResources().getColorStateList(
                        R.color.darkGray2));
                tv.setTextSize(14);
            }
        }
    }

    @Override
    public void onSuccess(ResultInfo result) {
        // Any cmd not listed here is ignored. Every case except 33 dismisses the spinner first, so
        // it closes on a failure code too, but the next screen opens only when code equals
        // "success".
        switch (result.cmd) {
            case 33: // 个人账户
                if (result.code.equals("success")) {
                    Log.e("TAG", "STR =" + (String[]) result.object);
                    ResultDao.setResultOwnerAccountEntity((String[]) result.object);
                    // Case 33 shows no screen itself; the getCarMy request it chains gets its own
                    // reply in a later call.
                    HttpImpl.getCarMy(SocketPushActvity.this, IConfig.getTerminalId());
                }
                break;

            case 23: // 行驶证
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                if (result.code.equals("success")) {
                    Log.e("TAG", "STR =" + (String[]) result.object);
                    ResultDao.setResultMyDrivingLicense((String[]) result.object);
                    Intent intent = new Intent(getApplicationContext(),
                            MyDrivingLicenseActivity.class);
                    startActivity(intent);
                }
                break;
            case 53:
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                if (result.code.equals("success")) {
                    Log.e("TAG", "STR =" + (String[]) result.object);
                    ResultDao.setResultElectronicPolicy((String[]) result.object);
                    Intent intent = new Intent(this, ElectronicPolicyActivity.class);
                    startActivity(intent);
                }
                break;
            case 50:
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                if (result.code.equals("success")) {
                    Log.e("TAG", "STR =" + (String[]) result.object);
                    ResultDao.setResultVehicleFiles((String[]) result.object);
                    Intent intent = new Intent(getApplicationContext(),
                            VehicleFilesActivity.class);
                    startActivity(intent);
                }
                break;
            case 133:  //车辆体检结果
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                if (result.code.equals("success")) {
                    Log.e("TAG", "STR =" + (String[][][]) result.object);
                    ResultDao.setResultVehicleExaminationEntity((String[][][]) result.object);
                    // Sets the login entity's physical state to "0" before opening the examination
                    // screen; that screen's data is a three-level String array, unlike the flat
                    // arrays of the other cases.
                    ResultLoginEntity.getInstance().setPhysical_state("0");
                    Intent intent = new Intent(this, MyMedicalScanningActivity.class);
                    startActivity(intent);
                }
                break;

            case 77:   //定位信息
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                if (result.code.equals("success")) {
                    ResultDao.setResultCarAddresEntity((String[]) result.object);
                    Intent intent = new Intent(getApplicationContext(), LocationActivity.class);
                    startActivity(intent);
                }
                break;
            case 66:  //车辆信息
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                // isMyCar is read by unboxing the static Boolean, so this case relies on a click
                // in state "5" or "8" having set it earlier.
                if (isMyCar) {
                    if (result.code.equals("success")) {
                        Log.e("TAG", "STR =" + (String[]) result.object);
                        ResultDao.setResultMyCarsEntity((String[]) result.object);
                        Intent intent = new Intent(getApplicationContext(),
                                OwnerAccountManagementActivity.class);
                        startActivity(intent);
                    }
                } else {
                    if (result.code.equals("success")) {
                        Log.e("TAG", "STR =" + (String[]) result.object);
                        ResultDao.setResultMyCarsEntity((String[]) result.object);
                        Intent intent = new Intent(SocketPushActvity.this,
                                ViolationIndexActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case 74://保养提醒
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                if (result.code.equals("success")) {
                    Log.e("TAG", "STR =" + (String[]) result.object);
                    ResultDao.setResultMaintenanceReminder((String[]) result.object);
                    Intent intent = new Intent(SocketPushActvity.this,
                            MaintenanceReminderActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onFailed(ResultInfo result) {
        // Any failure dismisses the spinner. A cmd 77 failure still opens LocationActivity,
        // without new address data stored by this screen; every other failure shows the server's
        // message.
        if (myDialog != null) {
            myDialog.dismiss();
        }
        if (77 == result.cmd) {
            Intent intent = new Intent(getApplicationContext(), LocationActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), result.message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Replaces myDialog on each call. The spinner is cancelable, so the user can close it, but a
     * later reply still starts the next screen.
     */
    private void ProgressDialog(String message) {
        myDialog = new ProgressDialog(this);
        myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        myDialog.setMessage(message);
        myDialog.setIndeterminate(false);
        myDialog.setCancelable(true);
        myDialog.show();
    }

    /**
     * Created with the no-argument Handler constructor while the activity is being built, so it
     * handles messages on that thread's looper. This is how getTXT's worker thread passes control
     * back. what 1 starts the getCarMedical request; what 10 dismisses the spinner and shows a
     * toast.
     */
    public Handler getETxtHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                HttpImpl.getCarMedical(SocketPushActvity.this, IConfig.getTerminalId(),
                        ResultLoginEntity.getInstance().getCar_guid());
            } else if (msg.what == 10) {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), "数据不存在 ....", Toast.LENGTH_SHORT).show();
            }
        }

    };

    /**
     * Reads the raw index resource off the calling thread and caches it in the static IConfig.txt,
     * so later clicks skip the read. It then posts 1 if text is present, otherwise 10.
     */
    private void getTXT() {
        new Thread() {

            @Override
            public void run() {
                if (IConfig.txt == null) {
                    InputStream inputStream = getResources().openRawResource(R.raw.index);
                    IConfig.txt = getTxt(inputStream);

                }
                if (IConfig.txt != null) {
                    getETxtHandler.sendEmptyMessage(1);
                } else {
                    getETxtHandler.sendEmptyMessage(10);
                }
            }
        }.start();
    }

    /**
     * Decodes the stream as GBK and adds "\n" after every line, the last one included: lines "a"
     * and "b" give "a\nb\n", and an empty stream gives "". On an IOException it prints the error
     * and returns the text read so far. It closes both the reader and the passed stream.
     */
    public static String getTxt(InputStream InputStream) {
        InputStreamReader read = null;
        try {
            read = new InputStreamReader(InputStream, "GBK");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(read);
        String line;
        StringBuffer sb = new StringBuffer("");
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            reader.close();
            InputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every analytics onResume is paired with onPause below, so each visit to this screen is
        // timed.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRefresh() {
        // Builds a new adapter, reloads the tab saved in mTabId through selectTabId (which sets
        // the fresh rows on that adapter), then attaches it. stopRefresh ends the list's
        // pull-to-refresh state.
        adapter = new SocketPushAdapter(this, mItems);
        mListView.setPullLoadEnable(false);
        selectTabId(mTabId);
        mListView.setAdapter(adapter);
        mListView.stopRefresh();
    }

    /**
     * Left empty because paging is disabled in initData and onRefresh.
     */
    @Override
    public void onLoadMore() {
    }

}
