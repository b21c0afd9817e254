/*
 * A two-state switch drawn from bitmaps: a background for each state, plus a normal and a pressed
 * thumb slid horizontally between offX and onX. Touch events drag the thumb. A short, still tap
 * becomes performClick, while release or cancel calls animateTo. The animation moves thumbX
 * through handler messages that repost themselves every FRAME_DELAY ms. Only when the thumb
 * reaches an end is the checked state set, which redraws the switch and notifies both listeners.
 */
package com.valbetec.customui.widget.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CompoundButton;

import com.kingvideostudio.floatingyoutubemusicplayer.R;

@SuppressLint("HandlerLeak")
public class SwitchButton extends AppCompatCheckBox {
	private int touchSlop;
	/**
	 * Longest press in ms that still counts as a tap: pressed-state duration plus tap timeout.
	 */
	private int tapTimeout;
	private float width;
	private float height;
	private Bitmap bgOnBitmap;// ON下的背景图片
	private Bitmap bgOffBitmap;// OFF下的背景图片
	private Bitmap thumbBitmap;// 开关快的图片
	private Bitmap thumbPressedBitmap;// 按下去的图片
	private Bitmap thumbCurrent;
	private Bitmap bgBitmap;
	private float thumbWidth;
	private float thumbX;
	private float offX;// 关闭的位置
	private float onX;// 打开的位置
	/**
	 * Signed speed in px per second: positive moves toward onX, negative toward offX.
	 */
	private float speed;// 滑动的速度
	private float baseSpeed;
	private boolean animating;
	private float animX;
	/**
	 * Thumb position at the down event; move events add the finger's offset to it.
	 */
	private float downThumbX;
	private float downX;
	private float downY;
	private RectF bounds;
	private Paint paint;
	private CompoundButton.OnCheckedChangeListener listener;
	private CompoundButton.OnCheckedChangeListener widgetListener;
	private ClickRunner clickRunner;
	/**
	 * Set while listeners run, so a listener that calls setChecked does not trigger a nested round
	 * of notifications.
	 */
	private boolean notifying;
	/**
	 * Side the thumb would land on if released now; updated while dragging.
	 */
	private boolean willBeChecked;
	private final int maxAlpha = 255;// 设置能控制背景的透明度
	private int alpha = maxAlpha;
	/**
	 * Not initialized here: the state that the parent constructor sets from the checked attribute
	 * (off by default) is kept, and init places the thumb for it.
	 */
	private boolean checked;

