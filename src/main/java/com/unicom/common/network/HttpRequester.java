/*
 * Builds and sends HTTP requests through OkHttpUtils, adding the shared User-Agent header to each
 * one. Every asynchronous request is tagged with defaultTag, or with the Context when that tag is
 * empty, so cancel() can drop them as a group. Form posts and gets can fold their parameters into
 * one "code" field encrypted by CryptoUtils.desEncrypt; postEncrypted and getEncrypted first
 * append the logged-in account's mobile id and token. Plain values go out as URL-encoded fields,
 * and each call that takes name/value arrays also adds platform=android. fetchText and
 * postJsonForResult block on HttpURLConnection instead and return the body as a string;
 * postJsonForResult keeps a session cookie in the instance between calls.
 */
package com.unicom.common.network;

import android.content.Context;
import android.text.TextUtils;

import com.unicom.common.WOTVApplication;
import com.unicom.common.base.InvalidParamException;
import com.unicom.common.encrypt.EncryptParams;
import com.unicom.common.utils.CryptoUtils;
import com.unicom.common.utils.DeviceNetworkUtils;
import com.unicom.common.utils.InterfaceLogger;
import com.unicom.common.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONObject;

/**
 * T only types the callbacks passed in. One instance can issue many requests, and they all share
 * its tag, its cookie and the static User-Agent.
 */
public class HttpRequester<T> {

    /**
     * Static, so it is built once by the first constructor call and reused by every later
     * instance. Its parts are the OS version, the app version name and the device model, joined by
     * '/' and followed by a fixed suffix.
     */
    public static String userAgent = "";

    /**
     * Used to URL-encode form values and the platform field. fetchText decodes as GBK and
     * postJsonForResult writes UTF-8, so neither of them reads this field.
     */
    public String charset = "UTF-8";

    /**
     * Only the deprecated constructor sets this. It serves as the request tag only when defaultTag
     * is empty.
     */
    private Context context;

    /**
     * Tag put on every OkHttpUtils request, and cancel() cancels by this same value. Instances
     * that share a tag therefore cancel each other's requests, and every Context-built instance
     * keeps "HTTP".
     */
    private String defaultTag = "HTTP";

    /**
     * Holds the session cookie as name=value. postJsonForResult captures it from the first
     * Set-Cookie reply and resends it on later calls made with isCookie true; nothing here clears
     * it.
     */
    private String cookie = "";

