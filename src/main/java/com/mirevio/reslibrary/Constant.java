/*
 * Holds app-wide constants and a few shared mutable fields: folder suffixes, int codes, error
 * texts, screen size, the current location, a list of selected paths, and the server endpoint
 * strings. Most endpoints are built from the base addresses in BuildConfig through three prefixes:
 * versionUrl and publicUrl on BASE_URL, and imgBaseUrl on BASE_UPLOAD_URL. A few addresses are
 * written out in full. Since BuildConfig's fields are literal constants, every final String here
 * built from them and from literals is a compile-time constant, so javac inlines its value into
 * each class that reads it.
 */
package com.mirevio.reslibrary;

import android.location.Location;

import com.galsalix.common.manager.BaseConstant;

import java.util.ArrayList;

/**
 * 静态常量
 */
public class Constant extends BaseConstant {

    /**
     * Written out in full rather than built from BuildConfig, so it keeps this host and port
     * whatever base address the build type sets.
     */
    public final static String NETWORK = "http://downloads.fieldrecords.example:8080/lifenoteapp/download/index.php";

    /**
     * SETTING and BANNER are distinct codes, 1002 and 1003, so a caller comparing against them can
     * tell the two apart; a new code should not reuse either value.
     */
    public final static int SETTING = 1002;

    public final static int BANNER = 1003;

    /**
     * The folder names start with a slash so they can be appended straight to a parent directory
     * path, e.g. a root path plus FolderPicture ends in /Picture. They are not final, so an
     * assignment anywhere changes them for every reader.
     */
    public static String FolderPicture = "/Picture";

    public static String FolderVedio = "/Vedio";

    public static String FolderVoice = "/Voice";

    public static String appName = "MVPFrame";

    public static int ERRORCODE = -1;

    /**
     * MESSSAGE reads "network error", MESSSAGENET "no network" and MESSSAGEJSON "data parsing
     * error". Like ERRORCODE, none of them is final, so any assignment changes them for the whole
     * process.
     */
    public static String MESSSAGE = "网络错误";

    public static String MESSSAGENET = "无网络";

    public static String MESSSAGEJSON = "数据解析错误";

    /**
     * widthScreen and heightScreen have no initializer, so they read 0 until some code assigns
     * them; an int division by either before then throws ArithmeticException.
     */
    public static int widthScreen;

    public static int heightScreen;

    /**
     * Starts as null and stays null until assigned, so readers have to handle the case where no
     * location has been stored yet.
     */
    public static Location location;

    public final static int ADD_EDIT_RECORD_PICS = 3;

    /**
     * One list is shared by the whole process: entries added by one caller stay visible to every
     * other until removed. ArrayList is not synchronized, so use from more than one thread needs
     * outside locking.
     */
    public static ArrayList<String> selectPath = new ArrayList<>();

    /**
     * Fixed address ending in a slash, so a file name is appended directly to form the image
     * address.
     */
    public final static String FIND_IMG = "http://203.0.113.10:8080/userfiles/upload/small/";

    public final static String PRIVACY_URL = "https://api.fieldrecords.example/lifenoteapp/web/basics.html";

    /**
     * The query string type=1 is already part of the constant, so callers use it as is.
     */
    public final static String ABOUT_URL = "https://api.fieldrecords.example/lifenoteapp/web/aboutus_new.php?type=1";

    //请求地址

    public final static String baseURl = BuildConfig.BASE_URL;

    public final static String baseUploadURl = BuildConfig.BASE_UPLOAD_URL;

    /**
     * Ends in /api/ so endpoint file names follow without a separator: imgBaseUrl +
     * "upload_recordpic.php" gives BASE_UPLOAD_URL followed by /api/upload_recordpic.php. The
     * upload endpoints at the end of this class, apart from Api_add_record, are built on it.
     */
    public final static String imgBaseUrl = BuildConfig.BASE_UPLOAD_URL + "/api/";

    /**
     * Same /api/ prefix, but on BASE_URL and with no version segment.
     */
    public final static String publicUrl = BuildConfig.BASE_URL + "/api/";

    /**
     * Versioned prefix behind most endpoints here, so changing the version segment moves all of
     * them at once; e.g. Api_login becomes BASE_URL followed by /api_v1.4/login.php.
     */
    public final static String versionUrl = BuildConfig.BASE_URL + "/api_v1.4/";

    public final static String Api_login = versionUrl + "login.php";

    public final static String Api_authlogin = versionUrl + "authlogin.php";

    public final static String Api_register = versionUrl + "register.php";

    public final static String Api_forgetpwd = versionUrl + "forgetpwd.php";

    public final static String Api_search = versionUrl + "search.php";

