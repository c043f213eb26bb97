/*
 * Shows and edits the user's driving-licence record. It loads values from the
 * ResultMyDrivingLicenseEntity singleton, lets the user pick the licence type, province then city,
 * dates and validity period through managed dialogs, and saves everything with
 * HttpImpl.getLicenseEntry. Each network call shows a spinner first, and its reply comes back
 * through onSuccess or onFailed, which switch on result.cmd. State is shared through fields:
 * chosen IDs, the parallel name/ID arrays that feed the pickers, and the isEditor toggle.
 * compareDate is the single date check behind every ordering rule.
 */
package com.talvifen.android.jocmgrtwo.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvifen.android.frameworks.config.IConfig;
import com.talvifen.android.frameworks.util.Log;
import com.talvifen.android.frameworks.util.PhoneDisplayAdapter;
import com.talvifen.android.jocmgrtwo.R;
import com.talvifen.android.jocmgrtwo.entity.ResultDao;
import com.talvifen.android.jocmgrtwo.entity.ResultLoginEntity;
import com.talvifen.android.jocmgrtwo.entity.ResultMyDrivingLicenseEntity;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.dorreria.impl.HttpImpl;
import org.dorreria.info.LicenseInfo;
import org.dorreria.info.ResultInfo;

/**
 * <p/>
 * 功能描述：我的驾驶证
 */
public class MyDrivingLicenseActivity extends BaseActivity implements View.OnClickListener {

    private ImageView _mBackImage;
    private TextView _mEditorText;
    private EditText _mDriverEdit;
    private TextView _mDriversLicenseTypesText;
    private TextView _mCityText;
    private TextView _mEvidenceBeginningDayText;
    private TextView _mStartDateText;
    private TextView _mExpiryDateText;
    private TextView _mExpirationDateText;
    /**
     * Tapping these two images opens the static prompt dialogs DIALOG8 and DIALOG9.
     */
    private ImageView _mDriversLicenseTypesPromptImage, _mExpirationDatePromptImage;


    /**
     * True means the next tap on the editor text enters edit mode. False means the fields are
     * enabled and the next tap validates and saves.
     */
    private boolean isEditor = true;
    /**
     * Ids passed to showDialog/removeDialog and switched on in onCreateDialog. Activity-managed
     * dialogs are created once per id and reused until removeDialog is called for that id.
     */
    private static final int DIALOG1 = 1;
    private static final int DIALOG2 = 2;
    private static final int DIALOG3 = 3;
    private static final int DIALOG4 = 4;
    private static final int DIALOG5 = 5;
    private static final int DIALOG6 = 6;
    private static final int DIALOG7 = 7;
    private static final int DIALOG8 = 8;
    private static final int DIALOG9 = 9;
    /**
     * Parallel arrays: the picker index "which" selects the same entry in both, so they must
     * always be rebuilt together and with the same length.
     */
    private String[] driversLicenseTypesStr;
    private String[] driversLicenseTypesIDStr;

    /**
     * Filled from IConfig.listCity after each city-list reply. They hold provinces or cities
     * depending on cityType at the time of the request.
     */
    private String[] cityNameStr;
    private String[] cityIDStr;

    /**
     * The position plus one is the period code sent to the server and read back in initData, so
     * the order of labels must not change.
     */
    private String[] expiryDateStr = {"6年", "10年", "长期"};