    /**
     * Leaves defaultTag at "HTTP", so the stored context is not used as the tag.
     */
    @Deprecated
    public HttpRequester(Context context) {
        this.context = context;
        // Only the first construction fills userAgent; later constructions leave it as it is.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = "WoTV/android " + DeviceNetworkUtils.getOsVersion() + "/" + DeviceNetworkUtils.getAppVersionName(context) + "/" + DeviceNetworkUtils.getDeviceModel() + "/CoreMedia/EMVideoView";
        }
    }

    /**
     * context stays null here, so the app-wide instance supplies the version name. Passing an
     * empty defaultTag makes the request tag the null context.
     */
    public HttpRequester(String defaultTag) {
        this.defaultTag = defaultTag;
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = "WoTV/android " + DeviceNetworkUtils.getOsVersion() + "/" + DeviceNetworkUtils.getAppVersionName(WOTVApplication.getInstance()) + "/" + DeviceNetworkUtils.getDeviceModel() + "/CoreMedia/EMVideoView";
        }
    }


    /**
     * Posts with no fields at all. An empty uri does nothing, and cb is never invoked; every async
     * method here behaves the same way on an empty uri.
     */
    public void post(String uri, Callback<T> cb) {
        if (!TextUtils.isEmpty(uri)) {
            PostFormBuilder builder = OkHttpUtils.post();
            if (!TextUtils.isEmpty(userAgent)) {
                builder.addHeader("User-Agent", userAgent);
            }
            if (!TextUtils.isEmpty(defaultTag)) {
                builder.url(uri).tag(defaultTag).build().execute(cb);
            } else {
                builder.url(uri).tag(context).build().execute(cb);
            }
        }

    }

    /**
     * Same flow as post, but sends a GET. Any query string must already be in uri, since no
     * parameters are added.
     */
    public void get(String uri, Callback<T> cb) {
        if (!TextUtils.isEmpty(uri)) {
            GetBuilder builder = OkHttpUtils.get();
            if (!TextUtils.isEmpty(userAgent)) {
                builder.addHeader("User-Agent", userAgent);
            }
            if (!TextUtils.isEmpty(defaultTag)) {
                // 取消请求的时候要传回tag,并且不能为""
                builder.url(uri).tag(defaultTag).build().execute(cb);
            } else {
                builder.url(uri).tag(context).build().execute(cb);
            }
        }
    }


    /**
     * Sends the pairs as form fields without URL-encoding them, unlike the plain branch of
     * postEncrypted, and then adds platform=android.
     */
    public void postParams(
            String uri, String[] paramName, String[] paramValue,
            Callback<T> cb
    ) throws Exception {
        if (!TextUtils.isEmpty(uri)) {
            // 参数验证
            if (paramName == null || paramValue == null || paramName.length != paramValue.length) {
                // Thrown before any request is built, so cb is not called on bad input.
                throw new InvalidParamException();
            }
            // This echo runs in debug mode only; logRequest logs the same pairs again further
            // down.
            if (LogUtils.isDebug) {
                for (int i = 0; i < paramName.length; i++) {
                    LogUtils.log("post参数" + i + ":", paramName[i] + ":" + paramValue[i]);
                }
            }
            PostFormBuilder builder = OkHttpUtils.post();
            builder.url(uri);
            if (!TextUtils.isEmpty(userAgent)) {
                builder.addHeader("User-Agent", userAgent);
            }
            if (!TextUtils.isEmpty(defaultTag)) {
                builder.tag(defaultTag);
            } else {
                builder.tag(context);
            }
            // Pairs are added in array order, and a duplicate name yields two fields with that
            // name.
            for (int i = 0; i < paramName.length; i++) {
                builder.addParams(paramName[i], paramValue[i]);
            }

            // 设置请求平台
            builder.addParams("platform", URLEncoder.encode("android", charset));

            // 日志打印
            logRequest(uri, paramName, paramValue, false);
            builder.build().execute(cb);
        }

    }


    /**
     * Chooses the tag exactly as the request methods do, so the tags match and this instance's
     * pending requests are cancelled.
     */
    public void cancel() {
        if (!TextUtils.isEmpty(defaultTag)) {
            OkHttpUtils.getInstance()
                    .cancelTag(defaultTag);
        } else {
            OkHttpUtils.getInstance()
                    .cancelTag(context);
        }
    }

    /**
     * With isEncoded true, all pairs plus the account's mobile and token are joined into one
     * plaintext string, and its encrypted form is the only parameter field besides platform. With
     * isEncoded false, each value is URL-encoded into its own field and no account data is added.
     */
    public void postEncrypted(
            String uri, String[] paramName, String[] paramValue, boolean isEncoded,
            Callback<T> cb
    ) throws Exception {


        if (!TextUtils.isEmpty(uri)) {
            // 参数验证
            if (paramName == null || paramValue == null || paramName.length != paramValue.length) {
                throw new InvalidParamException();
            }
            if (LogUtils.isDebug) {
                for (int i = 0; i < paramName.length; i++) {
                    LogUtils.log("post参数" + i + ":", paramName[i] + ":" + paramValue[i]);
                }
            }


            // sb stays null unless isEncoded is true, so every later use of it sits behind an
            // isEncoded check.
            StringBuffer sb = null;

            if(isEncoded) {
                sb = new StringBuffer();
            }

            PostFormBuilder builder = OkHttpUtils.post();
            builder.url(uri);

            if (!TextUtils.isEmpty(userAgent)) {
                builder.addHeader("User-Agent", userAgent);
            }

            if (!TextUtils.isEmpty(defaultTag)) {
                builder.tag(defaultTag);
            } else {
                builder.tag(context);
            }

            // Set when a parameter name is contained in "mobile" (for example "mobile" itself). In
            // that case the login id is not appended and the caller's value stands.
            boolean hasMobile = false;
            for (int i = 0; i < paramName.length; i++) {
                if ("mobile".contains(paramName[i])) {
                    hasMobile = true;
                }
                if (isEncoded) {
                    sb.append(paramName[i] + "=" + paramValue[i] + ";");
                    // The account fields are appended only after the last caller pair. With empty
                    // arrays, neither mobile nor token is added and sb stays empty.
                    if (i == paramName.length - 1) {
                        if (!hasMobile) {
                            sb.append("mobile=" + WOTVApplication.getInstance().getAccountManager().getLoginId() + ";");
                        }
                        // The token is always appended last. Example: names {"cid"} with values
                        // {"12"} build "cid=12;mobile=<login id>;token=<token>;".
                        sb.append("token=" + WOTVApplication.getInstance().getAccountManager().getToken() + ";");
                    }
                } else {
                    // Each value is URL-encoded with charset before it is added as a field.
                    builder.addParams(paramName[i], URLEncoder.encode(paramValue[i], charset));
                }
            }

            // When sb is empty (no parameters), encryption is skipped and no "code" field is sent.
            // The trailing ';' is removed first, so the example plaintext ends with
            // "token=<token>".
            if (isEncoded && sb.length() > 0) {
                //删除最后一个";"
                sb.deleteCharAt(sb.length() - 1);
                //加密参数
                builder.addParams("code", URLEncoder.encode(CryptoUtils.desEncrypt(sb.toString(), EncryptParams.getAPPInfo()), charset));
            }

            // 设置请求平台
            builder.addParams("platform", URLEncoder.encode("android", charset));

            // 日志打印
            logRequest(uri, paramName, paramValue, isEncoded);
            builder.build().execute(cb);
        }

    }

    /**
     * Encrypts only the encode arrays into "code", adding mobile and token just as postEncrypted
     * does. The decode arrays are always sent as separate URL-encoded fields. Only the encode
     * arrays are validated; the decode loop indexes both decode arrays by the names' length, so
     * they must be non-null and the values must be at least as long as the names.
     */
    public void postPartlyEncrypted(
            String uri, String[] encodeParamNames, String[] encodeParamValues,
            String[] decodeParamNames, String[] decodeParamValues, boolean isEncoded,
            Callback<T> cb
    ) throws Exception {


        if (!TextUtils.isEmpty(uri)) {
            // 参数验证
            if (encodeParamNames == null || encodeParamValues == null || encodeParamNames.length != encodeParamValues.length) {
                throw new InvalidParamException();
            }

            StringBuffer sb = null;

            if(isEncoded) {
                sb = new StringBuffer();
            }

            PostFormBuilder builder = OkHttpUtils.post();
            builder.url(uri);

            if (!TextUtils.isEmpty(userAgent)) {
                builder.addHeader("User-Agent", userAgent);
            }

            if (!TextUtils.isEmpty(defaultTag)) {
                builder.tag(defaultTag);
            } else {
                builder.tag(context);
            }

            // 处理加密参数
            boolean hasMobile = false;
            // Accumulates exactly as postEncrypted does. With isEncoded false these values also
            // become plain fields, so the split then only affects field order.
            for (int i = 0; i < encodeParamNames.length; i++) {
                if ("mobile".contains(encodeParamNames[i])) {
                    hasMobile = true;
                }
                if (isEncoded) {
                    sb.append(encodeParamNames[i] + "=" + encodeParamValues[i] + ";");
                    if (i == encodeParamNames.length - 1) {
                        if (!hasMobile) {
                            sb.append("mobile=" + WOTVApplication.getInstance().getAccountManager().getLoginId() + ";");
                        }
                        sb.append("token=" + WOTVApplication.getInstance().getAccountManager().getToken() + ";");
                    }
                } else {
                    builder.addParams(encodeParamNames[i], URLEncoder.encode(encodeParamValues[i], charset));
                }
            }

            if (isEncoded && sb.length() > 0) {
                //删除字符串最后的";"
                sb.deleteCharAt(sb.length() - 1);
                //将加密参数添加到builder中
                builder.addParams("code", URLEncoder.encode(CryptoUtils.desEncrypt(sb.toString(), EncryptParams.getAPPInfo()), charset));
            }

            // 处理不加密参数
            for (int i = 0; i < decodeParamNames.length; i++) {
                // These fields are added after "code", so the plain fields follow the encrypted
                // one in the form body.
                builder.addParams(decodeParamNames[i], URLEncoder.encode(decodeParamValues[i], charset));
            }

            // 设置请求平台
            builder.addParams("platform", URLEncoder.encode("android", charset));

            // 日志打印
            logEncryptedRequest(uri, encodeParamNames, encodeParamValues, decodeParamNames, decodeParamValues);
            builder.build().execute(cb);
        }

    }


    /**
     * Uploads one file as the multipart part "mFile", named after the last component of its path.
     * The APP-Key and APP-Secret headers are set through builder.headers, and no form fields or
     * platform field are added.
     */
    public void postFile(String url,String file,Callback<T> cb)throws Exception {
        if (!TextUtils.isEmpty(url)) {
            PostFormBuilder builder = OkHttpUtils.post();
            builder.url(url);
            if (!TextUtils.isEmpty(userAgent)) {
                builder.addHeader("User-Agent", userAgent);
            }
            if (!TextUtils.isEmpty(defaultTag)) {
                builder.tag(defaultTag);
            } else {
                builder.tag(context);
            }
            Map<String,String> heads = new HashMap<>();
            heads.put("APP-Key","APP_KEY_PLACEHOLDER");
            heads.put("APP-Secret","APP_SECRET_PLACEHOLDER");
            builder.headers(heads);

            // The path is not checked here, so a missing file surfaces only when the library reads
            // it.
            File pk = new File(file);
            builder.addFile("mFile",pk.getName(),pk);
            builder.build().execute(cb);
        }
    }

    /**
     * Works like postFile plus form fields. Unlike postEncrypted, the encrypted string holds only
     * the caller's pairs, with no mobile or token. Example: {"a","b"} with {"1","2"} encrypts
     * "a=1;b=2".
     */
    public void postFileWithParams(String url ,
                                   String[] paramName,String[] paramValue,boolean encrypted,String file,Callback<T> cb)throws Exception {
        if (!TextUtils.isEmpty(url)) {
            // 参数验证
            if (paramName == null || paramValue == null || paramName.length != paramValue.length) {
                throw new InvalidParamException();
            }

            StringBuffer sb = null;

            if(encrypted) {
                sb = new StringBuffer();
            }

            PostFormBuilder builder = OkHttpUtils.post();
            if (!TextUtils.isEmpty(userAgent)) {
                builder.addHeader("User-Agent", userAgent);
            }

            builder.url(url);
            if (!TextUtils.isEmpty(defaultTag)) {
                builder.tag(defaultTag);
            } else {
                builder.tag(context);
            }

            for (int i = 0; i < paramName.length; i++) {
                if (encrypted) {
                    sb.append(paramName[i] + "=" + paramValue[i] + ";");
                } else {
                    builder.addParams(paramName[i], URLEncoder.encode(paramValue[i], charset));
                }
            }

            // Empty arrays leave sb empty, so no "code" field is sent. The trailing ';' is cut
            // before encryption.
            if(encrypted && sb.length() > 0) {
                //删除字符串最后的";"
                sb.deleteCharAt(sb.length()-1);
                //将加密参数添加到builder中
                builder.addParams("code", URLEncoder.encode(CryptoUtils.desEncrypt(sb.toString(), EncryptParams.getAPPInfo()), charset));
            }

            // 设置请求平台
            builder.addParams("platform", URLEncoder.encode("android", charset));

            // The same fixed APP-Key and APP-Secret pair as in postFile.
            Map<String,String> heads = new HashMap<>();
            heads.put("APP-Key","APP_KEY_PLACEHOLDER");
            heads.put("APP-Secret","APP_SECRET_PLACEHOLDER");
            builder.headers(heads);

            File pk = new File(file);
            builder.addFile("mFile",pk.getName(),pk);
            builder.build().execute(cb);
        }
    }

    /**
     * GET counterpart of postEncrypted that builds "code" by the same rules. GetBuilder places the
     * fields in the query string instead of a form body.
     */
    public void getEncrypted(
            String uri, String[] paramName, String[] paramValue, boolean isEncoded,
            Callback<T> cb
    ) throws Exception {


        if (!TextUtils.isEmpty(uri)) {
            // 参数验证
            if (paramName == null || paramValue == null || paramName.length != paramValue.length) {
                throw new InvalidParamException();
            }

            StringBuffer sb = null;

            if(isEncoded) {
                sb = new StringBuffer();
            }

            GetBuilder builder = OkHttpUtils.get();
            builder.url(uri);

            if (!TextUtils.isEmpty(userAgent)) {
                builder.addHeader("User-Agent", userAgent);
            }


            if (!TextUtils.isEmpty(defaultTag)) {
                builder.tag(defaultTag);
            } else {
                builder.tag(context);
            }

            boolean hasMobile = false;
            // The mobile check and the account-field appending match postEncrypted, so the
            // plaintext layout is the same for both methods.
            for (int i = 0; i < paramName.length; i++) {
                if ("mobile".contains(paramName[i])) {
                    hasMobile = true;
                }
                if (isEncoded) {
                    sb.append(paramName[i] + "=" + paramValue[i] + ";");
                    if (i == paramName.length - 1) {
                        if (!hasMobile) {
                            sb.append("mobile=" + WOTVApplication.getInstance().getAccountManager().getLoginId() + ";");
                        }
                        sb.append("token=" +WOTVApplication.getInstance().getAccountManager().getToken() + ";");
                    }
                } else {
                    builder.addParams(paramName[i], URLEncoder.encode(paramValue[i], charset));
                }
            }

            if (isEncoded && sb.length() > 0) {
                //删除最后一个";"
                sb.deleteCharAt(sb.length() - 1);
                //加密参数
                builder.addParams("code", URLEncoder.encode(CryptoUtils.desEncrypt(sb.toString(), EncryptParams.getAPPInfo()), charset));
            }

            // 设置请求平台
            builder.addParams("platform", URLEncoder.encode("android", charset));

            // 日志打印
            logRequest(uri, paramName, paramValue, isEncoded);
            builder.build().execute(cb);
        }

    }

    /**
     * Blocking GET on the calling thread, so it must not run on Android's main thread. It decodes
     * the body as GBK and joins lines without their breaks. Any exception is printed and
     * swallowed, and the method returns whatever was read so far, often "". An empty url returns
     * "" at once.
     */
    public String fetchText(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Starts empty so a failure before or during reading still yields a non-null string.
            String result = "";
            BufferedReader in = null;
            try {
                URL realUrl = new URL(url);
                // 打开和URL之间的连接
                URLConnection connection = realUrl.openConnection();
                // 设置通用的请求属性
                connection.setRequestProperty("accept", "*/*");
                connection.setRequestProperty("connection", "Keep-Alive");
                connection.setRequestProperty("user-agent",
                        "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
                if (!TextUtils.isEmpty(userAgent)) {
                    connection.setRequestProperty("User-Agent", userAgent);
                }
                // 建立实际的连接
                connection.connect();

                // 定义 BufferedReader输入流来读取URL的响应
                in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "GBK"));
                String line;
                // readLine drops line terminators, so "a\nb" comes back as "ab".
                while ((line = in.readLine()) != null) {
                    result += line;
                }
                // A leading byte-order mark survives decoding as U+FEFF, so it is cut off here.
                if (result.startsWith("\uFEFF")) {
                    result = result.substring(1);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally // 使用finally块来关闭输入流
            {
                try {
                    // in is null when the failure happened before the stream was opened.
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            return result;

        } else {
            return "";
        }

    }


    /**
     * Works like get, but the FileCallBack consumes the response body as a downloaded file.
     */
    public void download(String uri, FileCallBack cb) {

        if (!TextUtils.isEmpty(uri)) {
            GetBuilder builder = OkHttpUtils.get();

            if (!TextUtils.isEmpty(userAgent)) {
                builder.addHeader("User-Agent", userAgent);
            }
            if (!TextUtils.isEmpty(defaultTag)) {
                builder.url(uri).tag(defaultTag).build().execute(cb);
            } else {
                builder.url(uri).tag(context).build().execute(cb);
            }
        }

    }

    /**
     * 带额外UA信息的文件下载
     *
     * @param uri
     * @param extraUAInfo UA尾缀信息
     * @param cb
     */
    public void downloadWithAgent(String uri, String extraUAInfo, FileCallBack cb) {
        if (!TextUtils.isEmpty(uri)) {
            GetBuilder builder = OkHttpUtils.get();

            // The suffix is used only when a base User-Agent exists. Example: extraUAInfo "x1"
            // gives "<userAgent>/x1", and an empty suffix sends the base value unchanged.
            if (!TextUtils.isEmpty(userAgent)) {
                if (!TextUtils.isEmpty(extraUAInfo)) {
                    builder.addHeader("User-Agent", userAgent + "/" + extraUAInfo);
                } else {
                    builder.addHeader("User-Agent", userAgent);
                }
            }

            if (!TextUtils.isEmpty(defaultTag)) {
                builder.url(uri).tag(defaultTag).build().execute(cb);
            } else {
                builder.url(uri).tag(context).build().execute(cb);
            }
        }
    }


    /**
     * Sends jsonParams.toString() as an application/json body. A null jsonParams sends an empty
     * body instead of failing.
     */
    public void postJson(String url, JSONObject jsonParams, Callback<T> callback) throws Exception {
        if (!TextUtils.isEmpty(url)) {
            PostStringBuilder builder = OkHttpUtils.postString();

            builder.url(url);

            if (!TextUtils.isEmpty(userAgent)) {
                builder.addHeader("User-Agent", userAgent);
            }

            if (!TextUtils.isEmpty(defaultTag)) {
                builder.tag(defaultTag);
            } else {
                builder.tag(context);
            }

            builder.mediaType(MediaType.parse("application/json; charset=utf-8"));

            if (jsonParams != null) {
                builder.content(jsonParams.toString());
            } else {
                builder.content("");
            }
            builder.build().execute(callback);
        }

    }

    /**
     * Takes JSON that is already serialized. token goes into Authorization exactly as given, with
     * no scheme prefix. An empty token omits the header, and empty jsonParams sends an empty body.
     */
    public void postJsonWithAuth(String url, String jsonParams, String token, Callback<T> callback) throws Exception {
        if (!TextUtils.isEmpty(url)) {
            PostStringBuilder builder = OkHttpUtils.postString();

            builder.url(url);

            if (!TextUtils.isEmpty(userAgent)) {
                builder.addHeader("User-Agent", userAgent);
            }
            if (!TextUtils.isEmpty(token)) {
                builder.addHeader("Authorization", token);
            }


            if (!TextUtils.isEmpty(defaultTag)) {
                builder.tag(defaultTag);
            } else {
                builder.tag(context);
            }

            builder.mediaType(MediaType.parse("application/json; charset=utf-8"));

            if (!TextUtils.isEmpty(jsonParams)) {
                builder.content(jsonParams);
            } else {
                builder.content("");
            }
            builder.build().execute(callback);
        }

    }


    /**
     * Blocking POST that returns the body read with the platform default charset, with lines
     * joined without breaks. I/O errors propagate as IOException, while the finally block still
     * closes the streams and disconnects. An empty url returns "" without connecting.
     */
    public String postJsonForResult(String url, JSONObject jsonParams, boolean isCookie) throws IOException {
        if (!TextUtils.isEmpty(url)) {
            // Opened before the try, so a malformed url throws before the finally block could run.
            HttpURLConnection connection = (HttpURLConnection) (new URL(url)).openConnection();
            DataOutputStream dos = null;
            BufferedReader reader = null;
            try {
                // 设置是否向httpURLConnection输出，因为这个是post请求，参数要放在http正文内，因此需要设为true
                connection.setDoOutput(true);
                connection.setDoInput(true);
                // 设置请求方式为post
                connection.setRequestMethod("POST");
                // post请求需要禁用缓存
                connection.setUseCaches(false);
                // 设置是否允许http重定向，默认true
                connection.setInstanceFollowRedirects(true);
                // 设置请求头的content-type是一个json的形式
                connection.setRequestProperty("Content-Type", "application/json");
                // 设置请求头的User-Agent

                if (!TextUtils.isEmpty(userAgent)) {
                    connection.setRequestProperty("User-Agent", userAgent);
                }

                // Sends the cached cookie only when the caller asks for it and an earlier call
                // captured one.
                if(isCookie && cookie != null && !"".equals(cookie)) {
                    connection.setRequestProperty("Cookie", cookie);
                }
                // 连接方法
                connection.connect();

                //我们用dataoutputStream来写流

                if(jsonParams != null) {
                    // A null jsonParams writes no body. The stream is closed right after writing,
                    // and the finally block closes it again only on the error path.
                    dos = new DataOutputStream(connection.getOutputStream());

                    // 把json对象以字节流的方式写进去
                    dos.write(jsonParams.toString().getBytes("UTF-8"));
                    // 刷新
                    dos.flush();
                    // 关闭
                    dos.close();
                }

                // 首次请求时缓存服务器返回的Cookie
                if (isCookie && (cookie == null || "".equals(cookie))) {
                    // This runs only while no cookie is cached, so later Set-Cookie headers never
                    // replace it. Only the first name=value is kept: "SID=abc; Path=/" stores
                    // "SID=abc", and a value with no ';' is stored whole.
                    String cookieval = connection.getHeaderField("Set-Cookie");
                    if (cookieval != null) {
                        int end = cookieval.indexOf(";");
                        cookie = end >= 0 ? cookieval.substring(0, end) : cookieval;
                    }
                }

                //服务器把响应信息以字节的形式输入，我们用bufferreader把它封进到内缓存区
                InputStreamReader inStream = new InputStreamReader(connection.getInputStream());
                reader = new BufferedReader(inStream);
                String buffer;
                // Lines are appended without separators, so the result loses every line break.
                StringBuffer data = new StringBuffer();
                while ((buffer = reader.readLine()) != null) {
                    data.append(buffer);
                }
                // 一旦加入到stringbuffer中就关闭reader
                reader.close();
                //断开连接
                connection.disconnect();
                // The finally block repeats the close and disconnect, which also covers the path
                // where an exception was thrown.
                return data.toString();
            } finally {
                if (dos != null) {
                    try {
                        dos.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                connection.disconnect();
            }

        } else {
            return "";
        }

    }


    // ----------------- 日志语句 -----------------
    private void logRequest(
            String url, String[] paramName, String[] paramValue,
            boolean isEncoded
    ) {
        // Builds one text block: the url, then a line of names and a line of values, each item
        // followed by ';'. For example, names {"a","b"} give "a;b;". A label is written only
        // before index 0, so an empty array leaves a bare line. isEncoded is passed to
        // InterfaceLogger unchanged.
        if (LogUtils.isDebug) {
            StringBuffer sb = new StringBuffer();
            sb.append("访问接口名称：" + url + "\n");
            for (int i = 0; i < paramName.length; i++) {
                if (i == 0) {
                    sb.append("参数名称列表:");
                }
                sb.append(paramName[i] + ";");
            }
            sb.append("\n");
            for (int i = 0; i < paramValue.length; i++) {
                if (i == 0) {
                    sb.append("参数值列表:");
                }
                sb.append(paramValue[i] + ";");
            }
            InterfaceLogger interfaceLogger = InterfaceLogger.getInstance();
            interfaceLogger.logRequest(isEncoded, sb.toString());
        }
    }

    /**
     * Uses the same layout as logRequest, but with four lists (encrypted names and values, then
     * plain names and values), and always reports the entry as encrypted.
     */
    private void logEncryptedRequest(
            String url, String[] encodeParamNames, String[] encodeParamValues,
            String[] decodeParamNames, String[] decodeParamValues
    ) {
        if (LogUtils.isDebug) {
            StringBuffer sb = new StringBuffer();
            sb.append("访问接口名称：" + url + "\n");
            for (int i = 0; i < encodeParamNames.length; i++) {
                if (i == 0) {
                    sb.append("加密参数名称列表:");
                }
                sb.append(encodeParamNames[i] + ";");
            }
            sb.append("\n");
            for (int i = 0; i < encodeParamValues.length; i++) {
                if (i == 0) {
                    sb.append("加密参数值列表:");
                }
                sb.append(encodeParamValues[i] + ";");
            }
            sb.append("\n");
            // Reads decodeParamNames without a null check, so it needs the same non-null arrays as
            // the send loop in postPartlyEncrypted.
            for (int i = 0; i < decodeParamNames.length; i++) {
                if (i == 0) {
                    sb.append("不加密参数名称列表:");
                }
                sb.append(decodeParamNames[i] + ";");
            }
            sb.append("\n");
            for (int i = 0; i < decodeParamValues.length; i++) {
                if (i == 0) {
                    sb.append("加密参数值列表:");
                }
                sb.append(decodeParamValues[i] + ";");
            }
            InterfaceLogger interfaceLogger = InterfaceLogger.getInstance();
            interfaceLogger.logRequest(true, sb.toString());
        }
    }
}
