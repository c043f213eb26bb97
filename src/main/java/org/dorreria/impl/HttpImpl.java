/*
 * Builds and starts one server request per static method, each as a single-use anonymous subclass
 * of HttpImpl that overrides the hooks of HttpRequestDao. A call supplies an ordered parameter
 * list (getHttpInfoValuePairs), a per-operation command id (getCmd_Byte) and the shared
 * HTTP_SYSTEM_MAIN id (getCmdByte), then starts the request with onExecutor. Nothing is returned;
 * outcomes reach the caller only through the CallBackListener handed to the constructor. Each
 * subclass also narrows success: a reply whose code is not SUCCESS is rerouted to onFailed. Most
 * methods send the stored terminal id from getGuidHttpInfo in place of the guid they are given.
 */
package org.dorreria.impl;

import java.util.ArrayList;
import java.util.List;

import org.dorreria.common.RequestParameter;
import org.dorreria.config.HttpSocketCenter;
import org.dorreria.dao.HttpRequestDao;
import org.dorreria.info.ArchivesInfo;
import org.dorreria.info.HttpInfo;
import org.dorreria.info.InsuranceInfo;
import org.dorreria.info.LicenseInfo;
import org.dorreria.info.ResultInfo;
import org.dorreria.info.S4Info;
import org.dorreria.net.CallBackListener;

/**
 * Abstract, and every instance made in this class is an anonymous subclass created inside one of
 * its static methods. It declares no fields, so an instance holds only what its parent keeps plus
 * the final arguments its anonymous body captures, and it serves exactly one request.
 */
public abstract class HttpImpl extends HttpRequestDao {

    /**
     * Passes the listener to HttpRequestDao unchanged. No method here reads the listener directly,
     * so results reach it only through the parent's handling of onSuccess and onFailed.
     */
    public HttpImpl(CallBackListener callBackListener) {
        super(callBackListener);
    }

