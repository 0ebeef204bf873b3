/*
 * A PopupWindow with its own listener types. The constructor registers the popup as the window's
 * own dismiss listener. onDismiss then forwards each dismissal to the listener set through this
 * class's setter.
 */
package com.velrirel.popup;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * A popup of action items. It tells its listener which item was clicked and when it closes.
 */
public class QuickAction extends PopupWindow implements PopupWindow.OnDismissListener {

	private OnActionItemClickListener mItemClickListener;
	private OnDismissListener mDismissListener;

	public QuickAction(Context context) {
		super(context);
		// The super call reaches PopupWindow's setter; the same-named method below takes the
		// nested interface and only stores it.
		super.setOnDismissListener(this);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		mItemClickListener = listener;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		mDismissListener = listener;
	}

	@Override
	public void onDismiss() {
		// Stays null until a listener is set, so a dismissal with none set does nothing more.
		if (mDismissListener != null) {
			mDismissListener.onDismiss();
		}
	}

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	public interface OnDismissListener {
		void onDismiss();
	}
}
