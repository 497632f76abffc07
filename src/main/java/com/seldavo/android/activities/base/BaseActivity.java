/*
 * Base for the app's screens. onCreate sets the layout from getLayoutResourceId, prepares the
 * shared loader, checks for a rooted device and then calls the subclass's initializeComponents,
 * and onResume re-checks connectivity each time the screen returns. The class also groups
 * runtime-permission helpers for external storage and phone state. Grant results are routed by
 * request code to follow-up actions: recreating the external directory, writing the device file,
 * or storing the serial number. The loader helpers all show and close the single LoadingPopup held
 * in loader, and the locale is applied in attachBaseContext before any of this runs.
 */
package com.seldavo.android.activities.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.scottyab.rootbeer.RootBeer;
import com.seldavo.android.Config;
import com.seldavo.android.R;
import com.seldavo.android.XLoadApplication;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.api.Account;
import com.seldavo.android.database.entities.User;
import com.seldavo.android.database.manager.UserManager;
import com.seldavo.android.libs.Device;
import com.seldavo.android.libs.encryption.SecureHash;
import com.seldavo.android.libs.models.Local;
import com.seldavo.android.libs.popups.LoadingPopup;
import com.seldavo.android.libs.utilities.InternetUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends AppCompatActivity implements
        EasyPermissions.PermissionCallbacks {

    /**
     * Request codes passed to the permission APIs. onRequestPermissionsResult acts only on 1, 2
     * and 5, so a grant under one of those codes always triggers that code's follow-up.
     */
    public static final int REQUEST_CREATE_XLOAD_DIR_PERMISSION = 1;
    public static final int REQUEST_STORE_DEVICE_KEY_PERMISSION = 2;
    public static final int REQUEST_CREATE_XLOAD_DIR_PERMISSION_FEATURE = 3;
    public static final int REQUEST_LOCATION_PERMISSION = 4;
    public static final int REQUEST_PHONE_READ_STATE = 5;
    public static final int REQUEST_SAVE_PHONE_READ_STATE = 6;
    public static final int LOCATION_SETTINGS_REQUEST = 7;
    public static final int REQUEST_CHECK_SETTINGS = 10;
    /**
     * Created in onCreate through ensureLoader before initializeComponents runs, so subclasses can
     * show it during setup.
     */
    public LoadingPopup loader;

    /**
     * xload will call
     * this api to take the
     * serial_id of the device
     * Note: the permission is only requested on api 26 and above
     */
    public void askReadPhoneStatePermission(){

      // Below API 26 the serial is stored at once, with no request. From 26, a missing grant opens
      // the system dialog and the serial is stored later in onRequestPermissionsResult. When the
      // grant already exists on 26 or above, this method does nothing.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          if(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
              ActivityCompat.requestPermissions(
                      this, new String[]{Manifest.permission.READ_PHONE_STATE},
                      REQUEST_PHONE_READ_STATE);
          }

      }else{

          Account.getInstance(this)
                  .setSerialNumber(getDeviceSerialId());
      }

    }

    /**
     * Requests only WRITE_EXTERNAL_STORAGE, under the same code as askStoragePermission, so a
     * grant leads to the directory being deleted and recreated.
     */
    public void askStorageAndLocationPermission() {

        if (hasWriteExternalStoragePermission()){
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !hasWriteExternalStoragePermission()) {

            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this,
                    getString(R.string.permission_to_access),
                    REQUEST_CREATE_XLOAD_DIR_PERMISSION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

    }

    public void askStoragePermission() {
        // Below API 23, hasWriteExternalStoragePermission returns true, so this early return
        // covers old devices. The request runs only on 23 or above when the grant is missing.
        if (hasWriteExternalStoragePermission()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !hasWriteExternalStoragePermission()) {

            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this,
                    getString(R.string.permission_to_access),
                    REQUEST_CREATE_XLOAD_DIR_PERMISSION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }


    }

    public void askLocationAndStoragePermission() {

    }

    public void askLocationPermission() {

    }

    public final void createXLoadDir() {
        // Creates the directory under external storage when it is absent. The result of mkdirs is
        // not checked.
        File xload = new File(Environment.getExternalStorageDirectory(), "XLoad");
        if (!xload.exists())
            xload.mkdirs();
    }

    /**
     * Subclass hooks. onCreate passes the layout id to setContentView and calls
     * initializeComponents right after it with the saved state, and start is called from
     * onActivityResult for request code 3000.
     */
    public abstract int getLayoutResourceId();

    public abstract void initializeComponents(Bundle savedState);

    public abstract void start();

    public final void checkRootedDevice() {

        // On a device that RootBeer reports as rooted, this opens the not-supported screen, and
        // onCreate still goes on to call initializeComponents afterwards.
        RootBeer rootBeer = new RootBeer(this);
        if (rootBeer.isRooted()) {
            /*Rooted device*/
            Activities.openNotSupportedDevice(this);
        }

    }

    public void checkInternetConnectivity() {
        // Runs on every onResume, so each return to a screen re-checks the network and opens the
        // no-internet screen while offline.
        boolean isConnected = InternetUtils.isConnected(this);

        if (!isConnected) {
            Activities.openNoInternet(this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        checkInternetConnectivity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {


        // The super call and the EasyPermissions forwarding run first for every code. The
        // forwarding is what fires onPermissionsGranted and onPermissionsDenied, and the switch
        // then adds the per-code follow-ups.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

        switch (requestCode) {
            case REQUEST_CREATE_XLOAD_DIR_PERMISSION:
                // grantResults can be empty when the request is interrupted, so its length is
                // checked before index 0 is read. Only the first permission's result is
                // considered.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Deleting before creating leaves an empty, freshly made directory after each
                    // grant.
                    deleteXLoadDir();
                    createXLoadDir();
                }
                break;
            case REQUEST_STORE_DEVICE_KEY_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveToLocalStorage();
                }
                break;
            case REQUEST_PHONE_READ_STATE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Account.getInstance(this)
                            .setSerialNumber(getDeviceSerialId());
                }
                break;
        }

    }

    public void closeLoader() {
        // Does nothing when loader is null and swallows any exception that close throws, so
        // callers need not know whether the loader is showing.
        try {
            if (loader != null)
                loader.close();
        } catch (Exception e) {

        }
    }

    public final void ensureLoader() {
        if (loader == null) {
            loader = new LoadingPopup(this);
        }
    }

    public void deleteXLoadDir() {

        // Below API 23 no runtime grant exists, so the directory is deleted directly. On 23 or
        // above, nothing happens without the write grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasWriteExternalStoragePermission()) {
                File xload = new File(Environment.getExternalStorageDirectory(), "XLoad");
                Device.deleteDirectory(xload);
            }

        } else {
            File xload = new File(Environment.getExternalStorageDirectory(), "XLoad");
            Device.deleteDirectory(xload);
        }

    }

    /**
     * get the user data for currently logged in user.
     *
     * @return the whole user data *
     */
    public User getUser() {
        return UserManager.getUser();
    }

    public boolean isDevelopment() {
        String env = Config.Build.getBuild();
        // Any build name other than "xload-production", compared case-insensitively, counts as
        // development.
        if (!env.equalsIgnoreCase("xload-production")) {
            return true;
        }

        return false;
    }

    /**
     * this will check if user have already granted
     * the permission to read the phone state if the
     * sdk_version is equal or greater than 26 (Oreo)
     * @return true or false
     */
    public boolean hasReadPhoneStatePermission(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
            return EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE);
        }else{
            return true;
        }
    }

    public boolean hasWriteExternalStoragePermission() {

        // Below API 23 the permission is granted at install time, so the method reports true. The
        // ask methods rely on this to skip requests on old devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3000 is the only request code handled here. For it, the subclass's start() runs whatever
        // the resultCode is.
        if (requestCode == 3000) {
            start();
        }
    }

    @Override
    protected void attachBaseContext(android.content.Context base) {
        // Every screen uses the language picked in settings (English when none was picked).
        super.attachBaseContext(com.seldavo.android.libs.helpers.LocaleManager.setLocale(base));
    }

    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        // setContentView must come before initializeComponents so the subclass's findViewById
        // calls find their views.
        setContentView(getLayoutResourceId());
        ensureLoader();
        checkRootedDevice();
        initializeComponents(savedState);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

        // A permission marked never-ask-again can only be changed from the app settings dialog.
        // Otherwise storage is requested again, so a denial under any request code ends in a
        // storage request.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        } else {
            // Do not have permissions, request them now
            askStoragePermission();

        }
    }


    /**
     * For a logged-in user, opens the PIN screen when the application's isUserIdle flag is set,
     * and then stops the idle timer in either case. Logged-out users are left untouched.
     */
    @Deprecated
    public void openPinWhenUserIdle() {

        if (Account.getInstance(this).isLoggedIn()) {

            /*if the user is idle redirect to pin activity*/
            XLoadApplication app = (XLoadApplication) getApplication();
            if (app.isUserIdle) {
                Activities.openPin(this, false);
            }

            app.stopIdleTimer();

        }
    }

    @Deprecated
    public void startIdleTimer() {
        // The application-wide idle timer is started only for logged-in users, while stopIdleimer
        // below stops it whatever the login state.
        if (Account.getInstance(this).isLoggedIn()) {
            XLoadApplication app = (XLoadApplication) getApplication();
            app.startIdleTimer();
        }

    }

    @Deprecated
    public void stopIdleimer() {
        XLoadApplication app = (XLoadApplication) getApplication();
        app.stopIdleTimer();
    }

    /**
     * this function is to get the
     * serial id of the device base on
     * what api the device is
     * Note: on api 26 and above an empty string is
     * returned without the read phone state permission
     * @return the serial id
     */
    public String getDeviceSerialId(){

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
                // Build.SERIAL is read only below API 26. From 26, Build.getSerial requires
                // READ_PHONE_STATE, hence the grant check before calling it.
                return Build.SERIAL;
        }else{
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) ==
                    PackageManager.PERMISSION_GRANTED){
                return Build.getSerial();
            }else return "";
        }

    }

    /**
     * get the user location
     * save the country where this
     * current device is in
     */
    @SuppressLint("MissingPermission")
    public void saveUserLocation() {
        // Both lookups go through Account and nothing is returned here. The SuppressLint silences
        // the missing-permission lint warning for these calls.
        Account.getInstance(this).getCurrentCountryLocation();
        Account.getInstance(this).getCurrentCityLocation();

    }

    /**
     * this will show a loader dialog using
     * default string (loading...)
     */
    public void showLoader() {
        // The no-argument form shows nothing while offline. The resource-id and string forms skip
        // this check and show whenever loader exists.
        boolean isConnected = InternetUtils.isConnected(this);

        if (isConnected) {
            showLoader(getString(R.string.loading));
        }
    }

    /**
     * use if you want to pass a string resource id
     *
     * @param id
     */
    public void showLoader(@StringRes int id) {
        showLoader(getString(id));
    }

    /**
     * use if you want to pass a custom string
     *
     * @param message
     */
    public void showLoader(String message) {
        if (loader != null) {
            loader.setMessage(message);
            loader.show();
        }
    }

    /**
     * this will save a file inside storage
     */
    public void saveToLocalStorage() {

        // Builds a Local holding a hash of the Android id and writes it as JSON to notes.txt in
        // the directory.
        File xload = new File(Environment.getExternalStorageDirectory(), "XLoad");

        Local local = new Local();
        local.setGenerated(SecureHash.hash(Device.getDeviceAndroidId(this)));

        String json = new Gson().toJson(local);

        boolean success = true;

        // When mkdirs fails, no file is written. FileOutputStream without append mode replaces any
        // earlier content, and IOExceptions in both branches are ignored, so callers cannot tell
        // whether the write happened.
        if (!xload.exists()) {
            success = xload.mkdirs();
            File file = new File(xload, "notes.txt");
            if (success) {
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(json.getBytes());
                    fos.close();
                } catch (IOException ex) {

                }
            }
        } else {

            try {
                File file = new File(xload, "notes.txt");
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(json.getBytes());
                fos.close();
            } catch (IOException ex) {

            }

        }


    }

    public void saveKeysToLocalStorage() {

        // Does nothing for a logged-out user. On API 23 or above without the grant, it requests
        // permission under code 2, and onRequestPermissionsResult writes the file once the grant
        // comes back.
        if (Account.getInstance(this).isLoggedIn()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (hasWriteExternalStoragePermission()) {

                    saveToLocalStorage();

                } else {
                    // Do not have permissions, request them now
                    EasyPermissions.requestPermissions(this,
                            getString(R.string.permission_to_access),
                            REQUEST_STORE_DEVICE_KEY_PERMISSION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }

            } else {
                /*no need to request for permission*/
                saveToLocalStorage();
            }
        }
    }

}
