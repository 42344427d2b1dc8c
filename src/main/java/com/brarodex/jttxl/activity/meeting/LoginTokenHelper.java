/*
 * Fetches an access token from the fastlogin REST path on the configured host. It builds a GET URL
 * with the app key and username, fetches it through UrlJsonHelper, decodes the body with
 * HttpHelper and the device id, and reads access_token from the decoded text. The activity
 * constructor takes host and app key from MyApplication. fetchAccessToken reads the token and
 * device id from the application, while fetchAccessTokenWithParams takes them, and the key, as
 * arguments.
 */
package com.brarodex.jttxl.activity.meeting;

import com.brarodex.app.jttxl.common.MyApplication;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.http.HttpHelper;
import com.brarodex.app.jttxl.common.http.UrlJsonHelper;

public class LoginTokenHelper {

    HttpHelper decoder = new HttpHelper();
    private BaseActivity activity;
    private MyApplication app;
    private String baseUrl;
    UrlJsonHelper httpClient = new UrlJsonHelper();
    private String appKey;
    private String host;

    public LoginTokenHelper() {
        baseUrl = "";
        baseUrl = "https://" + host + "/rest/fastlogin/v1.0?ver=1.0&";
    }

    public LoginTokenHelper(BaseActivity activity) {
        baseUrl = "";
        this.activity = activity;
        // The cast requires the activity's application context to be a MyApplication. host and
        // appKey are read once here and not refreshed later.
        app = (MyApplication) this.activity.getApplicationContext();
        host = app.serverAddress;
        appKey = app.password;
        baseUrl = "https://" + host + "/rest/fastlogin/v1.0?ver=1.0&";
    }

    public String fetchAccessToken() {
        String token = app.token;
        // In a query string a bare "+" is read as a space, so it is sent as %2B. For example,
        // "ab+c" becomes "ab%2Bc". Other characters pass through unchanged.
        String safeToken = token.replace("+", "%2B");
        String deviceId = app.deviceId;
        String requestUrl = baseUrl + "app_key=" + appKey + "&username=" + safeToken + "&format=json";
        // The GET returns its body as a String, so this method blocks the calling thread until the
        // reply arrives.
        String response = httpClient.get(requestUrl);
        // access_token is looked up in the decoded text, not the raw response, so decoding must
        // come first.
        String decodedResponse = decoder.decode(response, deviceId);
        String accessToken = httpClient.getJsonValue(decodedResponse, "access_token");
        return accessToken;
    }

    public String fetchAccessTokenWithParams(String token, String deviceId, String apiKey) {
        String safeToken = token.replace("+", "%2B");
        String requestUrl = baseUrl + "app_key=" + apiKey + "&username=" + safeToken + "&format=json";
        String response = httpClient.get(requestUrl);
        String decodedResponse = decoder.decode(response, deviceId);
        String accessToken = httpClient.getJsonValue(decodedResponse, "access_token");
        return accessToken;
    }
}
