/*
 * Formats an edit text as a month followed by a slash, such as 05/. It pads single digits with a
 * leading zero and inserts the slash, while leaving most deletions alone. beforeTextChanged
 * records the length so afterTextChanged can tell a deletion from an insertion, and each branch
 * there rewrites the field with setText.
 */
package com.seldavo.android.libs.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class TwoDigitsCardTextWatcher implements TextWatcher {
    public EditText editText;
    public int previousLength;

    public TwoDigitsCardTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public final boolean isValidMonthDigit(char digit) {
        // Non-digits count as 0 and so pass, e.g. '1' passes and '2' fails.
        int value = (Character.isDigit(digit)) ? Integer.parseInt(String.valueOf(digit)) : 0;

        return value <= 1;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Taken from the field before the change is applied.
        previousLength = this.editText.getText().length();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        editText.setError(null);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int currentLength = this.editText.getText().length();
        boolean deleteAction = previousLength > currentLength;

        // After a deletion, text starting with "/" is left untouched.
        if (deleteAction && editable.toString().startsWith("/")) {
            return;
        }

        // E.g. typing "a" gives "01/".
        if (editable.length() == 1 && !containsDigit(String.valueOf(editable.charAt(0)))) {
            // FIRST char not a number

            editText.setText("01/");
        } else if (editable.length() == 1 && !isValidMonthDigit(editable.charAt(0))) {
            // FIRST char is a digit above 1

            editText.setText("0" + String.valueOf(editable.charAt(0)) + "/");
        } else if (editable.length() == 2 && String.valueOf(editable.charAt(editable.length() - 1)).equals("/")) {
            // E.g. "3/" becomes "03/".
            editText.setText("0" + editable);
        } else if (!deleteAction && editable.length() == 2 && !String.valueOf(editable.charAt(editable.length() - 1)).equals("/")) {
            // Length is 2 and not delete action and does not end with /

            editText.setText(editText.getText().toString() + "/");
        } else if (editable.length() == 3 && !String.valueOf(editable.charAt(editable.length() - 1)).equals("/") && !deleteAction) {
            // Length is 3 and the type char is not '/' and not delete action

            editable.insert(2, "/");
            // E.g. "123" becomes "12/3".
            editText.setText(String.valueOf(editable));
        } else if (editable.length() > 3 && !isValidMonthDigit(editable.charAt(0))) {
            // E.g. "5/25", whose first digit is above 1, becomes "05/25".
            editText.setText("0" + editable);
        }

        if (!deleteAction) {
            // Always place the cursor at the end except in the delete action
            editText.setSelection(editText.getText().toString().length());
        }
    }

    public final boolean containsDigit(String str) {
        // True when any digit appears anywhere in str.
        return str.matches(".*\\d.*");
    }
}
