/*
 * Runs one authenticated HTTP call to the app's API as an AsyncTask and routes the outcome to
 * three subclass callbacks. doInBackground checks stored credentials, builds an OkHttp client and
 * request, executes it on a worker thread, and wraps the body, a server error object or an
 * exception in a Response. onPostExecute then runs on the UI thread, acts on server "action"
 * directives, and calls onRequestSuccess, handleError or onRequestFailed. Any response carrying an
 * "authentication" object updates the stored key and otp, which the next request reads into its
 * headers and hash. Subclasses must set context and endpoint through a constructor or setRequest
 * before calling execute.
 */
package com.seldavo.android.api;

import android.Manifest;
import android.accounts.AuthenticatorException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;

import com.seldavo.android.Config;
import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.activities.authentication.LoginActivity;
import com.seldavo.android.database.manager.UserManager;
import com.seldavo.android.libs.Device;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.Version;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.XLog;
import com.seldavo.android.libs.encryption.BCrypt;
import com.seldavo.android.libs.encryption.Sha256;
import com.seldavo.android.libs.models.HomeEvent;
import com.seldavo.android.libs.popups.LoadingPopup;
import com.seldavo.android.libs.popups.MessagePopup;
import com.seldavo.android.libs.schedule.Timestamp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Request extends AsyncTask<Void, Void, Response> {

    /* app context */
    public Context context;

    /* api endpoint */
    public String endpoint;

    /* json body for POST request */
    public String jsonBody;

    /* check multipart request or not */
    public boolean multipart = false;

    /**
     * Timeouts in seconds; createHttpClient replaces a value of 0 (the default) or -1 with 300.
     */
    public int connectTimeout;
    public int writeTimeout;
    public int readTimeout;

    /* bitmap for multipart requests */
    public Bitmap selfieBitmap;
    public Bitmap validIdBitmap;


    /**
     * A non-empty jsonBody makes buildRequest send a JSON POST with it.
     */
    public Request(Context context, String endpoint, String jsonBody) {
        this.context = context;
        this.endpoint = endpoint;
        this.jsonBody = jsonBody;
    }

    /**
     * Leaves jsonBody null and multipart false, so buildRequest sends a GET.
     */
    public Request(Context context, String endpoint) {
        this.context = context;
        this.endpoint = endpoint;
    }

    /**
     * For subclasses that fill context, endpoint and body later through setRequest.
     */
    public Request() {
    }

    /**
     * Initialize context, endpoint and bitmap properties
     * @param context
     * @param endpoint
     * @param selfieBitmap
     * @param validIdBitmap
     * @param multipart
     */
    public Request(Context context, String endpoint, Bitmap selfieBitmap, Bitmap validIdBitmap, boolean multipart) {
        // jsonBody stays null here, so buildRequest reaches the multipart branch, where both
        // bitmaps are compressed and so must be set.
        this.context = context;
        this.endpoint = endpoint;
        this.selfieBitmap = selfieBitmap;
        this.validIdBitmap = validIdBitmap;
        this.multipart = multipart;
    }


    /**
     * Method that must be implemented when request has successful result
     * @param responseData
     */
    public abstract void onRequestSuccess(String responseData);

    /**
     * Method that must be implemented when request has error
     * @param error
     */
    public abstract void onRequestError(Error error);

    /**
     * Method that must be implemented when request failed to communicate with server
     * @param ex
     */
    public abstract void onRequestFailed(Exception ex);

    /**
     * Set request data
     * @param context
     * @param endpoint
     * @param jsonBody
     */
    public void setRequest(Context context, String endpoint, String jsonBody) {
        this.context = context;
        this.endpoint = endpoint;
        this.jsonBody = jsonBody;
    }

    /**
     * Set request data
     * @param context
     * @param endpoint
     */
    public void setRequest(Context context, String endpoint) {
        this.context = context;
        this.endpoint = endpoint;
    }

    @Override
    public Response doInBackground(Void... params) {
        try {
            /**
             * Check first if user has authentication.
             * If key or otp is empty, throw exception.
             */
            Account account = Account.getInstance(context);
            String key = account.getAuthentication();
            String otp = account.getOtp();
            // Credentials are required only while logged in; the AuthenticatorException is caught
            // below and ends in onRequestFailed.
            if (account.isLoggedIn()) {
                if (Validation.isEmpty(key) || Validation.isEmpty(otp)) {
                    throw new AuthenticatorException("Auth keys is invalid or empty.");
                }
            }

            OkHttpClient client = createHttpClient();
            okhttp3.Request httpRequest = buildRequest();
            okhttp3.Response response = client.newCall(httpRequest).execute();
            if (response.isSuccessful()) {

                // An OkHttp body can be read only once, so it is kept as a string before the
                // response is closed.
                String responseBody = response.body().string();
                // Renewal runs before the error check, so a response carrying both an error object
                // and new credentials still updates them.
                response.close();

                /* Renew authentication every response has authentication data */
                renewAuthentication(responseBody);

                /**
                 * Create an error response if the server returned an error object.
                 */
                try {
                    // A success body that is not a JSON object becomes an exception Response, so
                    // the subclass gets onRequestFailed rather than onRequestSuccess.
                    JSONObject jsonObject = new JSONObject(responseBody);
                    if (jsonObject.optJSONObject("error") != null) {
                        JSONObject errorJsonObject = jsonObject.optJSONObject("error");
                        int errorCode = errorJsonObject.optInt("code");
                        String errorMessage = errorJsonObject.optString("message");

                        // Only an object-valued "error" counts; a missing code becomes 0 and a
                        // missing message an empty string, per optInt and optString defaults.
                        return new Response(null, null, new Error(errorCode, errorMessage));
                    }
                } catch (JSONException e) {
                    return new Response(null, e, null);
                }

                return new Response(responseBody, null, null);
            } else {

                // For a non-2xx status the server's body is dropped and a generic message with
                // code -1 is used; no special code in handleError matches -1, so it reaches
                // onRequestError.
                XLog.d(Request.class, "doInBackground", "error", response.message());
                response.close();
                Error error = new Error(-1, context.getString(R.string.oops_theres_something_wrong));
                return new Response(null, null, error);
            }

        } catch (Exception e) {
            // Network errors, timeouts and the credential check above all end here and reach
            // onRequestFailed.
            return new Response(null, e, null);
        }
    }

    @Override
    public void onPostExecute(Response response) {
        super.onPostExecute(response);

        // A null response leads to no callback at all.
        if (response != null) {
            if (response.getData() != null) {
                /* check if need to perform action before request success */
                try {
                    JSONObject data = new JSONObject(response.getData());
                    // Directives act only when the data parses as a JSON object with "action";
                    // parse or type failures are swallowed and the data still goes to
                    // onRequestSuccess.
                    if (data.has("action")) {
                        String action = data.getString("action");
                        if ("force_update".equalsIgnoreCase(action)) {
                            int forceUpdateVersion = data.getInt("force_update_version");
                            // Example: build 40 with force_update_version 42 opens the update
                            // screen and skips onRequestSuccess; build 42 or higher, like any
                            // unknown action, falls through to onRequestSuccess.
                            if (Version.getBuildNumber(context) < forceUpdateVersion) {
                                Activities.openForceUpdate(context);
                                return;
                            }
                        } else if ("redirect_to_blocked_screen".equalsIgnoreCase(action)) {
                            /* Renew authentication before opening the blocked screen */
                            renewAuthentication(response.getData());
                            Activities.openBlocked(context);
                            return;
                        } else if ("redirect_to_server_down_screen".equalsIgnoreCase(action)) {
                            Activities.openAppUnderMaintenance(context);
                            return;
                        }
                    }

                } catch (Exception ignored) { }

                onRequestSuccess(response.getData());

            } else if (response.getError() != null) {

                /* Handle authentication and logout error codes */
                handleError(response.getError());

            } else if (response.getException() != null) {

                onRequestFailed(response.getException());
            }

        }
    }

    /**
     * Create http client and set timeout values
     * @return
     */
    public final OkHttpClient createHttpClient() {

        // Defaults are written back into the fields, so later calls see 300 rather than 0.
        // Example: readTimeout 0 becomes 300 s, while readTimeout 30 stays 30 s; any other value
        // is passed to OkHttp unchanged.
        if ((connectTimeout == 0) || (connectTimeout == -1)) {
            connectTimeout = 5 * 60; // seconds
        }
        if ((writeTimeout == 0) || (writeTimeout == -1)) {
            writeTimeout = 5 * 60; // seconds
        }
        if ((readTimeout == 0) || (readTimeout == -1)) {
            readTimeout = 5 * 60; // seconds
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        builder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
        builder.readTimeout(readTimeout, TimeUnit.SECONDS);

        return builder.build();
    }

    /**
     * Build request for OkHttp
     * @return
     */
    public final okhttp3.Request buildRequest() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

        // Full URLs (NFT balance, in-house tracker) go to their own host; every other endpoint is
        // a path appended to Config.getAPI().
        if (this.endpoint.startsWith("http://") || this.endpoint.startsWith("https://")) {
            builder.url(Config.getHost(this.endpoint));
        }
        else {
            builder.url(Config.getAPI() + endpoint);
        }


        // The body kind is chosen in order: a non-empty jsonBody wins over multipart, and GET is
        // used only when neither applies.
        if (!Validation.isEmpty(jsonBody)) {

            MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
            builder.post(RequestBody.create(MEDIA_TYPE, jsonBody));

        } else if (multipart) {

            ByteArrayOutputStream selfieStream = new ByteArrayOutputStream();
            selfieBitmap.compress(Bitmap.CompressFormat.PNG, 80, selfieStream);
            byte[] selfieBitmapData = selfieStream.toByteArray();
            ByteArrayOutputStream validIdStream = new ByteArrayOutputStream();
            validIdBitmap.compress(Bitmap.CompressFormat.PNG, 80 /*ignored for PNG*/, validIdStream);
            byte[] validIdBitmapData = validIdStream.toByteArray();

            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("selfie", "photo.png",
                            RequestBody.create(MediaType.parse("image/png"), selfieBitmapData))
                    .addFormDataPart("valid_id", "id.png",
                            RequestBody.create(MediaType.parse("image/png"), validIdBitmapData))
                    .build();

            builder.post(requestBody);

        } else {
            builder.get();
        }


        /* Authentication headers */
        Account account = Account.getInstance(context);
        String authentication = account.getAuthentication();
        String otp = account.getOtp();
        builder.addHeader("authentication", authentication);
        builder.addHeader("otp", otp);

        /* Build Number for force update */
        String buildNumber = String.valueOf(Version.getBuildNumber(context));
        builder.addHeader("build_number", buildNumber);

        /* Version Code */
        String versionCode = Version.getVersionCode(context);
        builder.addHeader("version_code", versionCode);

        /* Build Number and Version Code Encryption */
        String buildHash = getBuildHash();
        // Carries getBuildHash, the SHA-256 of build number and version code joined by an
        // underscore.
        builder.addHeader("bldnmbrvsrncd", buildHash);

        /* Get Device ID */
        String deviceId = Device.getDeviceAndroidId(context);
        builder.addHeader("device_id", deviceId);

        /* Swipe ID */
        String swipeId = account.getSwipeId();
        builder.addHeader("swipe_id", swipeId);

        /* Timestamp */
        String timestamp = String.valueOf(Timestamp.now());
        // The same timestamp ends the hash key below, so the header and the hash always agree on
        // it.
        builder.addHeader("timestamp", timestamp);

        /*------- header encryption generation --------*/
        String key = "";
        String hash = "";

        if (!Validation.isEmpty(account.getAuthentication())) {
            // Only the letters and digits of the authentication value enter the key.
            key += authentication.replaceAll("[^a-zA-Z0-9]", "");
        }

        if (!Validation.isEmpty(jsonBody)) {
            // This runs after the request body was created above, so the sent body keeps its
            // original text and only the hash input is stripped; the field keeps the stripped form
            // afterwards.
            jsonBody = jsonBody.trim();
            jsonBody = jsonBody.replaceAll("\n", "");
            jsonBody = jsonBody.replaceAll("\r", "");
            jsonBody = jsonBody.replaceAll("\\s+", "");
            // Example: authentication "ab-12", body {"a": 1} and timestamp 1234 give the key
            // "ab12" + "a1" + "1234" = "ab12a11234", which is hashed with SHA-256 and the result
            // then with BCrypt.
            jsonBody = jsonBody.replaceAll("[^a-zA-Z0-9]", "");

            if (!Validation.isEmpty(jsonBody)) {
                key += jsonBody;
            }
        }

        key += timestamp;
        hash = Sha256.encrypt(key);
        hash = BCrypt.hash(hash);


        builder.addHeader("hash", hash);

        return builder.build();
    }

    /**
     * Codes 1020, 1001, 1002 and 13000 are handled here only while logged in: 1020 opens the PIN
     * screen with false, 1001 and 1002 with true, and 13000 hides the home shimmer and logs out.
     * Every other case goes to onRequestError.
     */
    public final void handleError(Error error) {

        int code = error.getCode();
        boolean loggedIn = Account.getInstance(context).isLoggedIn();

        if (code == 1020 && loggedIn) {

            Activities.openPin(context, false);

        } else if ((code == 1002 || code == 1001) && loggedIn) {

            Activities.openPin(context, true);

        } else if (code == 13000 && loggedIn) {

            EventBus.getDefault().post(new HomeEvent(HomeEvent.Event.HIDE_HOME_SHIMMER));
            logoutWithMessage(error);

        } else {

            onRequestError(error);
        }
    }

    public final void deleteXLoadFolder() {
        // Below API 23 the storage permission is granted at install, so no runtime check is
        // needed; on 23 and above the folder is left alone without the grant.
        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                File folder = new File(Environment.getExternalStorageDirectory(), "XLoad");
                Device.deleteDirectory(folder);
            }
        } else {
            File folder = new File(Environment.getExternalStorageDirectory(), "XLoad");
            Device.deleteDirectory(folder);
        }
    }

    public final void logoutWithMessage(Error error) {

        // Cleanup runs off the UI thread and is not awaited, so the toast or dialog below appears
        // at once.
        AsyncTask.execute(() -> {
            deleteXLoadFolder();
            Account.getInstance(context).logout();
            UserManager.clear();
        });

        if (!(context instanceof Activity)) {
            // Requests sent with the application context (the home's repositories) can show no
            // dialog: the message becomes a toast and login opens as a new task.
            ToastManager.show(context, error.getMessage());
            context.startActivity(new Intent(context, LoginActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            return;
        }

        // The popup's callback shows a logging-out indicator and opens login 1000 ms later; the
        // cast to Activity holds because non-Activity contexts returned above.
        new MessagePopup(context, error.getMessage(), () -> {

            new LoadingPopup.Builder()
                    .with(context)
                    .message(context.getString(R.string.logging_out))
                    .build().show();

            new Handler().postDelayed(() -> {
                Activities.openLogin((Activity) context);
            }, 1000);

        }).show();
    }

    /**
     * Renew authentication per response if available
     */
    public final void renewAuthentication(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getJSONObject throws when "authentication" is missing or not an object, so such
            // responses leave stored credentials untouched and the exception is only logged.
            JSONObject authJsonObject = jsonObject.getJSONObject("authentication");
            String key = authJsonObject.optString("key");
            String otp = authJsonObject.optString("otp");

            // An empty key or otp keeps the stored value, so the server can renew one without the
            // other.
            if (!Validation.isEmpty(key)) {
                Account.getInstance(context).setAuthentication(key);
            }

            if (!Validation.isEmpty(otp)) {
                Account.getInstance(context).setOtp(otp);
            }

        } catch (JSONException e) {
            XLog.d(Request.class, "renewAuthentication", e);
        }
    }

    public final String getBuildHash() {
        // Example: build number 42 and version code "1.2.0" hash the string "42_1.2.0".
        return Sha256.encrypt(Version.getBuildNumber(context) + "_" + Version.getVersionCode(context));
    }
}
