/*
 * Shared constants: directories under the external storage root for temporary files, images, the
 * image loader cache and version updates, a set of string key names, and the auth-code countdown
 * length in seconds. The paths are built once, when the interface is initialized, from the storage
 * directory at that moment.
 */
package com.garsano.beenest.general.utils;

import android.os.Environment;

public interface Constants {

    /**
     * Root of the app's temporary area; DIR_IMAGE, DIR_IMAGELOADER and DIR_VERSIONUPDATE are built
     * from it, so changing it moves all three.
     */
    String DIR = Environment.getExternalStorageDirectory() + "/beensnest_temp/";
    String SDPATH = Environment.getExternalStorageDirectory() + "/Photo_LJ/";//拍图摄像头图片路径
    /**
     * Ends with a slash, so file names can be appended directly.
     */
    String DIR_IMAGE = DIR + "images/";
    /**
     * Unlike the other paths, this one has no trailing slash.
     */
    String DIR_IMAGELOADER = DIR + "imageloader/Cache";

    /**
     * 版本更新文件路径
     */
    String DIR_VERSIONUPDATE = DIR + "version/";
    //常量类用户UserID
    String SHARE_USER_ID = "share_user_id";
    String SHARE_USER_NAME = "share_user_name";
    String SHARE_USER_AVATAR = "share_user_avatar";
    String SHARE_USER_PHONE = "share_user_phone";
    String SHARE_ISEXCUSE = "share_isExcuse";
    String SHARE_MIYOU_ID = "share_miyou_id";
    String SHARE_COUNTDOWN = "SHARE_COUNTDOWN";
    String KEY_DECORATIONRAIDERSs = "key_DecorationRaiders";
    String BASE64_APPID_SECERITY = "YOUR_BASE64_APPID_SECRET";
    String KEY_THIRD_PART_LOGIN_UID = "key_third_part_login_uid";
    String KEY_SHARE_MEDIA = "key_share_media";
    String KEY_IS_FIRST_RUN = "key_is_first_run";
    String SHARE_MENU = "mfcgl";
    String KEY_688_PACKAGE = "key_688package_url";
    String KEY_ABOUT_US = "key_aboout_us_url";
    String ISFIRSTLOG = "isFirst";
    String CITYNAME = "city_name";
    String MYCITYID = "city_id";
    String SALECITYNAME = "sale_city_name";
    String SALECITYID = "sale_city_id";
    String SHARE_COUNTDOWN_POST_DEMAND = "share_countdown_post_demand";
    String KEY_SHOPPING_COUNT = "key_shopping_count";
    /** Seconds before an auth code can be asked for again. */
    int AUTH_CODE_TIMER = 60;

}
