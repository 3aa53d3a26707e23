/*
 * Keeps the app's small persisted settings and account state in one private SharedPreferences file
 * named "app_config", reached through the application context from Utils.getApp(). Every getter
 * reads one key with a fixed default, and every setter opens a fresh editor, writes one key and
 * applies it. A getter and setter pair only agree when both use the same key string and value
 * type. Login state is worked out from the stored token rather than kept as a separate flag.
 */
package com.ralbenex.eyecare;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralbenex.codeutils.Utils;

public class SharePreUtils {
    /**
     * The file is looked up again on each call rather than cached in a field, so every read and
     * write depends on Utils.getApp() returning a usable context at that moment.
     */
    public static SharedPreferences getShare() {
        return Utils.getApp().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    /**
     * Returns a new editor on each call, so edits made on one returned editor are not seen by
     * another; put and apply must be chained on the same instance.
     */
    public static SharedPreferences.Editor getEditor() {
        return getShare().edit();
    }

    /**
     * first open app
     *
     * @param first whether the app is opened for the first time
     */
    public static void setFirst(boolean first) {
        // apply() queues the disk write asynchronously but updates the in-memory values at once,
        // so a getFirst() right after this already sees the new value.
        getEditor().putBoolean("isFirst", first).apply();
    }

    /**
     * 是否第一次打开app
     *
     * @return true if first
     */
    public static boolean getFirst() {
        // Defaults to true when the key has never been written, so a fresh install counts as a
        // first open until setFirst(false) is stored.
        return getShare().getBoolean("isFirst", true);
    }


    /*user agreement*/
    public static boolean getUserAgreement() {

        // False until setUserAgreement(true) has stored acceptance.
        return getShare().getBoolean("userAgree", false);
    }

    public static void setUserAgreement(boolean bl) {

        getEditor().putBoolean("userAgree", bl).apply();
    }


    /**
     * 是否显示过评分界面
     */
    public static boolean getGradeShowed(){
        return getShare().getBoolean("gradeShowed",false);
    }

    public static void setGradeShowed(boolean value){
        getEditor().putBoolean("gradeShowed",value).apply();
    }

    /**
     * 是否登录
     */
    public static boolean isLogined() {
        // An absent key yields the default "", which counts as logged out, as does a stored empty
        // string; any non-empty token counts as logged in, because nothing else is checked.
        return !TextUtils.isEmpty(getToken());
    }

    public static String getToken() {

        return getShare().getString("token", "");
    }

    public static void setToken(String token) {
        getEditor().putString("token", token).apply();
    }

    public static void setPsdLogin(boolean psdLogin) {
        getEditor().putBoolean("psdlogin", psdLogin).apply();
    }

    public static boolean getPsdLogin() {
        return getShare().getBoolean("psdlogin", false);
    }

    public static void setMemberId(String memberId) {
        getEditor().putString("member_id", memberId).apply();
    }

    public static void setAvatar(String avatar) {
        getEditor().putString("avatar", avatar).apply();
    }

    /**
     * 用户名
     */
    public static String getMemberName() {
        return getShare().getString("member_name", "");
    }

    /**
     * 用户ID
     */
    public static String getMemberId() {
        return getShare().getString("member_id", "");
    }

    public static String getAvatar() {
        // Unlike the other string getters, the default here is "23" rather than the empty string,
        // so an unset avatar never reads back as empty.
        return getShare().getString("avatar", "23");
    }

    public static void setMemberName(String memberName) {
        getEditor().putString("member_name", memberName).apply();
    }

    public static void setPhone(String phone) {
        // The phone number is stored under the key "mobile", which getPhone() reads back.
        getEditor().putString("mobile", phone).apply();
    }

    public static String getPhone() {
        return getShare().getString("mobile", "");
    }

    public static void setIsVip(boolean isVip) {
        // "isVip" and the "subVip" key used by setSubVip are separate, so setting one leaves the
        // other unchanged.
        getEditor().putBoolean("isVip", isVip).apply();
    }

    public static boolean getIsVip() {
        return getShare().getBoolean("isVip", false);
    }

    public static void setSubVip(boolean isVip) {
        getEditor().putBoolean("subVip", isVip).apply();
    }

    public static boolean getSubVip() {
        return getShare().getBoolean("subVip", false);
    }

    public static boolean isHwVersion(){
        // Returns the constant false without reading any stored key.
        return false;
    }

    public static boolean hasUsed() {
        return getShare().getBoolean("used", false);
    }

    public static void setUsed(boolean used) {
        getEditor().putBoolean("used", used).apply();
    }

    public static String getTokenType() {
        return getShare().getString("token_type", "");
    }

    public static void setTokenType(String tokentype) {
        getEditor().putString("token_type", tokentype).apply();
    }

    public static void setMemory(float memory){
        // Stored as a float under "memory"; getMemory() returns 0 when nothing has been stored.
        getEditor().putFloat("memory",memory).apply();
    }

    public static float getMemory(){
        return getShare().getFloat("memory",0);
    }

    public static void setPositive(boolean memory){
        // The key "Positive" is case-sensitive and separate from "Positive_Unlock".
        getEditor().putBoolean("Positive",memory).apply();
    }

    public static boolean getPositive(){
        return getShare().getBoolean("Positive",false);
    }
    /**
     * 是否恢复过内购
     * @param memory flag value to store
     */
    public static void setPositive_Unlock(boolean memory){
        getEditor().putBoolean("Positive_Unlock",memory).apply();
    }

    public static boolean getPositive_Unlock(){
        return getShare().getBoolean("Positive_Unlock",false);
    }

    public static void setComment(boolean comment){
        // Stored under "isComment", a key separate from the "gradeShowed" flag kept by
        // setGradeShowed.
        getEditor().putBoolean("isComment",comment).apply();
    }

    public static boolean getComment(){
        return getShare().getBoolean("isComment",false);
    }
}
