/*
 * Fills one settings row from a SettingItem, holding a title, an icon, an image and a background
 * container. The constructors inflate the row layout into this frame and look up its child views
 * once. setItem and the getters rely on those views being set. setItem shows or hides each part
 * depending on whether the item supplies it, then applies background, text color and text size.
 */
package com.valbetec.customui.widget.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kingvideostudio.floatingyoutubemusicplayer.R;

import settings.SettingItem;

public class ImageItemView extends FrameLayout {
	/**
	 * 指向箭头
	 */
	private ImageView arrowView = null;
	/**
	 * Icon
	 */
	private ImageView iconView = null;
	/**
	 * Image
	 */
	private ImageView imageView = null;
	/**
	 * 布局填充器
	 */
	private LayoutInflater inflater = null;
	/**
	 * 当前rootView
	 */
	private View rootView = null;

	/**
	 * 设置item项的容器
	 */
	private LinearLayout container = null;
	/**
	 * Title
	 */
	private TextView titleView = null;

	public ImageItemView(Context context) {
		super(context);
		init(context);
	}

	public ImageItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		inflater = LayoutInflater.from(context);
		// Inflated without a parent, so the layout's root layout attributes are ignored; addView
		// then attaches it with this frame's default params.
		rootView = inflater.inflate(R.layout.setting_view_image_item, null);
		addView(rootView);
		findViews();
	}

	/**
	 * Requires rootView to be inflated first, and looks the ids up only inside it.
	 */
	private void findViews() {
		titleView = rootView.findViewById(R.id.setting_view_image_item_title);
		iconView = rootView.findViewById(R.id.setting_view_image_item_icon);
		imageView = rootView.findViewById(R.id.setting_view_image_item_image);
		arrowView = rootView.findViewById(R.id.setting_view_image_item_arrow);
		container = rootView.findViewById(R.id.setting_view_image_item_container);
	}

	/**
	 * 设置item属性
	 */
	public void setItem(SettingItem item) {
		// A null item leaves every view exactly as it was.
		if (item == null) {
			return;
		} else {
			// 设置标题
			if (TextUtils.isEmpty(item.getTitle())) {
				// A null or empty title collapses the title view so it takes no space.
				titleView.setVisibility(View.GONE);
			} else {
				titleView.setText(item.getTitle());
				titleView.setVisibility(View.VISIBLE);
			}
			// 设置Icon
			if (item.getIcon() != null) {
				iconView.setImageDrawable(item.getIcon());
				iconView.setVisibility(View.VISIBLE);
			} else {
				iconView.setVisibility(View.GONE);
			}
			// 设置Image
			if (item.getImage() != null) {
				imageView.setImageDrawable(item.getImage());
				imageView.setVisibility(View.VISIBLE);
			} else {
				imageView.setVisibility(View.GONE);
			}
			// 设置容器的背景
			if (item.getBackground() != null) {
				container.setBackgroundDrawable(item.getBackground());
			} else {
				// Without its own background the shared selector is set on every call, so a reused
				// row does not keep an earlier item's background.
				container.setBackgroundResource(R.drawable.setting_view_item_selector);
			}
			// 设置标题文字的颜色
			if (item.getTextColor() != 0) {
				// Zero means no color given, so the title keeps its current color.
				titleView.setTextColor(item.getTextColor());
			}
			// 设置标题文字的大小
			if (item.getTitleSize() > 0) {
				// The size is already in pixels; the int cast drops the fraction (14.7 becomes 14).
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) item.getTitleSize());
			}
		}
	}

	/**
	 * The getters expose the child views so callers can adjust them after setItem; each is null if
	 * the layout lacks that id.
	 */
	public ImageView getImageView() {
		return imageView;
	}

	public ImageView getIconView() {
		return iconView;
	}

	public TextView getTitleView() {
		return titleView;
	}

}
