/*
 * Non-cancelable, indeterminate progress dialog. create stores the text in the fragment arguments,
 * show adds the fragment under a fixed tag, and onCreateDialog builds a ProgressDialog from those
 * arguments. Because it cannot be cancelled, only code can close it.
 */
package com.aldatix.privacysecurity.license.presenter.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * 同期中に表示するキャンセルできない進捗ダイアログ
 */
public class SynchronizeDialog extends DialogFragment {

    /**
     * {@link SynchronizeDialog} を作成する
     * @param title ダイアログタイトル
     */
    public static SynchronizeDialog create(String title) {
        final Bundle bundle = new Bundle();
        bundle.putString("title", title);
        final SynchronizeDialog dialog = new SynchronizeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * ダイアログを表示する
     * @param manager FragmentManager
     */
    public void show(@NonNull FragmentManager manager) {
        // Skipped when the manager is destroyed. State loss is allowed so the add works even after
        // the host saved its state.
        if (!manager.isDestroyed()) {
            manager.beginTransaction().add(this, "Synchronize_Dialog").commitAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        // The title argument is shown as the dialog's message text.
        dialog.setMessage(getArguments().getString("title"));
        dialog.setIndeterminate(true);
        // Set on the fragment, so back presses and outside touches cannot close the dialog.
        setCancelable(false);
        return dialog;
    }
}
