/*
 * Wraps a titleless, transparent, non-dimming dialog that holds a spinning ProgressWheel. The
 * constructor builds it, run shows it and starts the spin, and ClosePD dismisses it. Callers
 * invoke run directly, so it executes on the calling thread rather than on a new one.
 */
package com.app.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.app.utils.Debug;
import com.mireria.story.R;

public class ProgressDialog extends Thread{
	private ProgressWheel wheel;
	private Dialog pd;
	private View view;
	public ProgressDialog(Activity act) {
		try {
			pd=new Dialog(act);
			pd.requestWindowFeature(Window.FEATURE_NO_TITLE);	
			pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			pd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			// The back key can cancel the dialog, but touches outside it cannot.
			pd.setCancelable(true);
			pd.setCanceledOnTouchOutside(false);
			view=act.getLayoutInflater().inflate(R.layout.materialprogress, null);
			pd.setContentView(view);
			wheel=(ProgressWheel)view.findViewById(R.id.progress_wheel);
			wheel.setSpinSpeed(0.5f);
			wheel.setProgress(1);
			wheel.setBarColor(act.getResources().getColor(R.color.dashtop));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void run() {
		super.run();
		try {
			pd.show();
			wheel.spin();
		} catch (Exception e) {
			e.printStackTrace();
			Debug.e("", "run "+e.getMessage());
		}
	}
	/**
	 * Errors from dismiss, for example when the constructor failed to build the dialog, are
	 * printed and ignored.
	 */
	public void ClosePD(){
		try {
			pd.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
