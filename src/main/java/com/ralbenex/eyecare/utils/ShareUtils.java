/*
 * Persists settings and profile fields as key-value pairs in two SharedPreferences files reached
 * through Utils.getApp(). "app_config" holds session, profile and location values, and
 * "app_permanent" holds the first-launch, free-count and recall flags. Most getters pair a key
 * with a fixed default that is returned when the key is absent. Setters write with apply(), so the
 * in-memory value changes at once and the disk write happens later. No method here clears
 * "app_config"; clearPermanentShare resets only the permanent file.
 */
package com.ralbenex.eyecare.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ralbenex.codeutils.Utils;

public class ShareUtils {

    public static SharedPreferences getShare() {
        return Utils.getApp().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPermanentShare() {
        return Utils.getApp().getSharedPreferences("app_permanent", Context.MODE_PRIVATE);
    }

    /**
     * Every setter on the config store opens a fresh editor here, so each write is its own apply()
     * transaction.
     */
    public static SharedPreferences.Editor getEditor() {
        return getShare().edit();
    }


    /**
     * Returns true until setFirstStartApp runs, because an absent "FirstApp" key defaults to true.
     */
    public static boolean getFirstStartApp(){
        return getPermanentShare().getBoolean("FirstApp",true);
    }

    public static void setFirstStartApp(){
        getPermanentShare().edit().putBoolean("FirstApp",false).apply();
    }


    /**
     * Seeds the free count on the first call ever. The "isFirstApp" flag defaults to true, so that
     * call writes the flag as false and freeCount as 1 with commit(), which finishes the write
     * before returning, and then reads back 1. Later calls skip the seeding and return the stored
     * count, or 0 if the key is absent.
     */
    public static int getFreeCount() {
        Log.e("test","是否首次进入"+ getPermanentShare().getBoolean("isFirstApp", true));
        if (getPermanentShare().getBoolean("isFirstApp", true)){
            Log.e("test","+3");
            getPermanentShare().edit().putBoolean("isFirstApp",false).putInt("freeCount",1).commit();
        }
        return getPermanentShare().getInt("freeCount", 0);
    }

    /**
     * Decrements only while the count is positive, so it stops at 0: a count of 1 becomes 0, and
     * further calls write nothing. getFreeCount runs twice here, and the first of those calls may
     * seed the count.
     */
    public static void useFreeCount(){
        if (getFreeCount()>0){
            getPermanentShare().edit().putInt("freeCount",getFreeCount()-1).apply();
        }
    }

    /**
     * Adds one to the current count, which getFreeCount seeds to 1 first if needed, so a
     * first-ever call stores 2.
     */
    public static void addFreeCount(){
        getPermanentShare().edit().putInt("freeCount",getFreeCount()+1).apply();
    }

    public static boolean getReCall() {
        return getPermanentShare().getBoolean("recall", false);
    }

    /**
     * Kept in the permanent file, so only clearPermanentShare or another call here resets it to
     * the false default.
     */
    public static void setReCall(boolean isRecall) {
        getPermanentShare().edit().putBoolean("recall", isRecall).apply();
    }


    /**
     * Removing every permanent key also drops both first-launch flags. Afterwards getFirstStartApp
     * returns true again, and the next getFreeCount seeds the count to 1.
     */
    public static void clearPermanentShare() {
        getPermanentShare().edit().clear().apply();
    }

    public static String getTokenType(){
        return getShare().getString("token_type","");
    }



    /**
     * Token and token type read as empty strings until a login stores them.
     */
    public static String getToken(){
        return getShare().getString("token","");
    }

    public static String getMemberName(){
        return getShare().getString("member_name","");
    }

    public static String getMemberId(){
        return getShare().getString("member_id","");
    }

    /**
     * Unlike most other profile strings, an absent avatar reads as "23" rather than an empty
     * string.
     */
    public static String getAvatar(){
        return getShare().getString("avatar","23");
    }

    public static void setMemberName(String memberName){
        getEditor().putString("member_name",memberName).apply();
    }

    /**
     * Reads the stored "lag" value, or "cn" when absent. setLag(String) is the writer.
     */
    public static String getLag(){
        return getShare().getString("lag","cn");
    }

    public static void setLag(String lag){
        getEditor().putString("lag",lag).apply();
    }

    /**
     * Reads "0" when unset, and setStoreAuth stores whatever string it receives unchecked.
     */
    public static String getStoreAuth(){
        return getShare().getString("store_auth","0");
    }

    public static void  setStoreAuth(String store_auth){
        getEditor().putString("store_auth",store_auth).apply();
    }

    public static  void setPsdLogin(boolean isPsdLogin){
        getEditor().putBoolean("psdlogin",isPsdLogin).apply();
    }

    public static void setHasStoreLocation(boolean isHasStoreLocation) {
        getEditor().putBoolean("hasStoreLocation",isHasStoreLocation).apply();
    }

    public static boolean getHasStoreLocation(){
        return getShare().getBoolean("hasStoreLocation",false);
    }

    public static boolean getPsdLogin(){
        return getShare().getBoolean("psdlogin",false);
    }

    public static String getBizId(){
        return getShare().getString("bizId","0");
    }

    public static void setBizId(String id){
        getEditor().putString("bizId",id).apply();
    }

    public static void setMemberId(String id){
        getEditor().putString("member_id",id).apply();
    }



    public static void setTokenType(String type){
        getEditor().putString("token_type",type).apply();
    }

    public static void setToken(String token){
        getEditor().putString("token",token).apply();
    }

    public static void setAvatar(String avatar){
        getEditor().putString("avatar",avatar).apply();
    }

    public static void setFansNum(String fansNum){
        getEditor().putString("fans_num",fansNum).apply();
    }
    /**
     * The social counters are stored as strings and each reads "0" until set, so callers must
     * parse them before doing arithmetic.
     */
    public static String getFansNum(){
        return getShare().getString("fans_num","0");
    }

    public static void setFollowNum(String followNum){
        getEditor().putString("follow_num",followNum).apply();
    }

    public static String getFollowNum(){
        return getShare().getString("follow_num","0");
    }

    public static void setFabulousNum(String fabulousNum){
        getEditor().putString("fabulous_num",fabulousNum).apply();
    }

    public static String getFabulousNum(){
        return getShare().getString("fabulous_num","0");
    }

    public static void setVideoNum(String videoNum){
        getEditor().putString("video_num",videoNum).apply();
    }

    public static String getVideoNum(){
        return getShare().getString("video_num","0");
    }

    public static void setActivityNum(String activityNum){
        getEditor().putString("activity_num",activityNum).apply();
    }

    public static String getActivityNum(){
        return getShare().getString("activity_num","0");
    }

    public static void setLongitude(String longitude){
        getEditor().putString("longitude",longitude).apply();
    }

    /**
     * Coordinates are strings that default to "0" when no location has been saved.
     */
    public static String getLongitude(){
        return getShare().getString("longitude","0");
    }

    public static void setLatitude(String latitude){
        getEditor().putString("latitude",latitude).apply();
    }

    public static String getLatitude(){
        return getShare().getString("latitude","0");
    }

    public static void setDescription(String description){
        getEditor().putString("description",description).apply();
    }
    public static String getDescription(){
        return getShare().getString("description","");
    }

    public static void setBirthday(String birthday){
        getEditor().putString("birthday",birthday).apply();
    }
    public static String getBirthday(){
        return getShare().getString("birthday","");
    }

    public static void setNumber(String number){
        getEditor().putString("number",number).apply();
    }
    public static String getNumber(){
        // Number, address, sex and phone fall back to fixed non-empty strings, not empty ones,
        // when absent.
        return getShare().getString("number","000000");
    }

    public static void setAddress(String address){
        getEditor().putString("address",address).apply();
    }
    public static String getAddress(){
        return getShare().getString("address","南京");
    }

    public static String getSex(){
        return getShare().getString("sex","男");
    }

    /**
     * Maps the numeric code to one of two stored strings: 0 and 1 both write the same value as
     * getSex's default, and any other value writes the second string.
     */
    public static void setSex(int sex){
        if (sex==0){
            getEditor().putString("sex","男").apply();
        }else if (sex==1){
            getEditor().putString("sex","男").apply();
        }else {
            getEditor().putString("sex","女").apply();
        }
    }

    public static void setPhone(String phone){
        getEditor().putString("mobile",phone).apply();
    }
    public static String getPhone(){
        return getShare().getString("mobile","13888888888");
    }

    public static void setVideoTypeId(String videoTypeId){
        getEditor().putString("video_type_id",videoTypeId).apply();
    }

    public static String getVideoTypeId(){
        // Category id and name default to "1" and a fixed label until a category is saved.
        return getShare().getString("video_type_id","1");
    }

    public static void setVideoTypeName(String videoTypeName){
        getEditor().putString("video_type_name",videoTypeName).apply();
    }
    public static String getVideoTypeName(){
        return getShare().getString("video_type_name","分类");
    }

    public static void setUserId(String userId){
        getEditor().putString("user_id",userId).apply();
    }

    /**
     * An unset user id reads as "-1", unlike the empty default used for the member id.
     */
    public static String getUserId(){
        return getShare().getString("user_id","-1");
    }

    public static String getVideoLikeNum(){
        return getShare().getString("video_like_num","0");
    }
    public static void setVideoLikeNum(String videoLikeNum){
        getEditor().putString("video_like_num",videoLikeNum).apply();
    }

    public static String getRegId(){
        return getShare().getString("regIds","");
    }

    /**
     * Stored under the plural key "regIds", which getRegId reads back.
     */
    public static void setRegId(String id){
        getEditor().putString("regIds",id).apply();
    }

    public static String getCity(){
        return getShare().getString("city","");
    }

    public static void setCity(String city){
        getEditor().putString("city",city).apply();
    }

    public static String getProvince(){
        return getShare().getString("province","");
    }

    public static void setProvince(String province){
        getEditor().putString("province",province).apply();
    }

    /**
     * Written to "domain" in the config store; no method here reads that key.
     */
    public static void setDomain(String domain){
        getEditor().putString("domain",domain).apply();
    }

    public static void setIsVip(boolean sw){
        getEditor().putBoolean("isVip",sw).apply();
    }

    /**
     * Reads false until setIsVip stores a value.
     */
    public static boolean getIsVip(){
        return getShare().getBoolean("isVip",false);
    }
}