    private ProgressDialog myDialog;
    /**
     * "1" requests the province list and "2" the cities of a chosen province. onSuccess reads it
     * to decide which picker to open.
     */
    private String cityType = "1";
    /**
     * Holds the ID of the last province or city picked, and is sent as licenseInfo.city.
     */
    String cityID;
    String driversLicenseTypesID;
    /**
     * Stays 0 until a period is loaded or picked, so a save without either sends "0".
     */
    int expiryDateID;
    String date;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this has to come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(PhoneDisplayAdapter.computeLayout(this, R.layout.my_driving_license_layout));
        initView();
        initData();
    }

    private void initView() {
        _mBackImage = (ImageView) this.findViewById(R.id.back_image);
        _mEditorText = (TextView) this.findViewById(R.id.editor_text);
        _mDriverEdit = (EditText) this.findViewById(R.id.driver_edit);
        _mDriversLicenseTypesText = (TextView) this.findViewById(R.id.drivers_license_types_text);
        _mCityText = (TextView) this.findViewById(R.id.city_text);
        _mEvidenceBeginningDayText = (TextView) this.findViewById(R.id.evidence_beginning_day_text);
        _mStartDateText = (TextView) this.findViewById(R.id.start_date_text);
        _mExpiryDateText = (TextView) this.findViewById(R.id.expiry_date_text);
        _mExpirationDateText = (TextView) this.findViewById(R.id.expiration_date_text);
        _mDriversLicenseTypesPromptImage = (ImageView) this.findViewById(R.id.drivers_license_types_prompt_image);
        _mExpirationDatePromptImage = (ImageView) this.findViewById(R.id.expiration_date_prompt_image);

        _mBackImage.setOnClickListener(this);
        _mEditorText.setOnClickListener(this);
        _mDriversLicenseTypesText.setOnClickListener(this);
        _mEvidenceBeginningDayText.setOnClickListener(this);
        _mStartDateText.setOnClickListener(this);
        _mExpiryDateText.setOnClickListener(this);
        _mExpirationDateText.setOnClickListener(this);
        _mCityText.setOnClickListener(this);
        _mDriversLicenseTypesPromptImage.setOnClickListener(this);
        _mExpirationDatePromptImage.setOnClickListener(this);
    }

    private void initData() {
        _mDriverEdit.setText(ResultMyDrivingLicenseEntity.getInstance().getDriver());
        _mDriversLicenseTypesText.setText(ResultMyDrivingLicenseEntity.getInstance().getDriversLicenseTypes());
        _mCityText.setText(ResultMyDrivingLicenseEntity.getInstance().getCity());
        _mEvidenceBeginningDayText.setText(ResultMyDrivingLicenseEntity.getInstance().getEvidenceBeginningDay());
        _mStartDateText.setText(ResultMyDrivingLicenseEntity.getInstance().getStartDate());
        // An empty stored period leaves the label and expiryDateID untouched. A non-numeric value
        // would make Integer.valueOf throw NumberFormatException.
        if (ResultMyDrivingLicenseEntity.getInstance().getExpiryDate().length() != 0) {
            expiryDateID = Integer.valueOf(ResultMyDrivingLicenseEntity.getInstance().getExpiryDate());
            // Converts the 1-based code to an array index and clamps negatives to 0. For example,
            // "2" gives index 1, the second label, and "0" gives index 0. Codes above 3 have no
            // label.
            _mExpiryDateText.setText(expiryDateStr[(expiryDateID - 1) < 0 ? 0 : (expiryDateID - 1)]);
        }
        _mExpirationDateText.setText(ResultMyDrivingLicenseEntity.getInstance().getExpirationDate());

        // These IDs are kept separately from the displayed names because the save request sends
        // the IDs, not the visible text.
        cityID = ResultMyDrivingLicenseEntity.getInstance().getCityID();
        driversLicenseTypesID = ResultMyDrivingLicenseEntity.getInstance().getDriversLicenseTypesID();

    }


    @Override
    public void onClick(View v) {
        if (_mBackImage == v) {
            this.finish();
        } else if (_mDriversLicenseTypesText == v) {
            // The type picker has no data until the server replies, so this only starts the
            // request. DIALOG1 is shown from onSuccess once the arrays are filled.
            ProgressDialog("获取驾驶证类型，请稍后···");
            HttpImpl.getRivingType(this, ResultLoginEntity.getInstance().getUser_guid());
        } else if (_mCityText == v) {
            // Resetting to "1" makes every tap start again at province level, even after an
            // earlier city pick left cityType at "2".
            cityType = "1";
            ProgressDialog("获取省份信息，请稍后···");
            HttpImpl.getCityList(this, cityType, "");//获取省份信息
        } else if (_mEvidenceBeginningDayText == v) {
            this.showDialog(DIALOG4);
        } else if (_mStartDateText == v) {
            this.showDialog(DIALOG5);
        } else if (_mExpiryDateText == v) {
            this.showDialog(DIALOG6);
        } else if (_mExpirationDateText == v) {
            this.showDialog(DIALOG7);
        } else if (_mDriversLicenseTypesPromptImage == v) {
            this.showDialog(DIALOG8);
        } else if (_mExpirationDatePromptImage == v) {
            this.showDialog(DIALOG9);
        } else if (_mEditorText == v) {
            // One tap toggles edit mode. The prompt images and back image work in either mode,
            // because only the data fields are enabled or disabled.
            isEditor();
        }
    }


    private void isEditor() {
        if (isEditor) {
            isEditor = false;
            _mEditorText.setText(this.getResources().getString(R.string.complete_txt));
            _mDriverEdit.setEnabled(true);
            _mDriversLicenseTypesText.setEnabled(true);
            _mCityText.setEnabled(true);
            _mEvidenceBeginningDayText.setEnabled(true);
            _mStartDateText.setEnabled(true);
            _mExpiryDateText.setEnabled(true);
            _mExpirationDateText.setEnabled(true);
        } else {
            // Leaving edit mode requires the expiration date to be strictly later than both other
            // dates. An empty or unparsable field makes compareDate return false, so the save is
            // blocked and the fields stay editable.
            if (!(compareDate(_mExpirationDateText.getText().toString().trim(), _mEvidenceBeginningDayText.getText().toString().trim())
                    && compareDate(_mExpirationDateText.getText().toString().trim(), _mStartDateText.getText().toString().trim()))) {
                Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.toast_txt31), Toast.LENGTH_LONG).show();
                return;
            }
            // The fields are locked before the request goes out. If the reply's own date check
            // fails, onSuccess switches edit mode back on.
            isEditor = true;
            _mEditorText.setText(this.getResources().getString(R.string.editor_txt));
            _mDriverEdit.setEnabled(false);
            _mDriversLicenseTypesText.setEnabled(false);
            _mCityText.setEnabled(false);
            _mEvidenceBeginningDayText.setEnabled(false);
            _mStartDateText.setEnabled(false);
            _mExpiryDateText.setEnabled(false);
            _mExpirationDateText.setEnabled(false);
            ProgressDialog("正在保存，请稍后···");
            LicenseInfo licenseInfo = new LicenseInfo();
            licenseInfo.licenseName = _mDriverEdit.getText().toString().trim();
            licenseInfo.licenseType = driversLicenseTypesID;
            licenseInfo.city = cityID;
            licenseInfo.licenseStartDate = _mEvidenceBeginningDayText.getText().toString().trim();
            licenseInfo.licenseRegisteredDate = _mStartDateText.getText().toString().trim();
            // The period is sent as its numeric code, for example "3" for the third label, not as
            // the label text.
            licenseInfo.licenseEndPeriod = expiryDateID + "";
            licenseInfo.licenseEndDate = _mExpirationDateText.getText().toString().trim();
            HttpImpl.getLicenseEntry(this, ResultLoginEntity.getInstance().getUser_guid(), licenseInfo);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // Captured once per dialog creation. Because dialogs are cached, the "today" used by the
        // date checks is the moment the dialog was first built, not the moment a date is picked.
        Calendar calendar = Calendar.getInstance();

        DatePickerDialog.OnDateSetListener listener = null;
        switch (id) {
            case DIALOG1:
                // The items are read from driversLicenseTypesStr when this dialog is first
                // created. Later showDialog(DIALOG1) calls reuse the cached dialog with the same
                // list.
                dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.edit_hint_txt28)).setItems(driversLicenseTypesStr, new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                driversLicenseTypesID = driversLicenseTypesIDStr[which];
                                _mDriversLicenseTypesText.setText(driversLicenseTypesStr[which]);
                            }
                        }).show();
                break;
            case DIALOG2:


                // Picking a province stores its ID in cityID, switches cityType to "2" and
                // requests that province's cities. The province is only a step toward the city
                // pick.
                dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.edit_hint_txt28)).setItems(cityNameStr, new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                cityID = cityIDStr[which];
                                _mCityText.setText(cityNameStr[which]);
                                cityType = "2";
                                ProgressDialog("获取城市信息，请稍后···");
                                HttpImpl.getCityList(MyDrivingLicenseActivity.this, cityType, cityID);//获取城市信息

                            }
                        }).show();
                break;
            case DIALOG3:
                // Shows the city list. removeDialog after a pick discards this instance so the
                // next province's cities get a fresh dialog.
                dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.edit_hint_txt28)).setItems(cityNameStr, new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cityID = cityIDStr[which];
                                _mCityText.setText(cityNameStr[which]);
                                removeDialog(DIALOG3);
                            }
                        }).show();
                break;
            case DIALOG4:
                listener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // The picker's monthOfYear is zero-based, so +1 gives the calendar month;
                        // monthOfYear 0 becomes "1". compareDate returns true only when the picked
                        // day is after today, so future dates are rejected.
                        if (compareDate(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth,
                                calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH))) {
                            Toast.makeText(getApplicationContext(), MyDrivingLicenseActivity.this.getResources().getString(R.string.toast_txt6), Toast.LENGTH_LONG).show();
                            // Dropping the dialog on rejection makes the next tap rebuild it at
                            // today's date. An accepted pick keeps the dialog, which then reopens
                            // on the chosen date.
                            removeDialog(DIALOG4);
                        } else {
                            _mEvidenceBeginningDayText.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        }
                    }
                };
                dialog = new DatePickerDialog(this, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                break;
            case DIALOG5:
                listener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Same rule as DIALOG4: a date after today is refused with a toast, and
                        // anything up to and including today is written to the text.
                        if (compareDate(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth,
                                calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH))) {
                            Toast.makeText(getApplicationContext(), MyDrivingLicenseActivity.this.getResources().getString(R.string.toast_txt6), Toast.LENGTH_LONG).show();
                            removeDialog(DIALOG5);
                        } else {
                            _mStartDateText.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        }
                    }
                };
                dialog = new DatePickerDialog(this, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                break;
            case DIALOG6:
                dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.edit_hint_txt28)).setItems(expiryDateStr, new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Stores the 1-based period code; picking the first label gives
                                // expiryDateID 1.
                                expiryDateID = which + 1;
                                _mExpiryDateText.setText(expiryDateStr[which]);
                            }
                        }).show();
                break;
            case DIALOG7:
                listener = new DatePickerDialog.OnDateSetListener() {
                    @Override


                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // Stored in the field date as "year-month-day" without zero padding. The
                        // lenient yyyy-MM-dd parser in compareDate accepts it.
                        date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        // Accepted only if strictly after both other dates. If either of them is
                        // still empty, compareDate returns false and the pick is refused.
                        if (compareDate(date, _mEvidenceBeginningDayText.getText().toString().trim())
                                && compareDate(date, _mStartDateText.getText().toString().trim())) {
                            _mExpirationDateText.setText(date);
                        } else {
                            Toast.makeText(getApplicationContext(), MyDrivingLicenseActivity.this.getResources().getString(R.string.toast_txt31), Toast.LENGTH_LONG).show();
                        }
                    }
                };
                dialog = new DatePickerDialog(this, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                break;
            case DIALOG8:
                // DIALOG8 and DIALOG9 share one prompt layout and differ only in the drawable set
                // on the image.
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.dialog_prompt_layout, null);
                ((ImageView) layout.findViewById(R.id.dialog_image)).setBackgroundResource(R.drawable.dialog_prompt_icon4);
                dialog = new Dialog(this, R.style.myDialogTheme);
                dialog.setContentView(layout);
                break;
            case DIALOG9:

                inflater = getLayoutInflater();
                layout = inflater.inflate(R.layout.dialog_prompt_layout, null);
                ((ImageView) layout.findViewById(R.id.dialog_image)).setBackgroundResource(R.drawable.dialog_prompt_icon3);
                dialog = new Dialog(this, R.style.myDialogTheme);
                dialog.setContentView(layout);
                break;
        }

        return dialog;
    }

    /**
     * 获取数据加载动画
     *
     * @param string
     */
    private void ProgressDialog(String string) {
        // A new dialog is created on each call and replaces myDialog. Only the most recent spinner
        // is dismissed by the callbacks. Being cancelable lets the user close it before a reply
        // arrives.
        myDialog = new ProgressDialog(this);
        myDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);//环形的
        myDialog.setMessage(string);
        myDialog.setIndeterminate(false);
        myDialog.setCancelable(true);
        myDialog.show();
    }


    @Override
    public void onSuccess(ResultInfo result) {
        switch (result.cmd) {
            // For cmd 32, a successful reply triggers a settings request using the login user and
            // car GUIDs.
            case 32:

                if (result.code.equals("success")) {
                    Log.e("TAG", "STR =" + (String[]) result.object);
                    HttpImpl.getSettingsInfo(this, ResultLoginEntity.getInstance().getUser_guid(), ResultLoginEntity.getInstance().getCar_guid());
                }
                break;
            case 67:
                // For cmd 67, the spinner is closed first, then the dates are checked again
                // against the current field text before the reply is accepted.
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                if (compareDate(_mExpirationDateText.getText().toString().trim(), _mEvidenceBeginningDayText.getText().toString().trim())
                        && compareDate(_mExpirationDateText.getText().toString().trim(), _mStartDateText.getText().toString().trim())) {

                    if (result.code.equals("success")) {
                        // On success, the payload goes to ResultDao, a toast is shown and the
                        // screen closes. A non-success code just leaves the screen open with the
                        // fields locked.
                        ResultDao.setResultSetUp((String[]) result.object);
                        Toast.makeText(getApplicationContext(), MyDrivingLicenseActivity.this.getResources().getString(R.string.toast_txt9), Toast.LENGTH_LONG).show();
                        this.finish();
                    }
                } else {
                    // Setting isEditor to true before calling isEditor() makes that call take the
                    // "enter edit" branch. This re-enables the fields so the user can correct the
                    // dates.
                    isEditor = true;
                    isEditor();
                    Toast.makeText(getApplicationContext(), MyDrivingLicenseActivity.this.getResources().getString(R.string.toast_txt31), Toast.LENGTH_LONG).show();
                }

                break;
            case 68:
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                if (result.code.equals("success")) {
                    Log.e("TAG", "STR =" + (String[]) result.object);
                    ResultDao.setResultCity((String[]) result.object);

                    // Both arrays are sized from the same list and filled in one loop, so name i
                    // and ID i always describe the same entry.
                    cityIDStr = new String[IConfig.listCity.size()];
                    cityNameStr = new String[IConfig.listCity.size()];

                    for (int i = 0; i < IConfig.listCity.size(); i++) {
                        cityIDStr[i] = IConfig.listCity.get(i).getCityID();
                        cityNameStr[i] = IConfig.listCity.get(i).getCityName();
                    }
                    // cityType says which level was requested: "1" opens the province picker. "2"
                    // discards both cached list dialogs and rebuilds DIALOG3, so it shows the
                    // cities just loaded and not an earlier list.
                    if (cityType.equals("1")) {
                        showDialog(DIALOG2);
                    } else if (cityType.equals("2")) {
                        removeDialog(DIALOG2);
                        removeDialog(DIALOG3);
                        showDialog(DIALOG3);
                    }
                }
                break;
            case 69:
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                if (result.code.equals("success")) {
                    Log.e("TAG", "STR =" + (String[]) result.object);
                    ResultDao.setResultRivingType((String[]) result.object);

                    // cmd 69 fills the licence-type arrays in the same paired way, then opens
                    // DIALOG1, which reads them on first creation.
                    driversLicenseTypesIDStr = new String[IConfig.listRivingType.size()];
                    driversLicenseTypesStr = new String[IConfig.listRivingType.size()];

                    for (int i = 0; i < IConfig.listRivingType.size(); i++) {
                        driversLicenseTypesIDStr[i] = IConfig.listRivingType.get(i).getRivingTypeID();
                        driversLicenseTypesStr[i] = IConfig.listRivingType.get(i).getRivingTypeName();
                    }
                    showDialog(DIALOG1);

                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onFailed(ResultInfo result) {
        // Every failure closes the current spinner and shows the server's message text. The fields
        // keep their current enabled state.
        if (myDialog != null) {
            myDialog.dismiss();
        }
        Toast.makeText(getApplicationContext(), result.message, Toast.LENGTH_LONG).show();

    }

    /**
     * Returns true only when DATE1 is strictly later than DATE2. For example, "2-3-1" against
     * "2-3-1" gives false. Equal dates, an empty string or any parse error all give false, and the
     * exception is only printed.
     */
    public boolean compareDate(String DATE1, String DATE2) {
        boolean result = false;
        // A new formatter is made per call, and SimpleDateFormat is lenient by default.
        // Single-digit months and days such as "5" therefore parse as well as "05".
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                result = true;
            } else if (dt1.getTime() < dt2.getTime()) {
                result = false;
            } else {
                result = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The analytics session is paired: onResume here and onPause below must both be called,
        // for each activity, so visit time is recorded.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
