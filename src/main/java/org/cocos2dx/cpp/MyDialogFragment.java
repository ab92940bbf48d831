/*
 * Builds a rating prompt as an alert with a title, a message and two buttons, each of which calls
 * a static AppActivity handler. newInstance gives a fresh fragment, and the dialog itself is built
 * when the fragment asks for it.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.valmeria.pizza.R;

@SuppressLint("NewApi")
public class MyDialogFragment extends DialogFragment{
	// インスタンスを作成して返す
	public static MyDialogFragment newInstance(){
		return new MyDialogFragment();
	   }
 
	// ダイアログを実装する
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The hosting activity is the builder's context, so the fragment must be attached when
		// this runs.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.dialog_title);
		builder.setMessage(R.string.dialog_msg);
	 
		// OKボタン押下で 評価する
		builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// Choosing OK passes the rating choice to AppActivity.rateOK.
				AppActivity.rateOK();
			}
		});
	 
		// NOボタン押下で 評価をキャンセル
		builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// Choosing cancel calls AppActivity.rateCancel.
				AppActivity.rateCancel();
			}
		});
		return builder.create();
	}

}