	// Delay between animation frames in milliseconds
	public static final int FRAME_DELAY = 16;
	/**
	 * 每1000ms速度
	 */
	private final float speedDp = 350;
	/**
	 * The only message kind the handler acts on; animateTo removes these to cut off an older
	 * chain.
	 */
	private static final int MSG_RUN = 1000;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkboxStyle);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * 初始化各种参数
	 */
	private void init(Context context, AttributeSet attrs) {
		paint = new Paint();
		paint.setColor(Color.WHITE);
		Resources res = context.getResources();
		int bgOnId = R.drawable.switch_btn_bg_green;
		int bgOffId = R.drawable.switch_btn_bg_white;
		// The backgrounds are scaled to these dimensions and the thumb to height by height, so
		// thumbWidth equals the height.
		int width = getResources().getDimensionPixelSize(R.dimen.switch_button_width);
		int height = getResources().getDimensionPixelSize(R.dimen.switch_button_height);
		tapTimeout = ViewConfiguration.getPressedStateDuration()
				+ ViewConfiguration.getTapTimeout();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		bgOnBitmap = BitmapFactory.decodeResource(res, bgOnId);
		bgOffBitmap = BitmapFactory.decodeResource(res, bgOffId);
		thumbBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_btn_normal);
		thumbPressedBitmap = BitmapFactory.decodeResource(res,
				R.drawable.switch_btn_pressed);
		bgOnBitmap = Bitmap.createScaledBitmap(bgOnBitmap, width, height, true);
		bgOffBitmap = Bitmap.createScaledBitmap(bgOffBitmap, width, height, true);
		thumbBitmap = Bitmap.createScaledBitmap(thumbBitmap, height, height, true);
		thumbPressedBitmap = Bitmap.createScaledBitmap(thumbPressedBitmap, height, height, true);
		thumbCurrent = thumbBitmap;
		bgBitmap = checked ? bgOnBitmap : bgOffBitmap;
		this.width = bgOnBitmap.getWidth();
		this.height = bgOnBitmap.getHeight();
		thumbWidth = thumbBitmap.getWidth();
		offX = 0;
		// For example, a 100 px background with a 50 px thumb gives onX = 50, so the thumb's left
		// edge travels from 0 to 50.
		onX = this.width - thumbWidth;
		thumbX = checked ? onX : offX;
		float density = res.getDisplayMetrics().density;
		// 350 dp/s in pixels, rounded: at density 2 this is 700.5 truncated to 700 px/s.
		baseSpeed = (int) (speedDp * density + 0.5f);

		bounds = new RectF(0, 0, this.width, this.height);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Disabled draws at a third of full opacity: 255 / 3 = 85 in integer division.
		alpha = enabled ? maxAlpha : maxAlpha / 3;
		super.setEnabled(enabled);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	/**
	 * 改变选中状态
	 */
	@Override
	public void toggle() {
		setChecked(!checked);
	}

	class MessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_RUN:
				if (msg.obj != null) {
					((Runnable) msg.obj).run();
				}
				break;
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new MessageHandler();

	/**
	 * Runs r after FRAME_DELAY ms, tagged MSG_RUN so it can be removed as a group.
	 */
	public void postDelayedRunnable(Runnable r) {
		Message message = new Message();
		message.what = MSG_RUN;
		message.obj = r;
		handler.sendMessageDelayed(message, FRAME_DELAY);
	}

	/**
	 * 延迟一段时间后设置选中的状态
	 */
	private void setCheckedDelayed(final boolean checked) {
		// The state is applied 10 ms after the thumb reaches an end, through the view's own
		// message queue.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				setChecked(checked);
			}
		}, 10);
	}

	/**
	 * 改变选中的状态
	 */
	@Override
	public void setChecked(boolean checked) {
		// Only a real change moves the thumb, swaps the background and notifies; setting the
		// current value does nothing.
		if (this.checked != checked) {
			this.checked = checked;
			thumbX = (this.checked) ? onX : offX;
			bgBitmap = (this.checked) ? bgOnBitmap : bgOffBitmap;
			invalidate();

			if (!notifying) {
				notifying = true;
				if (listener != null) {
					listener.onCheckedChanged(this, this.checked);
				}
				if (widgetListener != null) {
					widgetListener.onCheckedChanged(this, this.checked);
				}
				notifying = false;
			}
		}
	}

	/**
	 * 设置动作监听器
	 */
	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Register a second listener for checked state change events.
	 *
	 * @param listener listener to register
	 */
	void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener) {
		this.widgetListener = listener;
	}

	/**
	 * 重写onTouchEvent事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Records the start point and thumb side and shows the pressed thumb. The parent is
			// asked not to intercept, so a scrolling container cannot take over the drag.
			downX = e.getX();
			downY = e.getY();
			thumbCurrent = thumbPressedBitmap;
			downThumbX = checked ? onX : offX;
			willBeChecked = checked;
			ViewParent p = getParent();
			if (null != p) {
				p.requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			thumbCurrent = thumbBitmap;
			// A release is a tap only if it moved less than touchSlop on both axes and lasted
			// under tapTimeout; otherwise the drag decides.
			float pressTime = e.getEventTime() - e.getDownTime();
			if ((Math.abs(e.getY() - downY) < touchSlop)
					&& (Math.abs(e.getX() - downX) < touchSlop)
					&& (pressTime < tapTimeout)) {
				if (clickRunner == null) {
					clickRunner = new ClickRunner();
				}
				// If the post is refused, the click runs at once; either way a tap animates no
				// drag result.
				if (!post(clickRunner)) {
					performClick();
				}
				break;
			}
			// After a drag, the thumb animates from its release point to the side it was nearer.
			animateTo(willBeChecked);
			break;
		case MotionEvent.ACTION_CANCEL:
			thumbCurrent = thumbBitmap;
			// Cancel sends the thumb back to the current state's side.
			animateTo(checked);
			break;
		case MotionEvent.ACTION_MOVE:
			// The thumb follows the finger's horizontal offset from the down point, clamped to
			// offX through onX.
			thumbX = downThumbX + e.getX() - downX;
			if (thumbX >= onX) {
				thumbX = onX;
			}
			if (thumbX <= offX) {
				thumbX = offX;
			}
			// Midpoint test: with width 100 and thumb 50, xPos is 25, so a thumbX above 25 means
			// checked.
			float xPos = (width / 2) - (thumbWidth / 2);
			willBeChecked = (thumbX > xPos);
			break;
		}

		invalidate();
		// The gesture is consumed only while enabled; if the down event is not consumed, the rest
		// of that gesture does not arrive here.
		return isEnabled();
	}

	/**
	 * 点击事件执行
	 */
	@Override
	public boolean performClick() {
		// A click animates toward the opposite state; checked changes only when the thumb reaches
		// the end.
		animateTo(!checked);
		return true;
	}
	/**
	 * 点击事件触发一次动作
	 */
	private class ClickRunner implements Runnable {
		@Override
		public void run() {
			performClick();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing inside one alpha layer dims the background and thumb together.
		canvas.saveLayerAlpha(bounds, alpha, Canvas.MATRIX_SAVE_FLAG
				| Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
				| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
				| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		canvas.drawBitmap(bgBitmap, 0, 0, paint);
		canvas.drawBitmap(thumbCurrent, thumbX, 0, paint);
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measured size is always the scaled bitmap size, whatever the parent's measure specs.
		setMeasuredDimension((int) this.width, (int) this.height);
	}

	/**
	 * 初始化动画
	 */
	private void animateTo(boolean toChecked) {
		// Starts from the current thumb position and runs the first step at once instead of
		// waiting a frame.
		animating = true;
		speed = toChecked ? baseSpeed : -baseSpeed;
		animX = thumbX;
		// A step still pending from an earlier animation is dropped, so one chain moves the thumb.
		handler.removeMessages(MSG_RUN);
		new AnimationRunner().run();
	}

	private void stopAnimation() {
		animating = false;
	}

	/**
	 * 动画的运行
	 */
	private final class AnimationRunner implements Runnable {
		@Override
		public void run() {
			// Each run takes one step and reposts itself. After the last step clears the flag, the
			// one further run finds it false and ends the chain.
			if (animating) {
				stepAnimation();
				postDelayedRunnable(this);
			}
		}
	}

	/**
	 * 执行动画中的每一步动作
	 */
	private void stepAnimation() {
		// Pixels per frame are speed times 16 ms divided by 1000; at 700 px/s that is 11.2 px.
		float frameSpeed = speed * FRAME_DELAY;
		animX += frameSpeed / 1000;
		// Reaching or passing an end clamps to it and schedules the state change. For example, 45
		// plus 11.2 gives 56.2, clamped to an onX of 50.
		if (animX <= offX) {
			stopAnimation();
			animX = offX;
			setCheckedDelayed(false);
		} else if (animX >= onX) {
			stopAnimation();
			animX = onX;
			setCheckedDelayed(true);
		}
		thumbX = animX;
		invalidate();
	}
}
