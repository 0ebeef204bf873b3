package com.velrirel.camp;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Host fix: Robolectric calls a spinner's OnItemSelectedListener inside every setSelection(int),
 * so a listener that selects again (MyOnItemSelectedListener does) recurses without end. On a
 * device the listener runs after the selection, once. Here a selection made from inside the
 * listener only selects.
 */
@Implements(AbsSpinner.class)
public class ShadowSpinnerSelection extends ShadowAbsSpinner {

	@RealObject
	AbsSpinner realSpinner;
	private boolean inListener;

	@Implementation
	@Override
	protected void setSelection(int position) {
		// This call is nested in the listener: it selects through the real method, bypassing this
		// shadow and the listener call.
		if (inListener) {
			reflector(SpinnerReflector.class, realSpinner).setSelection(position);
			return;
		}
		inListener = true;
		try {
			super.setSelection(position);
		} finally {
			// Resets the flag even when the listener throws, so later selections still call the
			// listener.
			inListener = false;
		}
	}

	@ForType(AbsSpinner.class)
	interface SpinnerReflector {
		@Direct
		void setSelection(int position);
	}
}
