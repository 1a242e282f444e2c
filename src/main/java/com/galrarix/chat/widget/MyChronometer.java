/*
 * A Chronometer that passes VISIBLE up whatever window visibility it is given, so hiding the
 * window does not pause its ticking; the three constructors only delegate to the parent.
 */
package com.galrarix.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;

public class MyChronometer extends Chronometer {

	public MyChronometer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public MyChronometer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyChronometer(Context context) {
		super(context);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		// always report the window as visible so the chronometer keeps running

		super.onWindowVisibilityChanged(View.VISIBLE);
	}

}