    public final static String Api_report = versionUrl + "report.php";

    public final static String Api_getTopBiology = versionUrl + "getTopBiology.php";

    public final static String Api_getAllBiology = versionUrl + "getAllBiology.php";

    public final static String Api_getUserInfo = versionUrl + "getUserInfo.php";

    public final static String Api_updateMobile = versionUrl + "updateMobile.php";

    public final static String Api_updatePhoto = versionUrl + "updatePhoto.php";

    public final static String Api_alertNickName = versionUrl + "updateNickName.php";

    public final static String Api_get_notify_list = versionUrl + "get_message_list.php";

    public final static String Api_update_notify_status = versionUrl + "update_message_status.php";

    public final static String Api_get_score_list = versionUrl + "get_credits_list.php";

    public final static String Api_getCopyright = versionUrl + "getCopyright.php";

    public final static String Api_getCheckCode = versionUrl + "getCheckCode.php";

    public final static String Api_record = versionUrl + "record.php";

    public final static String Api_myrecord = versionUrl + "myrecord.php";

    public final static String Api_myPub = versionUrl + "myPub.php";

    public final static String Api_delMyPub = versionUrl + "delMyPub.php";

    public final static String Api_delRecord = versionUrl + "delRecord.php";

    public final static String Api_praise = versionUrl + "dianzan.php";

    public final static String Api_groups = versionUrl + "groups.php";

    public final static String Api_taxa = versionUrl + "taxalist.php";

    public final static String Api_baike = versionUrl + "bike.php";

    public final static String Api_updatePicTag = versionUrl + "updatePicTagId.php";

    public final static String Api_getTag = versionUrl + "getTag.php";

    public final static String Api_searchLocation = versionUrl + "searchLocation.php";

    public final static String Api_getRegin = versionUrl + "getCityList.php";

    public final static String Api_getComments = versionUrl + "getComments.php";

    public final static String Api_autoIndentify = versionUrl + "autoIndentify.php";

    public final static String Api_autoIndentifyConfirm = versionUrl + "autoIndentifyConfirm.php";

    public final static String Api_repeatIndentify = versionUrl + "reautoIndentify.php";

    public final static String Api_myIndentify = versionUrl + "myIndentify.php";

    public final static String Api_askIdentify = versionUrl + "askIdentify.php";

    public final static String Api_indentifyhistory = versionUrl + "identifyHistory.php";

    public final static String Api_delIdentifyHistory = versionUrl + "delIdentifyHistory.php";

    /**
     * Constant.versionUrl names the same field as the bare versionUrl above, so both spellings
     * give identical strings.
     */
    public final static String Api_share = Constant.versionUrl + "share.php";

    public final static String Api_addComments = Constant.versionUrl + "addIdentify.php";

    public final static String Api_add_Attention=Constant.versionUrl +"addAttention.php";

    public final static String Api_my_Attention=Constant.versionUrl +"myAttention.php";

    public final static String Api_find =Constant.versionUrl +"findpic.php";

    public final static String Api_find_test =Constant.versionUrl +"findtest.php";

    public final static String Api_find_detail = Constant.versionUrl + "finddetail.php";

    public final static String Api_cancleComments = Constant.versionUrl + "delIdrecord.php";

    public final static String Api_indentifyDetail = Constant.versionUrl + "indentifyDetail.php";

    public final static String Api_getIdentifyList = Constant.versionUrl + "getIdentifyList.php";

    public final static String Api_indentify_add_comments = Constant.versionUrl + "addComments.php";

    public final static String Api_indentify_del_comment = versionUrl + "delComment.php";

    public final static String Api_record_city = versionUrl + "getIdentifypicByCity.php";

    public final static String Api_record_city_more = versionUrl + "getMediaByProvinceUid.php";

    public final static String Api_news_list = Constant.versionUrl + "getNews.php";

    /**
     * Built on baseURl rather than versionUrl, so it has no /api_v1.4/ segment. It ends in ?id= so
     * a caller appends the id directly: Api_news_detail + 42 ends in news_detail.php?id=42.
     */
    public final static String Api_news_detail = baseURl + "/mobile/news_detail.php?id=";

    public final static String Api_update = Constant.versionUrl + "get_app_version.php";

    public final static String Api_news_to_home = Constant.versionUrl + "set_news_recomm.php";

    public final static String Api_getRecordDetail = Constant.versionUrl + "getRecordDetail.php";

    public final static String Api_getIdentifyInfo = Constant.versionUrl + "getIdentifyInfo.php";

    public final static String Api_RecordInfo = Constant.versionUrl + "getRecordInfo.php";

    public final static String Api_getRecordPics = Constant.versionUrl + "getRecordPics.php";

