// 替身：代替第三方GIF控件 com.ant.liao.GifView（只含应用调用的成员）。
// 直接把给定的图片资源显示出来。
package com.ant.liao;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {

	/** 解码显示方式 */
	public enum GifImageType {
		COVER
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGifImage(int resId) {
		// Shows the resource as a still image, while the real control decodes and animates the
		// GIF's frames.
		setImageResource(resId);
	}

	/** 图片整张直接显示，不分解码方式 */
	public void setGifImageType(GifImageType type) {
	}
}
