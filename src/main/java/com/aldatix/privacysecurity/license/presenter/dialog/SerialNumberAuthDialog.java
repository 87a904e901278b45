/*
 * Shows a non-cancelable dialog in which the user types a serial number of the form
 * ABCDE-1234-5678-9012-3456, reports it to the hosting activity, and then closes. The fragment is
 * its own TextWatcher: beforeTextChanged and onTextChanged record the text length before and after
 * each edit, and afterTextChanged uses the two to add hyphens only while the text grows. It then
 * enables the auth button only for a well-formed 25-character value. The host activity must
 * implement OnSerialNumberAuthListener, which both buttons call before dismissing the dialog.
 */
package com.aldatix.privacysecurity.license.presenter.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.aldatix.privacysecurity.license.R;

/**
 * シリアル番号認証ダイアログ
 */
public class SerialNumberAuthDialog extends DialogFragment implements TextWatcher {

    /**
     * Assigned in onCreateDialog before the field's text is set, because afterTextChanged enables
     * or disables it on every edit, including the prefill.
     */
    private Button mAuthButton;
    /**
     * Text length recorded just before the current edit; it is compared with mAfterTextLength so
     * hyphens are appended only when the text grows, not while deleting.
     */
    private int mBeforeTextLength = 0;
    private int mAfterTextLength = 0;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        mBeforeTextLength = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mAfterTextLength = s.length();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // After the fifth, tenth, fifteenth or twentieth character is typed, a hyphen is appended;
        // typing E after ABCD gives ABCDE-. Appending edits the Editable again, so the watcher
        // runs once more on the new length, where the last character is already a hyphen and
        // nothing else changes.
        if (s.length() == 5 && mAfterTextLength>mBeforeTextLength) {
            s.append("-");
        } else if (s.length() == 10 && mAfterTextLength>mBeforeTextLength) {
            s.append("-");
        } else if (s.length() == 15 && mAfterTextLength>mBeforeTextLength) {
            s.append("-");
        } else if (s.length() == 20 && mAfterTextLength>mBeforeTextLength) {
            s.append("-");
        }
        // Covers a character landing where a hyphen belongs, such as after pasting or after
        // deleting a hyphen and typing again: ABCDE1 has length 6 and ends in 1, so a hyphen is
        // inserted before the 1, giving ABCDE-1.
        if (s.length() == 6 && '-' != s.charAt(s.length() -1)) {
            s.insert(s.length() -1, "-");
        } else if (s.length() == 11 && '-' != s.charAt(s.length() -1)) {
            s.insert(s.length() -1, "-");
        } else if (s.length() == 16 && '-' != s.charAt(s.length() -1)) {
            s.insert(s.length() -1, "-");
        } else if (s.length() == 21 && '-' != s.charAt(s.length() -1)) {
            s.insert(s.length() -1, "-");
        }
        // 25 is the 21 serial characters plus 4 hyphens; any other length or content keeps the
        // button disabled.
        if (s.length() == 25 && isCorrectFormatSerailNumber(s)) {
            mAuthButton.setEnabled(true);
        } else {
            mAuthButton.setEnabled(false);
        }
    }

    /**
     * Strips every hyphen and accepts only 21 characters whose first 5 are uppercase A–Z and whose
     * last 16 are digits; ABCDE-1234-5678-9012-3456 becomes ABCDE1234567890123456 and passes.
     */
    private boolean isCorrectFormatSerailNumber(Editable s) {
        boolean isCorrect = false;
        String str = s.toString().replaceAll("-", "");
        if (str.length() == 21) {
            String strHead = str.substring(0, 5);
            String strTail = str.substring(5);
            if (strHead.matches("^[A-Z]+$") && strTail.matches("^[0-9]+$")) {
                isCorrect = true;
            }
        }
        return isCorrect;
    }


    /**
     * {@link SerialNumberAuthDialog} を表示する
     * @param id dialog id
     * @param manager FragmentManager
     * @param serialNumber serialNumber
     */
    public static void show(final int id, @NonNull FragmentManager manager, final String serialNumber) {
        // The initial serial number travels in the arguments bundle so it is still available when
        // the fragment is recreated; the transaction is committed only while the manager is not
        // destroyed.
        final Bundle bundle = new Bundle();
        bundle.putString("serial_number", serialNumber);

        final SerialNumberAuthDialog dialog = new SerialNumberAuthDialog();
        dialog.setArguments(bundle);
        if (!manager.isDestroyed()) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(dialog, "Serial_Number_Auth_Dialog");
            ft.commit();
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Fails early when the host cannot receive the callbacks, since both click handlers cast
        // getActivity() to OnSerialNumberAuthListener.
        if (!(context instanceof OnSerialNumberAuthListener)) {
            throw new IllegalStateException("Doesn't implement the OnCreateOrEditBookshelfListener.");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Context context = new ContextThemeWrapper(getActivity(), R.style.MyAlertDialogStyle);

        // Falls back to an empty field when no serial number was passed.
        String serialNumber = getArguments().getString("serial_number", "");
        final View view = LayoutInflater.from(context).inflate(R.layout.fragment_serial_number_dialog, null, false);
        final EditText serialField = (EditText) view.findViewById(R.id.serial_number_edittext);
        mAuthButton = (Button) view.findViewById(R.id.serial_number_auth);
        serialField.addTextChangedListener(this);

        mAuthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final OnSerialNumberAuthListener onChoiceClickListener = (OnSerialNumberAuthListener) getActivity();
                if (onChoiceClickListener != null) {
                    // Passes the field's text as shown, hyphens included.
                    onChoiceClickListener.OnAuthButtonClick(serialField.getText().toString());
                }
                SerialNumberAuthDialog.this.dismiss();
            }
        });

        final Button backButton = (Button) view.findViewById(R.id.serial_number_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final OnSerialNumberAuthListener onChoiceClickListener = (OnSerialNumberAuthListener) getActivity();
                if (onChoiceClickListener != null) {
                    onChoiceClickListener.OnBackButtonClick();
                }
                SerialNumberAuthDialog.this.dismiss();
            }
        });

        // Set after the watcher is attached, so the prefilled value runs through afterTextChanged
        // and the auth button starts enabled only if that value is already well formed.
        serialField.setText(serialNumber);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.serial_number);

        AlertDialog dialog = builder.create();
        // The keyboard is requested only once the dialog is on screen.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                showSoftInput(serialField);
            }
        });
        dialog.setView(view);
        // The back key and outside taps do not close the dialog; only the two buttons do.
        setCancelable(false);

        return dialog;
    }

    /**
     * Moves the cursor to the end first, since the hyphen logic in afterTextChanged assumes
     * characters are added at the end.
     */
    private void showSoftInput(EditText edit) {
        edit.setSelection(edit.length());
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(edit, 0);
    }

    /**
     * タップを検出するリスナ
     */
    public interface OnSerialNumberAuthListener {
        /**
         * 認証ボタンのタップを検出
         * @param serial_number serialNumber
         */
        void OnAuthButtonClick(String serial_number);

        /**
         * 戻るボタンのタップを検出
         */
        void OnBackButtonClick();
    }
}
