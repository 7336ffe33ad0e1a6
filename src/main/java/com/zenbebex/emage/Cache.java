/*
 * Gives typed getters and setters over the Preference base, which is built with the name "cache".
 * It stores member id and email, the GCM id, favourites and the beacon list as JSON array strings,
 * a first-run flag, theme colours and the title size. Each setter puts its value on e and commits
 * at once, and each getter gives a default when the key is absent. reSet clears every key, so all
 * getters return their defaults afterwards.
 */
package com.zenbebex.emage;

import android.content.Context;

import myandroid.data.Preference;

public class Cache extends Preference {

    final String KEY_MEMBER_ID = "memberId";
    final String KEY_MEMBER_EMAIL = "memberEmail";
    final String KEY_GCMID = "gcmId";
    final String Key_FAVORITE = "favorite";

    final String Key_BEACON_LIST = "beaconList";

    final String Key_FIRST = "first";
    final String KEY_BUTTONBACKCOLOR = "buttonBackColor";
    final String KEY_BUTTONTEXTCOLOR = "buttonTextColor";
    /**
     * These stored key strings differ from the constant names; changing them would orphan values
     * already saved under the current keys.
     */
    final String KEY_BANNERBACKCOLOR = "bunnerBackColor";
    final String KEY_BANNERTEXTCOLOR = "bunnerTextColor";
    final String KEY_BACKGROUNDCOLOR = "backgroundColor";
    final String KEY_TITLETEXTSIZE = "titleTextSize";
    final String KEY_TITLETEXTCOLOR = "titleTextColor";
    final String KEY_CONTENTTEXTCOLOR = "contentTextColor";

    public Cache(Context context) {
        super(context, "cache");

    }

    public void setMemberId(String memberId) {
        e.putString(KEY_MEMBER_ID, memberId).commit();
    }

    public String getMemberId() {

        // null means no member id has been stored, or reSet has cleared it.
        return getString(KEY_MEMBER_ID, null);
    }

    public void setMemberEmail(String memberEmail) {
        e.putString(KEY_MEMBER_EMAIL, memberEmail).commit();
    }

    public String getMemberEmail() {
        return getString(KEY_MEMBER_EMAIL, null);
    }

    public void setGcmId(String gcmId) {
        e.putString(KEY_GCMID, gcmId).commit();
    }

    public String getGcmId() {
        return getString(KEY_GCMID, null);
    }

    public String getFavorite() {
        // The "[]" default lets FavoriteData parse an empty JSON array before anything has been
        // saved.
        return getString(Key_FAVORITE, "[]");
    }

    public void setFavorite(String favorite) {
        e.putString(Key_FAVORITE, favorite).commit();
    }

    public String getBeaconList() {
        return getString(Key_BEACON_LIST, "[]");
    }

    public void setBeaconList(String beaconList) {
        e.putString(Key_BEACON_LIST, beaconList).commit();
    }

    public boolean isFirst() {

        // Stays true until setFirst(false) is stored; reSet makes it true again.
        return getBoolean(Key_FIRST, true);
    }

    public void setFirst(boolean first) {

        e.putBoolean(Key_FIRST, first).commit();
    }

    public String getButtonBackColor() {
        return getString(KEY_BUTTONBACKCOLOR, "#6d5da4");
    }

    public void setButtonBackColor(String buttonColor) {
        e.putString(KEY_BUTTONBACKCOLOR, buttonColor).commit();
    }

    public String getButtonTextColor() {
        return getString(KEY_BUTTONTEXTCOLOR, "#ffffff");
    }

    public void setButtonTextColor(String buttonColor) {
        e.putString(KEY_BUTTONTEXTCOLOR, buttonColor).commit();
    }

    public String getBannerTextColor() {
        // BaseChildLayout parses this with Color.parseColor, so storing a malformed colour string
        // makes that call throw IllegalArgumentException.
        return getString(KEY_BANNERTEXTCOLOR, "#ffffff");
    }

    public void setBannerTextColor(String bannerTextColor) {
        e.putString(KEY_BANNERTEXTCOLOR, bannerTextColor).commit();
    }

    public String getBannerBackColor() {
        return getString(KEY_BANNERBACKCOLOR, "#786aa7");
    }

    public void setBannerBackColor(String bannerBackColor) {
        e.putString(KEY_BANNERBACKCOLOR, bannerBackColor).commit();
    }

    public String getBackgroundColor() {
        return getString(KEY_BACKGROUNDCOLOR, "#ffffff");
    }

    public void setBackgroundColor(String backgroundColor) {
        e.putString(KEY_BACKGROUNDCOLOR, backgroundColor).commit();
    }

    public void setContentTextColor(String contentTextColor) {
        e.putString(KEY_CONTENTTEXTCOLOR, contentTextColor).commit();
    }

    public String getContentTextColor() {
        return getString(KEY_CONTENTTEXTCOLOR, "#888888");
    }

    public void setTitleTextColor(String titleTextColor) {
        e.putString(KEY_TITLETEXTCOLOR, titleTextColor).commit();
    }

    public String getTitleTextColor() {
        return getString(KEY_TITLETEXTCOLOR, "#000000");
    }

    public void setTitleTextSize(float size) {
        e.putFloat(KEY_TITLETEXTSIZE, size).commit();
    }

    public float getTitleTextSize() {
        // BaseChildLayout passes this value through m.floatWidth to get a pixel text size.
        return getFloat(KEY_TITLETEXTSIZE, 6f);
    }

    public void reSet() {
        // Clears every key in the store, including member id and favourites, not only theme
        // values.
        e.clear().commit();
    }

}
