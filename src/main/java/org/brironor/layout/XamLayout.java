/*
 * Extends VnThirteenLayout's view binding by registering two rows of per-seat notify views in the
 * map the parent fills first, so these entries replace any parent entries with the same keys.
 */
package org.brironor.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gamebai.danhbai.tienlen.miennam.R;

import java.util.Map;

public class XamLayout extends VnThirteenLayout{

	public XamLayout(Context context) {
		super(context);
	}
	
	public XamLayout(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public XamLayout(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	@Override
	protected final void onViewsBound(Map<String, View> outViews) {
		super.onViewsBound(outViews);

		// Keys are the seat index followed by a row digit: "01" to "31" map the notify_1 views for
		// seats 0 to 3.
		outViews.put(0 + "" +  1, findViewById(R.id.notify_1_0));
		outViews.put(1 + "" +  1, findViewById(R.id.notify_1_1));
		outViews.put(2 + "" +  1, findViewById(R.id.notify_1_2));
		outViews.put(3 + "" +  1, findViewById(R.id.notify_1_3));
		
		// Row digit 0 maps the notify_xam views, so seat 2 has keys "21" and "20".
		outViews.put(0 + "" +  0, findViewById(R.id.notify_xam_0));
		outViews.put(1 + "" +  0, findViewById(R.id.notify_xam_1));
		outViews.put(2 + "" +  0, findViewById(R.id.notify_xam_2));
		outViews.put(3 + "" +  0, findViewById(R.id.notify_xam_3));
	}

}