    /**
     * No session or terminal id is sent: all eight values come from the arguments, in the order
     * name, password, appnumber, permission, pushId, systemType, imei, entId. The parameters are
     * final so the anonymous class below can read them.
     */
    public static void getLogin(CallBackListener callBackListener, final String name, final String password, final String appnumber,
                                final String permission, final String pushId, final String systemType, final String imei, final String entId) {
        // The subclass is built and started in a single expression and is never stored or
        // returned, so the caller has no handle to it; a second call creates a second, independent
        // request.
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                // Each entry is built from a value alone, with no key given at this call site, so
                // the order of these adds decides which value takes which position. Inserting or
                // reordering a line shifts every value after it.
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(HttpSocketCenter.getHttpInfo(name));
                // Only the password goes through the two-argument overload with true. Every method
                // in this class that sends a password uses that overload, while the plain
                // getHttpInfo is used for ordinary values.
                listHttp.add(HttpSocketCenter.getHttpInfo(password, true));
                listHttp.add(HttpSocketCenter.getHttpInfo(appnumber));
                listHttp.add(HttpSocketCenter.getHttpInfo(permission));
                listHttp.add(HttpSocketCenter.getHttpInfo(pushId));
                listHttp.add(HttpSocketCenter.getHttpInfo(systemType));
                listHttp.add(HttpSocketCenter.getHttpInfo(imei));
                listHttp.add(HttpSocketCenter.getHttpInfo(entId));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                // getCmd_Byte names the operation and getCmdByte names HTTP_SYSTEM_MAIN. Every
                // POST request in this class uses that same second id, so the first one is what
                // tells the requests apart.
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_USER_LOGIN);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                // A reply can arrive through onSuccess and still carry a non-SUCCESS code. This
                // check reroutes such a reply to onFailed, so the listener treats it as a failure.
                // result.code is dereferenced, so a reply with a null code throws here instead of
                // reaching either callback.
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * Sends the stored terminal id first and then the old and new passwords, both through the
     * flagged overload. The guid argument does not change the request, because getGuidHttpInfo
     * ignores it.
     */
    public static void getPasswordEdit(CallBackListener callBackListener, final String guid, final String oldPassword, final String newPassword) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                // The first entry is the value of RequestParameter.TERMINALID, not guid. Callers
                // that pass an empty or stale guid still send whatever terminal id is stored.
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(oldPassword, true));
                listHttp.add(HttpSocketCenter.getHttpInfo(newPassword, true));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                // The command id here is distinct from HTTP_CENTER_USER_PASSWORD_SECURITY, which
                // getPasswordSecurity uses with the name it is given rather than the terminal id.
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_USER_PASSWORD_EDIT);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                // Identical to the check in getLogin. Only a reply whose code string equals
                // SUCCESS reaches super.onSuccess; every other code, including an empty string,
                // goes to super.onFailed.
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * Three values are sent with no terminal id: phone and code through the plain getHttpInfo, and
     * appName through getHttpInfoASCII with true.
     */
    public static void getRegisteredCode(CallBackListener callBackListener, final String phone, final String code, final String appName) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(HttpSocketCenter.getHttpInfo(phone));
                listHttp.add(HttpSocketCenter.getHttpInfo(code));
                // getHttpInfoASCII with true is the variant this class uses for appName and for
                // names, plate numbers, addresses, insurance text and feedback content. Phone
                // numbers, ids, dates and flags use the plain getHttpInfo.
                listHttp.add(HttpSocketCenter.getHttpInfoASCII(appName, true));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_USER_REGISTERED_CODE);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * Six values are sent with no terminal id. The list order differs from the signature: password
     * comes before phone.
     */
    public static void getRegistered(CallBackListener callBackListener, final String name, final String phone, final String password, final String appid, final String entid, final String sysType) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(HttpSocketCenter.getHttpInfo(name));
                // password is added second, ahead of phone, though phone precedes it in the
                // parameter list. Callers pass arguments in signature order, but anyone editing
                // this list must keep this order or the two values swap positions.
                listHttp.add(HttpSocketCenter.getHttpInfo(password, true));
                listHttp.add(HttpSocketCenter.getHttpInfo(phone));
                listHttp.add(HttpSocketCenter.getHttpInfo(appid));
                listHttp.add(HttpSocketCenter.getHttpInfo(entid));
                listHttp.add(HttpSocketCenter.getHttpInfo(sysType));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                // This is the account-creation command, separate from
                // HTTP_CENTER_USER_REGISTERED_CODE sent by getRegisteredCode and from
                // HTTP_CENTER_CAR_REGISTERED sent by getCarRegistered.
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_USER_REGISTERED);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * Sends the account id it is given as is (not through getGuidHttpInfo). Old and new
     * passwords are both sent with the flagged overload.
     */
    public static void getPasswordSecurity(CallBackListener callBackListener, final String name, final String oldPassword, final String newPassword) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                // name is wrapped with the plain getHttpInfo, while both passwords use the flagged
                // overload. The list holds three entries in the order name, old, new.
                listHttp.add(HttpSocketCenter.getHttpInfo(name));
                listHttp.add(HttpSocketCenter.getHttpInfo(oldPassword, true));
                listHttp.add(HttpSocketCenter.getHttpInfo(newPassword, true));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                // Uses a different command from getPasswordEdit, although both send an identifier
                // followed by two flagged passwords.
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_USER_PASSWORD_SECURITY);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * Sends the terminal id and then avatar. No conversion of avatar is done here; the string is
     * passed straight to getHttpInfo, so any preparation of image data must happen before this
     * call.
     */
    public static void getAvatarUpload(CallBackListener callBackListener, final String guid, final String avatar) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                // As in most methods here, guid is handed to getGuidHttpInfo, so the value sent is
                // the stored terminal id, not the argument.
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(avatar));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_USER_AVATAR);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * Sends a one-element list. Because getGuidHttpInfo ignores its argument, two calls with
     * different guid values, for example "a" and "b", build identical parameter lists and differ
     * only in when they run.
     */
    public static void getLicenseInfo(CallBackListener callBackListener, final String guid) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                // This command reads license data; getLicenseEdit and getLicenseEntry send the
                // writing commands with a LicenseInfo payload.
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_USER_LICENSE_INFO);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * Two values: the terminal id, then carID. A car id therefore has to be passed explicitly,
     * while the user side is taken from stored state.
     */
    public static void getDefaultCar(CallBackListener callBackListener, final String guid, final String carID) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(carID));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                // The command alone marks this as a default-car request; the list has the same
                // shape as the one in getDeleteCar, getCarDeftails and several select methods.
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_CAR_DEFAULT);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * licenseInfo must be non-null. The anonymous class keeps the reference and reads its fields
     * only when getHttpInfoValuePairs runs, so changes the caller makes to the object before that
     * hook is called are the ones sent.
     */
    public static void getLicenseEdit(CallBackListener callBackListener, final String guid, final LicenseInfo licenseInfo) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                // The order here is name, start date, type, registered date, end period, end date.
                // getLicenseEntry sends name through getHttpInfoASCII, moves type ahead of start
                // date and adds city, so the two lists are not interchangeable.
                listHttp.add(HttpSocketCenter.getHttpInfo(licenseInfo.licenseName));
                listHttp.add(HttpSocketCenter.getHttpInfo(licenseInfo.licenseStartDate));
                listHttp.add(HttpSocketCenter.getHttpInfo(licenseInfo.licenseType));
                listHttp.add(HttpSocketCenter.getHttpInfo(licenseInfo.licenseRegisteredDate));
                listHttp.add(HttpSocketCenter.getHttpInfo(licenseInfo.licenseEndPeriod));
                listHttp.add(HttpSocketCenter.getHttpInfo(licenseInfo.licenseEndDate));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                // Pairs with getLicenseEntry below: same LicenseInfo source, different command id
                // and different field set.
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_USER_EDIT_LICENSE_EDIT);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * Seven LicenseInfo values follow the terminal id. licenseInfo must be non-null, since each
     * field is dereferenced when the list is built.
     */
    public static void getLicenseEntry(CallBackListener callBackListener, final String guid, final LicenseInfo licenseInfo) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                // licenseName goes through getHttpInfoASCII here, whereas getLicenseEdit sends the
                // same field with the plain getHttpInfo.
                listHttp.add(HttpSocketCenter.getHttpInfoASCII(licenseInfo.licenseName, true));
                listHttp.add(HttpSocketCenter.getHttpInfo(licenseInfo.licenseType));
                // city is sent only by this method; the edit variant has no city slot, so all
                // later fields sit one position further along than their counterparts there.
                listHttp.add(HttpSocketCenter.getHttpInfo(licenseInfo.city));
                listHttp.add(HttpSocketCenter.getHttpInfo(licenseInfo.licenseStartDate));
                listHttp.add(HttpSocketCenter.getHttpInfo(licenseInfo.licenseRegisteredDate));
                listHttp.add(HttpSocketCenter.getHttpInfo(licenseInfo.licenseEndPeriod));
                listHttp.add(HttpSocketCenter.getHttpInfo(licenseInfo.licenseEndDate));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_USER_LICENSE_ENTRY);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * Sends only the terminal id. The guid argument has no effect on what is sent.
     */
    public static void getUserOwner(CallBackListener callBackListener, final String guid) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_USER_OWNER);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * The owner name goes through getHttpInfoASCII with true; ownerSex and birthday are plain
     * values. No format check is done on birthday here; the string is sent as given.
     */
    public static void getCarOwnerInfoEdit(CallBackListener callBackListener, final String guid, final String ownerName, final String ownerSex, final String birthday) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                // Of the three owner fields, only the name uses the ASCII variant, in line with
                // the other name fields in this class.
                listHttp.add(HttpSocketCenter.getHttpInfoASCII(ownerName, true));
                listHttp.add(HttpSocketCenter.getHttpInfo(ownerSex));
                listHttp.add(HttpSocketCenter.getHttpInfo(birthday));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_CAR_OWNER_INFO_EDIT);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * oldphone is added before newphone. Both are plain Strings, so arguments passed in the wrong
     * order compile and are sent swapped without any error here.
     */
    public static void getCarOwnerPhoneEdit(CallBackListener callBackListener, final String guid, final String oldphone, final String newphone) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(oldphone));
                listHttp.add(HttpSocketCenter.getHttpInfo(newphone));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                // One command for the phone change; the server tells old from new only by position
                // in the list.
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_CAR_OWNER_PHONE);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * Sends only the terminal id, so the request is the same for any arguments given.
     */
    public static void getCarOwnerHistory(CallBackListener callBackListener, final String guid, final String password) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                // The list holds one entry, the stored terminal id, whatever arguments are passed.
                listHttp.add(getGuidHttpInfo(guid));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_CAR_OWNER_HISTORY);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * One-entry request carrying the stored terminal id.
     */
    public static void getLogout(CallBackListener callBackListener, final String guid) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                // The command alone distinguishes this from getUserOwner, getUpdateUserLogin and
                // the other single-id requests, whose lists are identical.
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_USER_LOGOUT);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * Same single-entry list as getLogout, under a different command id.
     */
    public static void getUpdateUserLogin(CallBackListener callBackListener, final String guid) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_USER_UPDATE_USER_LOGIN);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * guid is wrapped directly with getHttpInfo instead of going through getGuidHttpInfo, so the
     * caller's value is what is sent. The stored terminal id is not used in this request.
     */
    public static void getCarRegistered(CallBackListener callBackListener, final String guid, final String carTye, final String carNumber, final String frame, final String engine) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                // Sends guid itself. If guid is null or empty, the request goes out with that
                // value, with no fallback to the stored id.
                listHttp.add(HttpSocketCenter.getHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(carTye));
                // carNumber uses the ASCII variant. carTye, frame and engine are plain values,
                // added between and after it in the order shown.
                listHttp.add(HttpSocketCenter.getHttpInfoASCII(carNumber, true));
                listHttp.add(HttpSocketCenter.getHttpInfo(frame));
                listHttp.add(HttpSocketCenter.getHttpInfo(engine));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_CAR_REGISTERED);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    // 查询车详细信息
    public static void getCarDeftails(CallBackListener callBackListener, final String guid, final String carId) {
        // Same construction as the other car queries: the terminal id, then the car id, under the
        // car-details command.
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                // The car being queried is identified only by carId; the user side comes from
                // stored state.
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(carId));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_CAR_DETAILS);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * insuranceInfo must be non-null. Its nine fields are read when the list is built, after the
     * terminal id and carId, giving eleven entries in all.
     */
    public static void getCarInsuranceEntry(CallBackListener callBackListener, final String guid, final String carId,
                                            final InsuranceInfo insuranceInfo) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(carId));
                // insuranceId comes first among the policy fields. How the server treats an empty
                // id, for example as a new record rather than an update, is not decided here; the
                // value is passed through unchanged.
                listHttp.add(HttpSocketCenter.getHttpInfo(insuranceInfo.insuranceId));
                listHttp.add(HttpSocketCenter.getHttpInfo(insuranceInfo.insuranceNumber));
                listHttp.add(HttpSocketCenter.getHttpInfo(insuranceInfo.insuranceTechnology));
                listHttp.add(HttpSocketCenter.getHttpInfo(insuranceInfo.insuranceName));
                // insurancePeople and insuranceContent are the two policy fields sent through
                // getHttpInfoASCII; the ids, number, technology, name, dates and phone use the
                // plain wrapper.
                listHttp.add(HttpSocketCenter.getHttpInfoASCII(insuranceInfo.insurancePeople, true));
                listHttp.add(HttpSocketCenter.getHttpInfo(insuranceInfo.insuranceStartDate));
                listHttp.add(HttpSocketCenter.getHttpInfo(insuranceInfo.insuranceEndDate));
                listHttp.add(HttpSocketCenter.getHttpInfoASCII(insuranceInfo.insuranceContent, true));
                listHttp.add(HttpSocketCenter.getHttpInfo(insuranceInfo.insurancePhone));

                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_CAR_INSURANCE_ENTRY);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    // 查询保险
    public static void getCarInsuranceEntrySelect(CallBackListener callBackListener, final String guid, final String carId) {
        // Reads back insurance for one car with the same two-entry list the other car queries use.
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(carId));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                // Only this command id separates the request from getCarOilpriceSelect,
                // getCarLocationSelect and the other terminal-id-plus-carId queries.
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_CAR_INSURANCE_SELECT);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    // 添加修改油价
    public static void getCarOilprice(CallBackListener callBackListener, final String guid, final String carId, final String oilpricePrice, final String carNumber, final String olpeiceId) {
        // Five entries: terminal id, carId, oilpricePrice, carNumber and olpeiceId, in that order.
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(carId));
                listHttp.add(HttpSocketCenter.getHttpInfo(oilpricePrice));
                // carNumber is sent through the ASCII variant, matching how plate numbers are sent
                // in getCarRegistered and getCarArchivesEdit.
                listHttp.add(HttpSocketCenter.getHttpInfoASCII(carNumber, true));
                listHttp.add(HttpSocketCenter.getHttpInfo(olpeiceId));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                // Pairs with HTTP_CENTER_CAR_OILPRICE_SELECT in getCarOilpriceSelect, which reads
                // back what this one writes and sends only the first two of these values.
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_CAR_OILPRICE);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    // 查询油价
    public static void getCarOilpriceSelect(CallBackListener callBackListener, final String guid, final String carId) {
        // Two-entry query; the list matches the first two entries of getCarOilprice.
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(carId));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_CAR_OILPRICE_SELECT);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    // 查询车辆位置
    public static void getCarLocationSelect(CallBackListener callBackListener, final String guid, final String carId) {
        // Two-entry query under the location command.
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(carId));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                // No coordinates or time range are sent; the request names only the car, so the
                // server decides which location to return.
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_CAR_LOCATION_SELECT);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    // 查询车辆档案
    public static void getCarArchivesSelect(CallBackListener callBackListener, final String guid, final String carId) {
        // Two-entry query under the archives-select command.
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                // Holding the result in a local before adding it has the same effect as the inline
                // form used elsewhere.
                HttpInfo httpInfo = getGuidHttpInfo(guid);
                listHttp.add(httpInfo);
                listHttp.add(HttpSocketCenter.getHttpInfo(carId));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_CAR_ARCHIVES_SELECT);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    // 修改车辆档案
    public static void getCarArchivesEdit(CallBackListener callBackListener, final String guid, final String carId, final ArchivesInfo archivesInfo) {
        // archivesInfo must be non-null. carId is a separate argument and is not read from
        // archivesInfo, so the caller must keep the two consistent.
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(carId));
                // carNumber goes through the ASCII variant; the type, frame, engine, registration
                // date and next inspection follow as plain values in that fixed order.
                listHttp.add(HttpSocketCenter.getHttpInfoASCII(archivesInfo.carNumber, true));
                listHttp.add(HttpSocketCenter.getHttpInfo(archivesInfo.carType));
                listHttp.add(HttpSocketCenter.getHttpInfo(archivesInfo.carFrame));
                listHttp.add(HttpSocketCenter.getHttpInfo(archivesInfo.carEngine));
                listHttp.add(HttpSocketCenter.getHttpInfo(archivesInfo.carRegistrationDate));
                listHttp.add(HttpSocketCenter.getHttpInfo(archivesInfo.carNextInspection));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                // The write command. Its read counterpart, HTTP_CENTER_CAR_ARCHIVES_SELECT, is
                // used by getCarArchivesSelect.
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_CAR_ARCHIVES);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    // 增加车设防时间
    public static void getCarDefense(CallBackListener callBackListener, final String guid, final String carId, final String isDefense, final String isDefenseOff, final String startDate, final String endDate) {
        // Six entries: terminal id, carId, isDefense, isDefenseOff, startDate, endDate. The flags
        // and dates are Strings passed through unchanged, with no check here that startDate
        // precedes endDate.
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(carId));
                // The two flags are separate positions. Swapping isDefense and isDefenseOff at a
                // call site compiles and sends them exchanged.
                listHttp.add(HttpSocketCenter.getHttpInfo(isDefense));
                listHttp.add(HttpSocketCenter.getHttpInfo(isDefenseOff));
                listHttp.add(HttpSocketCenter.getHttpInfo(startDate));
                listHttp.add(HttpSocketCenter.getHttpInfo(endDate));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_CAR_DEFENSE);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    // 增加车隐私时间
    public static void getCarPricacySettings(CallBackListener callBackListener, final String guid, final String carId, final String isPricacySettingsOff) {
        // Three entries: terminal id, carId and isPricacySettingsOff.
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(carId));
                listHttp.add(HttpSocketCenter.getHttpInfo(isPricacySettingsOff));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                // Pairs with HTTP_CENTER_CAR_PRICACY_SETTINGS_SELECT in
                // getCarPricacySettingsSelect, which sends only the first two entries.
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_CAR_PRICACY_SETTINGS);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * Five entries: terminal id, carId, then the three flags in the order isEngineOff,
     * isRiskDriveOff, isDefenseOff.
     */
    public static void getCarCloudDetectionSettings(CallBackListener callBackListener, final String guid, final String carId, final String isEngineOff, final String isRiskDriveOff, final String isDefenseOff) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(carId));
                // The three flags share one type and one wrapper, so their order here is what
                // tells them apart.
                listHttp.add(HttpSocketCenter.getHttpInfo(isEngineOff));
                listHttp.add(HttpSocketCenter.getHttpInfo(isRiskDriveOff));
                listHttp.add(HttpSocketCenter.getHttpInfo(isDefenseOff));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                // Pairs with the _SELECT command in getCarCloudDetectionSettingsSelect.
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_CAR_SECURITY_CLOUD_DETECTION_SETTINGS);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    // 查询车设防时间
    public static void getCarDefenseSelect(CallBackListener callBackListener, final String guid, final String carId) {
        // Read counterpart of getCarDefense; it sends no flags or dates.
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(carId));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                // The defense read command; the write side is HTTP_CENTER_CAR_DEFENSE.
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_CAR_DEFENSE_SELECT);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    // 查询车隐私设置
    public static void getCarPricacySettingsSelect(CallBackListener callBackListener, final String guid, final String carId) {
        // Two-entry query reading the setting written by getCarPricacySettings.
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(carId));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_CAR_PRICACY_SETTINGS_SELECT);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    // 查询云检设置
    public static void getCarCloudDetectionSettingsSelect(CallBackListener callBackListener, final String guid, final String carId) {
        // Two-entry query reading the three flags written by getCarCloudDetectionSettings.
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(carId));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_CAR_SECURITY_CLOUD_DETECTION_SETTINGS_SELECT);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    // 品牌,车系查询
    public static void getCarTypeGet(CallBackListener callBackListener, final String typeId, final String type) {
        // Sends no terminal id: only type, plus typeId when one is given.
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                // An empty or null typeId drops the second entry. Example: type "1" with typeId
                // null sends ["1"]; type "2" with typeId "35" sends ["2", "35"]. length() is never
                // negative, so the <= 0 test amounts to an empty-string check. type is added first
                // in both branches.
                if (typeId == null || typeId.length() <= 0) {
                    listHttp.add(HttpSocketCenter.getHttpInfo(type));
                } else {
                    listHttp.add(HttpSocketCenter.getHttpInfo(type));
                    listHttp.add(HttpSocketCenter.getHttpInfo(typeId));
                }
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                // One command serves both the single-value and two-value forms; the server sees
                // the difference only through the list length.
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_CAR_TYPE_GET);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    // 我的车
    public static void getCarMy(CallBackListener callBackListener, final String guid) {
        // Single-entry request with the stored terminal id; no car id is needed to list the user's
        // cars.
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_CAR_MY);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    // 车相关设置-查询
    public static void getSettingsInfo(CallBackListener callBackListener, final String guid, final String carId) {
        // Two-entry query under HTTP_CENTER_GET_SETTINGS_INFO.
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(carId));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_GET_SETTINGS_INFO);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    // 省市区选择
    public static void getCityList(CallBackListener callBackListener, final String cityType, final String cityTypeId) {
        // No terminal id is sent. Unlike getCarTypeGet, both values are always added, so a null or
        // empty cityTypeId is still sent in the second position.
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                // cityType comes before cityTypeId; the two are plain values passed through
                // unchanged.
                listHttp.add(HttpSocketCenter.getHttpInfo(cityType));
                listHttp.add(HttpSocketCenter.getHttpInfo(cityTypeId));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_GET_CITY_LIST);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    // 驾驶性格分析
    public static void getRivingType(CallBackListener callBackListener, final String guid) {
        // Single-entry request with the stored terminal id; no car id is sent, so the analysis is
        // requested for the user side only.
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_GET_RIVING_TYPE);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);

    }

    // 保险公司下拉选
    public static void getInsuranceCo(CallBackListener callBackListener, final String guid) {
        // Single-entry request with the stored terminal id.
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_GET_INSURANCE_CO);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    // 保险列表
    public static void getInsuranceList(CallBackListener callBackListener, final String id) {
        // Sends only id, with no terminal id. The request is built from that one value.
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                // id is the only value sent, so a null or empty id is sent as is, with nothing
                // else to identify the caller.
                listHttp.add(HttpSocketCenter.getHttpInfo(id));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_GET_INSURANCE_TYPE_LIST);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    // 删除保险
    public static void getInsuranceDelete(CallBackListener callBackListener, final String id) {
        // The list has the same shape as in getInsuranceList; only
        // HTTP_CENTER_GET_INSURANCE_DELETE below makes this a delete.
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(HttpSocketCenter.getHttpInfo(id));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_GET_INSURANCE_DELETE);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    // 设备注册
    public static void getEquipmentRegistered(CallBackListener callBackListener, final String guid, final String carId,
                                              final String equipmentId) {
        // guid is sent directly rather than through getGuidHttpInfo, followed by carId and
        // equipmentId.
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                // The caller's guid is what is sent here, whereas most car requests substitute the
                // stored terminal id.
                listHttp.add(HttpSocketCenter.getHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(carId));
                listHttp.add(HttpSocketCenter.getHttpInfo(equipmentId));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_EQUIPMENT_REGISTERED);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * Five entries: terminal id, carID, startDate, number, page. number and page are Strings, so
     * paging values are formatted by the caller.
     */
    public static void getTripResult(CallBackListener callBackListener, final String guid, final String carID, final String startDate, final String number,
                                     final String page) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(carID));
                listHttp.add(HttpSocketCenter.getHttpInfo(startDate));
                // number precedes page. getPreferentialImmediatelyGrab and
                // getPreferentialRecording use the same size-then-page order with pageSize.
                listHttp.add(HttpSocketCenter.getHttpInfo(number));
                listHttp.add(HttpSocketCenter.getHttpInfo(page));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_TRIP_RESULT);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * Three entries: terminal id, carID and tripID.
     */
    public static void getGPSResult(CallBackListener callBackListener, final String guid, final String carID, final String tripID) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(carID));
                listHttp.add(HttpSocketCenter.getHttpInfo(tripID));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                // Same list as getGPSDelete; only the command differs, so passing the wrong
                // command id would turn a read into a delete.
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_GPS_RESULT);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * Identical list to getGPSResult, sent under the delete command.
     */
    public static void getGPSDelete(CallBackListener callBackListener, final String guid, final String carID, final String tripID) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(carID));
                listHttp.add(HttpSocketCenter.getHttpInfo(tripID));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                // The delete command; it is not tied to getGPSResult by anything except the shared
                // argument shape.
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_TRIP_GPS_DELETE);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * Sends the terminal id and carID, followed by a fixed value.
     */
    public static void getCarMedical(CallBackListener callBackListener, final String guid, final String carID) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(carID));
                // The third entry is the literal "1" on every call; callers cannot change it.
                listHttp.add(HttpSocketCenter.getHttpInfo("1"));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_CAR_MEDICAL);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * Two entries: the terminal id and content through getHttpInfoASCII with true. No length check
     * is done here.
     */
    public static void getSettingsUserFeedback(CallBackListener callBackListener, final String guid, final String content) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfoASCII(content, true));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_SETTINGS_USER_FEEDBACK);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * Two-entry query reading what getSettings4SInfoUpdate writes.
     */
    public static void getSettings4SInfoSelect(CallBackListener callBackListener, final String guid, final String carID) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(carID));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_SETTINGS_4S_SELECT_INFO);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * s4Info must be non-null. After the terminal id and carID, five S4Info fields follow, making
     * seven entries.
     */
    public static void getSettings4SInfoUpdate(CallBackListener callBackListener, final String guid, final String carID, final S4Info s4Info) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(carID));
                // Name, address and sales name go through the ASCII variant; the two phone fields,
                // s4Phone and s4Salesphone, are plain and sit between and after them.
                listHttp.add(HttpSocketCenter.getHttpInfoASCII(s4Info.s4Name, true));
                listHttp.add(HttpSocketCenter.getHttpInfo(s4Info.s4Phone));
                listHttp.add(HttpSocketCenter.getHttpInfoASCII(s4Info.s4Address, true));
                listHttp.add(HttpSocketCenter.getHttpInfoASCII(s4Info.s4SalesName, true));
                listHttp.add(HttpSocketCenter.getHttpInfo(s4Info.s4Salesphone));

                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_SETTINGS_4S_UPDATE_INFO);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * Three entries: terminal id, carID and type. type is passed through unchanged, with no check
     * of its value here.
     */
    public static void getSetNightPreventSet(CallBackListener callBackListener, final String guid, final String carID, final String type) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(carID));
                listHttp.add(HttpSocketCenter.getHttpInfo(type));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_NIGHTPREVENTSET);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * Two-entry query under HTTP_CENTER_MAINTENANCE_REMINDER.
     */
    public static void getMaintenanceReminder(CallBackListener callBackListener, final String guid, final String carID) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(carID));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_MAINTENANCE_REMINDER);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * Three entries, with cmNumber last. It is a String, so any numeric format is left to the
     * caller.
     */
    public static void getMileageCalibration(CallBackListener callBackListener, final String guid, final String carID, final String cmNumber) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(carID));
                listHttp.add(HttpSocketCenter.getHttpInfo(cmNumber));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_MILEAGE_CALIBRATION);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * No terminal id is sent: phoneNumber then frameNumber, both plain.
     */
    public static void getFindPassword(CallBackListener callBackListener, final String phoneNumber, final String frameNumber) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(HttpSocketCenter.getHttpInfo(phoneNumber));
                listHttp.add(HttpSocketCenter.getHttpInfo(frameNumber));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                // This command sends no password. getResetPassword is the one that sends the new
                // password.
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_FIND_PASSWORD);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * guid is sent directly with the plain wrapper, then newPassword through the flagged overload.
     */
    public static void getResetPassword(CallBackListener callBackListener, final String guid, final String newPassword) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                // The caller's guid is used here, not the stored terminal id, so this request
                // still identifies the account by the passed value when the stored id is absent or
                // differs.
                listHttp.add(HttpSocketCenter.getHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(newPassword, true));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_RESET_PASSWORD);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * Two-entry request with the stored terminal id and carID.
     */
    public static void getUnboundIMEI(CallBackListener callBackListener, final String guid, final String carID) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(carID));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_UNBOUND_IMEI);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * guid is sent directly, as in getEquipmentRegistered and getCarRegistered, then carID.
     */
    public static void getTrialEquipment(CallBackListener callBackListener, final String guid, final String carID) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                // The caller's guid value is sent; getGuidHttpInfo is not used in this request.
                listHttp.add(HttpSocketCenter.getHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(carID));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_TRIAL_EQUIPMENT);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * Three entries: terminal id, pageSize, page. No car id is sent.
     */
    public static void getPreferentialImmediatelyGrab(CallBackListener callBackListener, final String guid, final String pageSize, final String page) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                // pageSize precedes page. Exchanging the two arguments compiles and sends them
                // swapped, which changes the paging silently.
                listHttp.add(HttpSocketCenter.getHttpInfo(pageSize));
                listHttp.add(HttpSocketCenter.getHttpInfo(page));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_PREFERENTIAL_IMMEDIATELY_GRAB);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * Two entries: the terminal id and discountID.
     */
    public static void getImmediatelyGrab(CallBackListener callBackListener, final String guid, final String discountID) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(discountID));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_IMMEDIATELY_GRAB);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * Same list shape as getPreferentialImmediatelyGrab; only the command differs.
     */
    public static void getPreferentialRecording(CallBackListener callBackListener, final String guid, final String pageSize, final String page) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(pageSize));
                listHttp.add(HttpSocketCenter.getHttpInfo(page));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_PREFERENTIAL_RECORDING);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * Three entries: terminal id, carId and date, with no format check on date here.
     */
    public static void getBigDipperTrajectory(CallBackListener callBackListener, final String guid, final String carId, final String date) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(carId));
                listHttp.add(HttpSocketCenter.getHttpInfo(date));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_BIG_DIPPER_TRAJECTORY);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * Two-entry request; the command id alone marks it as a delete.
     */
    public static void getDeleteCar(CallBackListener callBackListener, final String guid, final String carId) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(carId));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_DELETE_CAR);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);
    }

    /**
     * This is the only request here that uses METHOD_YOU rather than METHOD_POST, and the only one
     * whose hooks return null. Any request content must come from the parent's handling of
     * METHOD_YOU, since these hooks provide none.
     */
    public static void getCityYouhao(CallBackListener callBackListener) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                // Returns null rather than an empty list, so no parameter list is offered for this
                // request.
                return null;
            }

            @Override
            public byte[] getCmd_Byte() {
                // No operation command id is given for this request.
                return null;
            }

            @Override
            public byte[] getCmdByte() {
                // Also null; this request does not use HTTP_SYSTEM_MAIN, unlike all the POST
                // requests.
                return null;
            }

            @Override
            public void onSuccess(ResultInfo result) {
                // The SUCCESS check still applies, so a METHOD_YOU reply is judged by the same
                // code field as the POST replies.
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_YOU);

    }

    /**
     * Two-entry request under HTTP_CENTER_CARADDRES_RESULT, the same list shape as
     * getCarLocationSelect.
     */
    public static void getCarAddres(CallBackListener callBackListener, final String guid, final String carId) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                listHttp.add(HttpSocketCenter.getHttpInfo(carId));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_CARADDRES_RESULT);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);

    }

    /**
     * Two entries: terminal id and selectTime, passed through unchanged.
     */
    public static void getMessageCenterLists(CallBackListener callBackListener, final String guid, final String selectTime) {
        new HttpImpl(callBackListener) {

            @Override
            public List<HttpInfo> getHttpInfoValuePairs() {
                List<HttpInfo> listHttp = new ArrayList<HttpInfo>();
                listHttp.add(getGuidHttpInfo(guid));
                // selectTime is a String; its format is fixed by the caller, and an empty value is
                // still added as the second entry.
                listHttp.add(HttpSocketCenter.getHttpInfo(selectTime));
                return listHttp;
            }

            @Override
            public byte[] getCmd_Byte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_CENTER_MESSAGE_CENTER_LISTS);
            }

            @Override
            public byte[] getCmdByte() {
                return HttpSocketCenter.getHttpCmd(HttpSocketCenter.HttpNetId.HTTP_SYSTEM_MAIN);
            }

            @Override
            public void onSuccess(ResultInfo result) {
                if (result.code.equals(SUCCESS)) {
                    super.onSuccess(result);
                } else {
                    super.onFailed(result);
                }
            }
        }.onExecutor(METHOD_POST);

    }

    // The guid argument is not used; the stored terminal id is sent instead.
    public static HttpInfo getGuidHttpInfo(String guid) {
        // getValue() is called on each invocation rather than cached, so if the stored value
        // changes between two requests, each one sends whatever is current when its list is built.
        // Being public and static, the method can also be called outside the anonymous subclasses.
        return HttpSocketCenter.getHttpInfo(RequestParameter.TERMINALID.getValue());
    }

}