    public final static String Api_del_record_pic = Constant.versionUrl + "delRecordPic.php";

    public final static String Api_modifypicInfo = Constant.versionUrl + "editRecordPicInfo.php";

    public final static String Api_add_record_pic = Constant.versionUrl + "addRecordPic.php";

    public final static String Api_project_biology_list =  Constant.versionUrl + "getProjectSpeciesList.php";

    public final static String Api_project_add_leave = Constant.versionUrl + "joinProject.php";

    public final static String Api_project_map_list = Constant.versionUrl + "getProjectMapList.php";                    //得到项目相关统计地图

    public final static String Api_record_detail = Constant.versionUrl + "getRecordInfo_new.php";

    public final static String Api_update_record_info = Constant.versionUrl + "updateMediaByPicGroup.php";

    public final static String Api_biolog_count = Constant.versionUrl + "getSeriesCount.php";

    public final static String Api_biolog_inditify_count = Constant.versionUrl + "getAutologCount.php";

    //project接口
    //项目相关接口

    public final static String Api_project_list_user = Constant.versionUrl + "getProjectListByCreator.php";

    public final static String  Api_project_del = Constant.versionUrl + "projectDel.php";

    public final static String  Api_project_list = Constant.versionUrl + "getProjectList.php";

    public final static String Api_project_add = Constant.versionUrl + "projectAdd.php";

    public final static String Api_project_record_my_list = Constant.versionUrl + "getMyProjectRecordList.php";

    public final static String Api_project_info = Constant.versionUrl + "getProjectInfo.php";

    public final static String Api_project_info_msg = Constant.versionUrl + "getProject.php";

    public final static String Api_project_record_list = Constant.versionUrl + "getProjectRecordList.php";

    public final static String Api_project_add_record = Constant.versionUrl + "getProjectMapList.php";

    public final static String Api_project_save_record = Constant.versionUrl + "addProjRecord_new.php";

    public final static String Api_project_record_identify = Constant.versionUrl + "projectRecordIdentify.php";

    public final static String Api_project_record_detail = Constant.versionUrl + "getProjectRecordInfo.php";

    public final static String Api_project_record_identify_list = Constant.versionUrl + "projectRecordIdentifyList.php";

    public final static String Api_project_record_identify_cancle = Constant.versionUrl + "projectRecordIdentifyCancel.php";

    public final static String Api_project_appraiser_list = Constant.versionUrl + "getProjectJiandingUserList.php";      //鉴定人列表

    public final static String Api_project_observer_list = Constant.versionUrl + "getProjectGuanchaUserList.php";           //观察者列表

    public final static String Api_project_record_del = Constant.versionUrl + "delProjectRecord.php";

    public final static String Api_bindTrilateral = Constant.versionUrl + "bindTrilateral.php";

    public final static String Api_bialogy_safe_list = Constant.versionUrl + "getSecurityincidents.php";

    public final static String Api_bialogy_safe_detail = Constant.versionUrl + "getSecurityincidentsInfo.php";

    public final static String Api_bialogy_safe_add = Constant.versionUrl + "add_securityincidents.php";

    /**
     * Upload endpoint on imgBaseUrl, so it goes to the upload base address while the other safety
     * entries above use versionUrl.
     */
    public final static String Api_bialogy_safe_upload_img = Constant.imgBaseUrl + "upload_securityincidents_pic.php";

    public final static String Api_my_data_statistical = Constant.versionUrl + "getStatisticalData.php";

    //=========================================================上传图片

    public final static String Api_add_record = Constant.versionUrl + "addRecord.php";

    public final static String API_UPLOAD_RECORD_IMG = Constant.imgBaseUrl + "upload_recordpic.php";

    public final static String API_UPLOAD_INDENTIFY__IMG = Constant.imgBaseUrl + "upload_indentify_pic.php";

    public final static String API_UPLOAD_PROJECT_IMG = Constant.imgBaseUrl + "/upload_project_pic.php";

    public final static String API_UPLOAD_PROJECT_RECORD_IMG = Constant.imgBaseUrl + "upload_media_pic.php";

    public final static String API_UPLOAD_IMG = Constant.imgBaseUrl + "editRecordPicInfo.php";

    public final static String Api_project_record_upload_file = Constant.imgBaseUrl + "upload_project_pic_video.php";

    public final static String API_UPLOAD_USERPHOTO = Constant.imgBaseUrl + "upload_userphoto.php";

    /**
     * These two addresses are fixed, not derived from BuildConfig, so they do not follow the build
     * type.
     */
    public final static String Biological_inventory = "http://catalog.fieldrecords.example/browse/browse_taxa";

    public final static String Biological_baike = "http://wiki.fieldrecords.example/baike";
}
