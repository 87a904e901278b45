/*
 * Fetches license details for a serial over HTTPS and returns them with a local result code.
 * getLicenseInfo URL-encodes the single serial parameter with createPostData and writes it as a
 * POST body. It reads the reply with readStream and hands it to getGetLicenseInfoFromResponse,
 * which collects resultCode, licenseCount and expiration into a LicenseInfo. Local code 0 only
 * means HTTP 200 and a parsable body; the server's own result is kept in
 * LicenseInfo.apiResultCode.
 */
package com.aldatix.privacysecurity.license.util;

import android.text.TextUtils;
import android.util.Xml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetLicenseinfoUtil {


    /**
     * In getLicenseInfo, licenseInfo is set only together with code 0; every negative code comes
     * with null.
     */
    public static class Response {
        public final int resultCode;
        public final LicenseInfo licenseInfo;

        public Response(int aResultCode) {
            resultCode = aResultCode;
            licenseInfo = null;
        }

        public Response(int aResultCode, LicenseInfo aLicenseInfo) {
            resultCode = aResultCode;
            licenseInfo = aLicenseInfo;
        }

        public boolean isSuccess() {
            return resultCode == 0;
        }
    }

    public static Response getLicenseInfo(String serialCode){
        String response;
        int responseCode;

        Response result;

        HashMap<String, String> params = new HashMap<>();
        params.put("serial", serialCode);

        HttpsURLConnection conn = null;
        String data;

        try {
            URL url = new URL("https://www2.vendor.example/snrmeapi/ea/getlicenseinfo");
            conn = (HttpsURLConnection)url.openConnection();
            // Encoding happens inside this try, so an UnsupportedEncodingException lands in the
            // IOException branch and returns -1.
            data = createPostData(params);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setDoInput(true);
            conn.setDoOutput(true);

            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // data.length() counts chars, which equals the byte count because URLEncoder output is
            // ASCII only.
            conn.setRequestProperty("Content-Length", String.valueOf(data.length()));
        } catch (MalformedURLException e) {
            return new Response(-9999);
        } catch (IOException e) {
            return new Response(-1);
        }

        // SocketTimeoutException is caught before its superclass IOException: a timeout gives -5,
        // other I/O -3, bad XML -4 and a non-200 status -2; finally disconnects on every path, the
        // early return included.
        try {
            conn.connect();

            // The body must be written and the stream closed before getResponseCode, which
            // completes the request and waits for the reply.
            PrintStream printStream = new PrintStream(conn.getOutputStream());
            printStream.print(data);
            printStream.close();

            responseCode = conn.getResponseCode();
            if (responseCode == HttpsURLConnection.HTTP_OK) {
                response = readStream(conn);
                LicenseInfo licenseInfo = getGetLicenseInfoFromResponse(response);
                result = new Response(0, licenseInfo);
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
     * Scans the whole document, keeping the text of the last resultCode, licenseCount and
     * expiration elements seen; a missing element stays an empty string, so the returned object is
     * never null.
     */
    private static LicenseInfo getGetLicenseInfoFromResponse(String respons) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(respons));

        int eventType = parser.getEventType();
        String apiResultCode = "";
        String licenseCount = "";
        String expiration = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG :
                    String tag = parser.getName();
                    if ("resultCode".equals(tag)) {
                        apiResultCode = parser.nextText();
                    } else if ("licenseCount".equals(tag)) {
                        licenseCount = parser.nextText();
                    } else if ("expiration".equals(tag)) {
                        expiration = parser.nextText();
                    }
                    break;
            }
            eventType = parser.next();
        }
        return new LicenseInfo(apiResultCode, licenseCount, expiration);
    }

    private static String createPostData(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder postData = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (postData.length() > 0) {
                postData.append('&');
            }
            postData.append(URLEncoder.encode(param.getKey(), "UTF-8"));
            postData.append('=');
            postData.append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        return postData.toString();
    }

    /**
     * Keeps the values as the raw strings from the reply; they are parsed only when the getters
     * are called.
     */
    public static class LicenseInfo {
        public final String apiResultCode;
        private final String licenseCount;
        private final String expiration;

        public LicenseInfo(String result, String count, String expire) {
            apiResultCode = result;
            licenseCount = count;
            expiration = expire;
        }

        /**
         * Expects licenseCount to be a decimal integer; Integer.valueOf throws
         * NumberFormatException otherwise, including for the empty string left when the element is
         * absent.
         */
        public int getNumberOfLicense() {
            return Integer.valueOf(licenseCount);
        }

        /**
         * An empty or unparsable expiration counts as expired. The date parses to midnight at the
         * start of that day in the device time zone, and only a date strictly after now counts as
         * valid. On the expiration day itself the license therefore already reports expired.
         */
        public boolean isExpired() {
            boolean isExpired = true;

            if (!TextUtils.isEmpty(expiration)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                try {
                    Date expireDate = sdf.parse(expiration);
                    Date nowDate = new Date(System.currentTimeMillis());
                    isExpired = !(expireDate.compareTo(nowDate) > 0);
                } catch (ParseException e) {
                    // no-op
                }
            }
            return isExpired;
        }
    }
}
