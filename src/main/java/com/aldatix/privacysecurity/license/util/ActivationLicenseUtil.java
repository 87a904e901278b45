/*
 * Sends a license activation request over HTTPS and turns the outcome into an integer result code.
 * activationLicense adds the URL-encoded parameters from createPostData to the endpoint as a query
 * string and connects. It reads the body with readStream and takes the ActivationResult element
 * via getActivationResultFromResponse. On HTTP 200 the server's value becomes the code, while
 * local failures map to fixed negative codes.
 */
package com.aldatix.privacysecurity.license.util;

import android.os.Build;
import android.util.Xml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * ライセンスアクティベーションのユーティリティクラス。
 */
public class ActivationLicenseUtil {

    /**
     * Result of one activation call: the server's code on HTTP 200, otherwise a negative local
     * code; only 0 counts as not failed.
     */
    public static class Response {
        public final int resultCode;

        public Response(int aResultCode) {
            resultCode = aResultCode;
        }

        public boolean isFailed() {
            return resultCode != 0;
        }
    }


    /**
     * Device model name, read once when the class loads and sent as machinename.
     */
    private static final String REQ_VALUE_MACHINENAME = Build.MODEL;

    public static Response activationLicense(String serialhead, String serialtail, String machineid) {
        String response = null;
        int responseCode;

        Response result;

        // HashMap iteration decides parameter order; every value must be non-null, since
        // URLEncoder.encode throws NullPointerException on null.
        HashMap<String, String> params = new HashMap<>();
        params.put("serialhead", serialhead);
        params.put("serialtail", serialtail);
        params.put("applcd", "YOUR_APPLICATION_CODE");
        params.put("machinid", machineid);
        params.put("machinename", REQ_VALUE_MACHINENAME);

        HttpsURLConnection conn = null;

        try {
            // Counts the UTF-8 bytes of the unencoded pairs, so the figure can differ from the
            // length of data.
            int length = calculatContentLength(params);
            String data = createPostData(params);


            URL url = new URL("https://www2.vendor.example/snrmcapi/ca/activation" + data);
            conn = (HttpsURLConnection)url.openConnection();
            conn.setUseCaches(false);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);

            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Content-Length", String.valueOf(length));
        } catch (MalformedURLException e) {
            // MalformedURLException extends IOException, so it is caught first to keep its own
            // -9999 code; other setup failures give -1.
            return new Response(-9999);
        } catch (IOException e) {
            return new Response(-1);
        }

        // Each failure here gets its own code: SocketTimeoutException is caught before its
        // superclass IOException, so a timeout gives -5, other I/O -3, malformed XML -4 and a
        // non-200 status -2; finally disconnects on every path, the early return included.
        try {
            conn.connect();

            responseCode = conn.getResponseCode();
            if (responseCode == HttpsURLConnection.HTTP_OK) {
                response = readStream(conn);
                String code = getActivationResultFromResponse(response);
                result = new Response(Integer.parseInt(code));
                return result;
            } else {
                result = new Response(-2);
            }
        } catch (SocketTimeoutException e) {
            result = new Response(-5);
        } catch (IOException e) {
            result = new Response(-3);
        } catch (XmlPullParserException e) {
            result = new Response(-4);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }


    /**
     * Reads the body as UTF-8 line by line; readLine drops line terminators, so the returned text
     * has no line breaks.
     */
    private static String readStream(URLConnection conn) throws IOException {
        InputStream in = conn.getInputStream();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
            StringBuilder sbBody = new StringBuilder();
            String str;

            while ((str = reader.readLine()) != null) {
                sbBody.append(str);
            }
            LogUtil.LOGD("", "respons" + sbBody.toString());
            return sbBody.toString();
        } finally {
            in.close();
        }
    }

    /**
     * Returns the text of the first ActivationResult start tag, or null if the document has none.
     */
    private static String getActivationResultFromResponse(String respons) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(respons));

        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG :
                    String tag = parser.getName();
                    if ("ActivationResult".equals(tag)) {
                        return parser.nextText();
                    }
                    break;
            }
            eventType = parser.next();
        }
        return null;
    }


    /**
     * Example: pairs a=1 and b=22 give "a=1&b=22", which is 8 bytes; a null value is appended as
     * the text null.
     */
    private static int calculatContentLength(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder postData = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (postData.length() > 0) {
                postData.append('&');
            }
            postData.append(param.getKey());
            postData.append('=');

            postData.append(param.getValue());
        }
        return postData.toString().getBytes("UTF-8").length;
    }

    /**
     * The first pair gets '?' because the result is appended straight to the endpoint path, and
     * later pairs get '&'; an empty map yields an empty string.
     */
    private static String createPostData(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder postData = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (postData.length() == 0) {
                postData.append('?');
            } else if (postData.length() > 0) {
                postData.append('&');
            }
            postData.append(URLEncoder.encode(param.getKey(), "UTF-8"));
            postData.append('=');
            postData.append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        return postData.toString();
    }

}
