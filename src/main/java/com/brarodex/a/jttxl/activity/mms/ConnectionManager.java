package com.brarodex.a.jttxl.activity.mms;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.brarodex.app.jttxl.common.MyApplication;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class ConnectionManager {
    public static String mmscVnetUrl = "http://mmsc.vnet.mobi";
    public static String vnetProxyHost = "10.0.0.200";
    public static String mmscMyuniUrl = "http://mmsc.myuni.com.cn";
    public static String myuniProxyHost = "10.0.0.172";
    // The setting MyApplication.localServer ("host:port") points the MMSC and its proxy at this machine.
    private String monternetUrl = MyApplication.localServer.length() > 0 ? "http://" + MyApplication.localServer + "/mmsc" : "http://mmsc.monternet.com";
    private String monternetProxyHost = MyApplication.localServer.length() > 0 ? MyApplication.localServer.split(":")[0] : "10.0.0.172";
    private int monternetProxyPort = MyApplication.localServer.length() > 0 ? Integer.parseInt(MyApplication.localServer.split(":")[1]) : 80;

    // 获取代理地址
    public static int resolveIpv4(String hostname) {
        // -1 means the host could not be resolved.
        int retval = -1;

        try {
            InetAddress addr = InetAddress.getByName(hostname);
            byte[] addrBytes;
            int addrInt;

            addrBytes = addr.getAddress();
            addrInt = (addrBytes[3] & 0xff) << 24 | (addrBytes[2] & 0xff) << 16
                    | (addrBytes[1] & 0xff) << 8 | addrBytes[0] & 0xff;
            retval = addrInt;
        } catch (UnknownHostException e) {
        }

        return retval;
    }

    // 获取要连接的网络
    private boolean requestRoute(Context context, String url, String proxyHost) throws IOException {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Throws instead of returning false, so the only caller sees failure as an exception.
        int inetAddr = resolveIpv4(proxyHost);
        if (inetAddr == -1) {
            throw new IOException("Cannot establish route for " + url + ": Unknown host");
        } else {
            // The route is requested on the MMS mobile network type, and only for the proxy
            // address.
            if (!cm.requestRouteToHost(ConnectivityManager.TYPE_MOBILE_MMS, inetAddr)) {
                throw new IOException("Cannot establish route to proxy " + inetAddr);
            } else {
                return true;
            }
        }
    }

    // 建立连接
    public boolean establishRoute(Context context) {
        // Any failure, including an unknown host or a refused route, comes back as false.
        boolean r = false;
        try {
            r = requestRoute(context, monternetUrl, monternetProxyHost);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return r;
    }

    // 连接服务器并发送彩信
    public boolean postMms(byte[] data) {
        try {
            // Requests go through the MMS proxy (port 80 on the operator network), not directly to the server URL.
            HttpHost p = new HttpHost(monternetProxyHost, monternetProxyPort);
            HttpParams _params = new BasicHttpParams();
            _params.setParameter("http.route.default-proxy", p);

            HttpConnectionParams.setConnectionTimeout(_params, 10000);
            DefaultHttpClient client = new DefaultHttpClient(_params);
            HttpPost post = new HttpPost(monternetUrl);

            ByteArrayEntity body = new ByteArrayEntity(data);
            // This content type marks the body as an MMS message.
            body.setContentType("application/vnd.wap.mms-message");
            post.setEntity(body);
            post.addHeader("Accept", "*/*, application/vnd.wap.mms-message, application/vnd.wap.sic");
            post.addHeader("Accept-Language", "");
            post.addHeader("user-agent",
                    "Mozilla/5.0(Linux;U;Android 2.1-update1;zh-cn;ZTE-C_N600/ZTE-C_N600V1.0.0B02;240*320;CTC/2.0)AppleWebkit/530.17(KHTML,like Gecko) Version/4.0 Mobile Safari/530.17");
            HttpParams hp = client.getParams();
            // Timeouts are in milliseconds: 30 s to connect and 20 s waiting for data.
            hp.setParameter("http.connection.timeout", 30000);
            hp.setParameter("http.socket.timeout", 20000);
            HttpProtocolParams.setContentCharset(hp, "UTF-8");

            ConnRouteParams.setDefaultProxy(hp, new HttpHost(monternetProxyHost, monternetProxyPort));

            HttpResponse resp = client.execute(post);
            StatusLine status = resp.getStatusLine();
            Log.e("ConnectionManager", "--status-- : " + status.getStatusCode());

            // Only HTTP 200 counts as sent. Any other status, or any exception, returns false.
            return status.getStatusCode() == 200 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
    
}
