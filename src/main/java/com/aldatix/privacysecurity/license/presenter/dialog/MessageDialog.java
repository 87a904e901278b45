/*
 * Shows an alert whose title and message travel through fragment arguments. The alert has an OK
 * button and a second button that writes true into the default shared preferences, under a key
 * taken from a string resource. Callers use the static helper, which packs the arguments and adds
 * the fragment. onCreateDialog later reads those same arguments back to build the alert.
 */
package com.aldatix.privacysecurity.license.presenter.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.aldatix.privacysecurity.license.R;

/**
 * メッセージダイアログ
 */
public class MessageDialog extends DialogFragment {

    /**
     * 「今後表示しない」ボタン付きの {@link MessageDialog} を表示する
     * @param id dialog id
     * @param prefKeyResId 「今後表示しない」を保存する設定キーの文字列リソースID
     * @param manager FragmentManager
     * @param title ダイアログタイトル
     * @param message ダイアログメッセージ
     */
    public static void showWithDontShowAgainButon(final int id, final int prefKeyResId, @NonNull FragmentManager manager,
                                                  final String title, final String message) {
        // Arguments go in a Bundle so they survive the fragment being recreated. The keys used
        // here must match the ones read in onCreateDialog.
        final Bundle bundle = new Bundle();
        // Only the resource id is stored. It is turned into the key string with getString when the
        // second button is pressed.
        bundle.putInt("pref_key", prefKeyResId);
        bundle.putString("title", title);
        bundle.putString("message", message);
        final MessageDialog dialog = new MessageDialog();
        dialog.setArguments(bundle);
        // Nothing is shown if the manager is already destroyed.
        if (!manager.isDestroyed()) {
            // commitAllowingStateLoss lets the add go through even after the host has saved its
            // state. In that case, the dialog can be missing after a later state restore.
            manager.beginTransaction().add(dialog, "Message_Dialog").commitAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        // The OK button has no listener, so it only dismisses the alert. AlertDialog buttons
        // dismiss the alert after their listener runs, so the second button closes it too.
        return new AlertDialog.Builder(getActivity())
                .setTitle(arguments.getString("title"))
                .setMessage(arguments.getString("message"))
                .setPositiveButton(R.string.dialog_ok, null)
                .setNegativeButton(R.string.dialog_dont_show_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The value is always true, under the key resolved from the stored
                        // resource id. apply writes to disk asynchronously.
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                                .putBoolean(getString(arguments.getInt("pref_key")), true)
                                .apply();
                    }
                })
                .create();
    }
}
