/*
 * Wraps each server call as a static method that packs its arguments into alternating name/value
 * strings for post, which builds the form and starts an AsyncHttpExecutor. The URL comes from
 * A.apiUrl and member_code from A.cache, so A.onCreate must have run before any call. Numbers are
 * sent as decimal text, for example start 20 becomes "20". Each call starts its own executor, and
 * nothing here orders or cancels requests.
 */
package com.zenbebex.emage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.zenbebex.emage.asynchttp.AsyncHttpCallBack;
import com.zenbebex.emage.asynchttp.AsyncHttpExecutor;
import com.zenbebex.emage.asynchttp.AsyncHttpRequest;
import com.zenbebex.emage.asynchttp.AsyncHttpResponse;

/**
 * Each call POSTs a UTF-8 form to the api_url resource plus the method's name. The reply comes
 * to the callback on the calling thread. Member calls send member_code from A.cache.
 */
public class Api {

    /**
     * params are name/value pairs; a null value is left out.
     */
    static void post(String name, AsyncHttpCallBack callBack, String... params) {
        // params must come in pairs, name first. An odd count makes params[i + 1] run past the
        // end.
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        for (int i = 0; i < params.length; i += 2) {
            // A null value drops the whole pair, so optional fields reach the server absent rather
            // than empty. Example: "keyword", null, "start", "0" sends only start=0.
            if (params[i + 1] != null) {
                list.add(new BasicNameValuePair(params[i], params[i + 1]));
            }
        }
        // A null callback is swapped for a no-op, so the executor always has something to call
        // back.
        if (callBack == null) {
            callBack = new AsyncHttpCallBack() {
                @Override
                public void onResponse(AsyncHttpResponse asyncHttpResponse) {
                }
            };
        }
        // The method name is appended straight to apiUrl with no separator added, so apiUrl must
        // end where a name can follow.
        new AsyncHttpExecutor().execute(new AsyncHttpRequest(A.apiUrl + name, list, callBack));
    }

    /**
     * Returns whatever the cache holds. When that is null, post drops member_code entirely rather
     * than sending it empty.
     */
    static String member() {
        return A.cache.getMemberId();
    }

    public static void login(String email, String password, AsyncHttpCallBack callBack) {
        post("login", callBack, "email", email, "password", password);
    }

    public static void googleLogin(String email, String googleId, AsyncHttpCallBack callBack) {
        post("googleLogin", callBack, "email", email, "google_id", googleId);
    }

    public static void register(String email, String password, int sex, String birthday,
            String job, AsyncHttpCallBack callBack) {
        // birthday or job given as null is left out, while sex is always sent.
        post("register", callBack, "email", email, "password", password, "sex", "" + sex,
                "birthday", birthday, "job", job);
    }

    public static void getMemberInfo(AsyncHttpCallBack callBack) {
        post("getMemberInfo", callBack, "member_code", member());
    }

    /**
     * An empty password means "unchanged" and is not sent.
     */
    public static void setMemberInfo(String job, int sex, String birthday, String password,
            AsyncHttpCallBack callBack) {
        // "".equals(password) is also false for null, so a null password stays null and is dropped
        // too. Both empty and null mean unchanged.
        post("setMemberInfo", callBack, "member_code", member(), "job", job, "sex", "" + sex,
                "birthday", birthday, "password", "".equals(password) ? null : password);
    }

    public static void registerGcmId(String gcmId, AsyncHttpCallBack callBack) {
        post("registerGcmId", callBack, "gcm_id", gcmId, "member_code", member());
    }

    public static void getProductList(String keyword, String categoryCode, int start,
            int count, String sort, AsyncHttpCallBack callBack) {
        // keyword, categoryCode and sort are optional through the null rule. start and count page
        // the list, for example start 10 with count 10 asks for the second page of ten.
        post("getProductList", callBack, "keyword", keyword, "category_code", categoryCode,
                "start", "" + start, "count", "" + count, "sort", sort);
    }

    public static void getProductDetail(String code, AsyncHttpCallBack callBack) {
        post("getProductDetail", callBack, "code", code);
    }

    public static void getCategory(AsyncHttpCallBack callBack) {
        // Sends an empty form, with no member or paging fields.
        post("getCategory", callBack);
    }

    public static void getHotWord(AsyncHttpCallBack callBack) {
        post("getHotWord", callBack);
    }

    public static void addFavorite(String code, AsyncHttpCallBack callBack) {
        post("addFavorite", callBack, "member_code", member(), "code", code);
    }

    public static void getAdList(AsyncHttpCallBack callBack) {
        post("getAdList", callBack);
    }

    public static void getNewsList(int start, int count, AsyncHttpCallBack callBack) {
        post("getNewsList", callBack, "start", "" + start, "count", "" + count);
    }

    public static void getMessageList(int start, int count, AsyncHttpCallBack callBack) {
        post("getMessageList", callBack, "member_code", member(), "start", "" + start,
                "count", "" + count);
    }

    public static void getMessageInfo(String code, AsyncHttpCallBack callBack) {
        post("getMessageInfo", callBack, "member_code", member(), "code", code);
    }

    public static void addMessage(String code, AsyncHttpCallBack callBack) {
        post("addMessage", callBack, "member_code", member(), "code", code);
    }

    public static void getExchangeList(AsyncHttpCallBack callBack) {
        post("getExchangeList", callBack);
    }

    public static void addExchange(String code, AsyncHttpCallBack callBack) {
        post("addExchange", callBack, "member_code", member(), "code", code);
    }

    public static void getActivityList(int start, int count, AsyncHttpCallBack callBack) {
        post("getActivityList", callBack, "member_code", member(), "start", "" + start,
                "count", "" + count);
    }

    public static void getActivityPoint(String code, AsyncHttpCallBack callBack) {
        post("getActivityPoint", callBack, "member_code", member(), "code", code);
    }

    public static void getBeaconList(AsyncHttpCallBack callBack) {
        post("getBeaconList", callBack);
    }

    public static void getBeaconInfo(String beaconCode, AsyncHttpCallBack callBack) {
        post("getBeaconInfo", callBack, "beacon_code", beaconCode, "member_code", member());
    }
}
