/*
 * Picker view whose state is the data list, the selected index and offsetY, the part-row offset
 * used only while dragging. onTouchEvent turns drag distance into a clamped index and reports each
 * change through onScrolled; on release it clears the offset and reports onChanged. onDraw reads
 * selected and offsetY on every frame, so each change to them is followed by invalidate.
 */
package cn.raltedor.baopincheowner.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 滚轮选择控件：中间一行为选中项（高亮），上下各显示两项，上下拖动按行高换项
 */
public class WheelView extends View {

	private static final int SIDE_ITEMS = 2;

	private ArrayList<String> data = new ArrayList<String>();
	private int selected;
	private OnWheelChangeListener listener;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float itemHeight;
	private final float textSize;

	private float downY;
	private int downSelected;
	/** 拖动中不足一行的偏移 */
	private float offsetY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		itemHeight = 40 * density;
		textSize = 16 * density;
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** 设置选项；原选中项超出新数据时回到第一项 */
	public void setData(ArrayList<String> data) {
		this.data = data;
		if (selected >= data.size()) {
			// selected is reset only when it is out of range, and the listener is not told. With
			// an empty list, selected becomes 0 and getSelectedText throws
			// IndexOutOfBoundsException.
			selected = 0;
		}
		invalidate();
	}

	/** 选中第index项，并通知onChanged */
	public void setDefault(int index) {
		selected = index;
		invalidate();
		if (listener != null) {
			listener.onChanged(selected, getSelectedText());
		}
	}

	public int getSelected() {
		return selected;
	}

	public String getSelectedText() {
		return data.get(selected);
	}

	public void setOnSelectListener(OnWheelChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (itemHeight * (SIDE_ITEMS * 2 + 1));
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		// 选中行的高亮底色
		paint.setColor(0x1a000000);
		canvas.drawRect(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
		// The loop runs from -3 to 3, one row past the two visible rows on each side, so a row
		// sliding in during a drag is already drawn.
		for (int i = -SIDE_ITEMS - 1; i <= SIDE_ITEMS + 1; i++) {
			int index = selected + i;
			if (index < 0 || index >= data.size()) {
				continue;
			}
			float y = centerY + i * itemHeight + offsetY;
			// scale is 1 at the centre and 0 three rows away. A row two rows out gets scale 1/3, a
			// text size of 0.9 times textSize and an alpha of 136.
			float scale = 1 - Math.min(1f, Math.abs(y - centerY) / (itemHeight * (SIDE_ITEMS + 1)));
			paint.setTextSize(textSize * (0.8f + 0.3f * scale));
			paint.setColor(i == 0 ? 0xff333333 : 0xff999999);
			paint.setAlpha((int) (255 * (0.3f + 0.7f * scale)));
			Paint.FontMetrics fm = paint.getFontMetrics();
			canvas.drawText(data.get(index), centerX, y - (fm.ascent + fm.descent) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			downSelected = selected;
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - downY;
			// Dragging down moves the selection up. A dy of 1.6 rows rounds to 2, so index becomes
			// downSelected minus 2, clamped to the list bounds.
			int index = Math.max(0, Math.min(data.size() - 1, downSelected - Math.round(dy / itemHeight)));
			// offsetY is the drag left over after whole rows: 1.6 rows minus 2 gives -0.4 rows. It
			// is capped at half a row, so at a clamped end the rows stop following the finger.
			offsetY = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, dy + (index - downSelected) * itemHeight));
			if (index != selected) {
				selected = index;
				if (listener != null) {
					listener.onScrolled(selected, getSelectedText());
				}
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			offsetY = 0;
			invalidate();
			// onChanged fires only when the final index differs from the index at touch down. A
			// drag that returns to its start reports nothing, even after onScrolled calls.
			if (selected != downSelected && listener != null) {
				listener.onChanged(selected, getSelectedText());
			}
			break;
		default:
			break;
		}
		return true;
	}
}
