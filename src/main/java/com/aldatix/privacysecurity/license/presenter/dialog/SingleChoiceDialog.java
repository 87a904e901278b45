/*
 * Shows a non-cancelable dialog with an optional title, an optional message and one button per
 * choice string, and reports the tapped choice to the hosting activity. show packs the dialog id
 * and texts into the arguments bundle, and onCreateDialog reads them back to build the buttons.
 * Each button's click passes the id and its own index to OnSingleChoiceClickListener, which the
 * host must implement, and then dismisses the dialog.
 */
package com.aldatix.privacysecurity.license.presenter.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldatix.privacysecurity.license.R;

/**
 * 単一選択ダイアログ
 */
public class SingleChoiceDialog extends DialogFragment {

    /**
     * {@link SingleChoiceDialog} を表示する
     * @param id dialog id
     * @param manager FragmentManager
     * @param title ダイアログタイトル
     * @param message ダイアログメッセージ
     * @param choiceList 選択肢テキスト
     */
    public static void show(final int id, @NonNull FragmentManager manager,
                            @Nullable final String title, @Nullable final String message, @NonNull final String[] choiceList) {
        // The id is stored in the arguments so the click handler can send it back, letting one
        // host tell several of these dialogs apart.
        final Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putInt("id", id);
        bundle.putStringArray("choice_list", choiceList);

        final SingleChoiceDialog dialog = new SingleChoiceDialog();
        dialog.setArguments(bundle);
        if (!manager.isDestroyed()) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(dialog, "Single_Choice_Dialog");
            // commitAllowingStateLoss lets the dialog be added even after the host's state was
            // saved, at the cost that the addition may not be restored.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Checked up front because every choice button casts getActivity() to this listener.
        if (!(context instanceof OnSingleChoiceClickListener)) {
            throw new IllegalStateException("Doesn't implement the OnChoiceClickListener.");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        final String title = arguments.getString("title");
        final String message = arguments.getString("message");
        final String[] choiceList = arguments.getStringArray("choice_list");

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_choice_dialog, null);

        // The title and message views are made visible only when a value was passed; a null leaves
        // them as the layout defines them.
        if (title != null) {
            final TextView titleView = (TextView) linearLayout.findViewById(R.id.ChoiceDialogTitle);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        if (message != null) {
            final TextView messageView = (TextView) linearLayout.findViewById(R.id.ChoiceDialogMessage);
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }

        // A missing choice list yields a dialog with no choice buttons.
        final int size = choiceList == null ? 0 : choiceList.length;
        for (int i = 0; i < size; i++) {
            final String choiceText = choiceList[i];
            final Button button = new Button(getContext());
            button.setText(choiceText);
            // The tag holds the choice's position in choiceList, such as 1 for the second string,
            // and is what the listener receives as which.
            button.setTag(i);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final OnSingleChoiceClickListener onChoiceClickListener = (OnSingleChoiceClickListener) getActivity();
                    if (onChoiceClickListener != null) {
                        final int which = (int) view.getTag();
                        onChoiceClickListener.onSingleChoiceClick(getArguments().getInt("id"), which);
                    }
                    SingleChoiceDialog.this.dismiss();
                }
            });
            linearLayout.addView(button);
        }

        final AlertDialog dialog = builder.create();
        // Zero spacing on every side around the inflated layout.
        dialog.setView(linearLayout, 0, 0, 0, 0);
        // Not cancelable, so the dialog closes only through a choice.
        setCancelable(false);

        return dialog;
    }

    /**
     * タップを検出するリスナ
     */
    public interface OnSingleChoiceClickListener {
        /**
         * 選択肢のタップを検出
         * @param id ダイアログ id
         * @param which タップされた選択肢
         */
        void onSingleChoiceClick(int id, int which);
    }
}
