package com.melrizo.weareneymar;

import android.content.Context;
import android.util.AttributeSet;

import com.melrizo.weareneymar.imageviewtouch.TouchImageView;

/**
 * The pinch-zoom image view under the name that the photo swipe pages use.
 */
public class TouchPhotos extends TouchImageView {
	public TouchPhotos(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
