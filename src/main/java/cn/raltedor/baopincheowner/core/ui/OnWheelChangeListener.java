/*
 * Callback pair for WheelView, where index is a position in its data and text is the item at that
 * position.
 */
package cn.raltedor.baopincheowner.core.ui;

/**
 * 滚轮选择监听：拖动中每换一项调用onScrolled，选定（松手或setDefault）后调用onChanged
 */
public interface OnWheelChangeListener {

	void onChanged(int index, String text);

	void onScrolled(int index, String text);
}
