/*
 * Lets an activity pick a contact and reports that contact's phone numbers through a Listener.
 * askContactPermission either asks for READ_CONTACTS or goes straight to getContact, which opens
 * the system picker. The two request codes let the hosting activity tell the permission result
 * apart from the picker result. The picker's result Intent is the input onPickContactNumber
 * expects, and addListener must be called before that method runs.
 */
package com.seldavo.android.libs;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class ContactPicker {

    /**
     * Request code for startActivityForResult; the picked contact returns under this code.
     */
    public static final int PICK_CONTACT = 301;
    public static final int PERMISSION_REQUEST_CONTACT = 201;

    public Listener listener;

    public void addListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * On API 23 and up, a missing permission only triggers the request, and the picker is not
     * opened here; the answer arrives under PERMISSION_REQUEST_CONTACT. On API levels below 23 the
     * permission is granted at install time, so the picker opens at once.
     */
    public void askContactPermission(Activity act){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int ifContact = ContextCompat.checkSelfPermission(act, Manifest.permission.READ_CONTACTS);
            if(ifContact != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(act, new String[]{
                        Manifest.permission.READ_CONTACTS},
                        PERMISSION_REQUEST_CONTACT);
            }
            else {
                getContact(act);
            }
        }
        else {
            getContact(act);
        }
    }


    public void getContact(Activity act) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        act.startActivityForResult(intent, PICK_CONTACT);
    }

    /**
     * Takes the display name from the picked contact URI and looks up a contact with that exact
     * name. It then queries that contact's phone rows and calls onGetSuccessPhoneNumber once for
     * each home, mobile or work number. A null Intent, URI or cursor raises a
     * NullPointerException, which is reported as onGetFailPhoneNumber; with no listener set, that
     * handler throws again.
     */
    public void onPickContactNumber(Context context, Intent data) {
        try {
            Uri contactData = data.getData();
            ContentResolver contentResolver = context.getContentResolver();
            Cursor contacts = contentResolver.query(contactData, null, null, null, null);
            // If the picked URI yields no row, neither listener callback fires.
            if (contacts.moveToFirst()) {
                String name = contacts.getString(contacts.getColumnIndex("display_name"));
                // When several contacts share the display name, only the first row returned here
                // supplies the numbers.
                Cursor contactList = contentResolver.query(
                        ContactsContract.Contacts.CONTENT_URI,
                        null,
                        "DISPLAY_NAME = ?",
                        new String[]{name},
                        null);
                if (contactList.moveToFirst()) {
                    String contactId = contactList.getString(contactList.getColumnIndex(ContactsContract.Contacts._ID));
                    Cursor contactNumbers = contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            "contact_id = " + contactId,
                            null,
                            null);
                    // A contact with no phone rows, or only rows of other types, produces no
                    // callback at all.
                    while (contactNumbers.moveToNext()) {
                        String number = contactNumbers.getString(contactNumbers.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        int phoneContactType = contactNumbers.getInt(contactNumbers.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                        // Home, mobile and work numbers get the same callback; every other type,
                        // such as fax or pager, is skipped.
                        switch (phoneContactType) {
                            case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                                listener.onGetSuccessPhoneNumber(number);
                                break;
                            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                                listener.onGetSuccessPhoneNumber(number);
                                break;
                            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                                listener.onGetSuccessPhoneNumber(number);
                                break;
                        }
                    }
                    contactNumbers.close();
                }
                contactList.close();
            }
        }
        catch (NullPointerException e) {
            listener.onGetFailPhoneNumber();
        }
    }

    public interface Listener {
        void onGetSuccessPhoneNumber(String phoneNumber);
        void onGetFailPhoneNumber();
    }

}
