/*
 * Draws a horizontal progress bar by hand: a filled line up to the current progress, an icon at
 * that point, and a background line from just past the icon to the right edge. Colors, line
 * heights, icon spacing and the icon itself come from XML attributes read once during
 * construction. onMeasure records the usable width that onDraw scales progress into, so drawing
 * before the first measure uses a width of 0. setRollProgress animates the value upward by
 * starting a worker thread that posts each step to a Handler, and the Handler applies only steps
 * from the newest thread.
 */
package com.unicom.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.unicom.wotv.R;

/**
 * 带有图标的自定义进度条
 */
public class HorizontalProgressBarWithImage extends ProgressBar {

	//模式，开启滚动或一般
	protected static final int MODE_DEFAULT = 0;
	protected static final int MODE_ROLLING = 1;

	//默认颜色:正常进度、正常进度背景
	private static final int DEFAULT_PROGRESS_COLOR = 0xFFFC00D1;
	private static final int DEFAULT_BACKGROUND_COLOR = 0xFFD3D6DA;

	//默认尺寸
	private static final int DEFAULT_ZERO_A = 0;
	private static final int DEFAULT_ZERO_B = 0;
	private static final int DEFAULT_TEN = 10;

	protected boolean showIcon = true;//是否显示图标
	protected Paint paint = new Paint();
	protected Bitmap overBitmap;//图标
	/**
	 * Field initializers run after the ProgressBar constructor and before initAttributes, so
	 * dpToPx can reach resources here. These values are the fallbacks when an attribute is absent,
	 * so both line heights default to 0 px.
	 */
	protected int iconSpacing = dpToPx(DEFAULT_TEN);//图标间隔
	protected int progressHeight = dpToPx(DEFAULT_ZERO_A);//正常进度条高度
	protected int progressColor = DEFAULT_PROGRESS_COLOR;//正常进度条颜色
	protected int backgroundColor = DEFAULT_BACKGROUND_COLOR;//正常进度条背景颜色
	protected int backgroundHeight = dpToPx(DEFAULT_ZERO_B);//正常进度条背景高度

	//用于滚动
	private final int initialStep = 1;
	private int rollStep;//前进步子
	private int rollDelay;//前进延迟
	/**
	 * The only thread whose steps are applied. It is volatile so a replacement made in
	 * setRollProgress is seen on the handler's thread.
	 */
	private volatile RollThread rollThread;
	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the view, so
	 * setProgress runs on that thread.
	 */
	private Handler rollHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case MODE_ROLLING:
					// An interrupted thread may still post a step. That message carries the old
					// thread as obj and is dropped here.
					if(msg.obj == rollThread)
						HorizontalProgressBarWithImage.this.setProgress(msg.arg1);
					break;
				default:
					break;
			}
		}
	};
	private final int rollTimeout = 2000;//停顿时间
	private int lastProgress = 0;

	/**
	 * Set by onMeasure and read by onDraw; it stays 0 until the first measure.
	 */
	protected int progressWidth;//进度条宽度

	public HorizontalProgressBarWithImage(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	public HorizontalProgressBarWithImage(Context context,AttributeSet attrs,int defStyleAttr){
		super(context,attrs,defStyleAttr);
		initAttributes(attrs);
	}

	/**
	 * 获取View的宽高
	 */
	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The offered width is taken as is in every mode, so wrap_content fills all the width the
		// parent offers.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);
		setMeasuredDimension(width, height);
		progressWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();//除去padding
	}

	/**
	 * 获取View的高度
	 *
	 * @return View的高度
	 */
	private int measureHeight(int heightMeasureSpec){

		int measureSpec = heightMeasureSpec;

		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);

		// The wanted height is the padding plus the thicker of the two lines; the icon's height is
		// not counted. For example, padding 4 and 4 with heights 6 and 10 give 18, which AT_MOST
		// 50 keeps and AT_MOST 12 cuts to 12.
		if(mode != MeasureSpec.EXACTLY){
			//取较大值
			int calculateSize = getPaddingTop() + getPaddingBottom() + Math.max(progressHeight,backgroundHeight);
			if(mode == MeasureSpec.AT_MOST){
				size = Math.min(calculateSize,size);
			}else{
				size = calculateSize;
			}
		}

		return size;
	}

	/**
	 * 获取配置
	 *
	 * @param attrs
	 */
	private void initAttributes(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.HorizontalProgressBarWithImage);

		Drawable drawable = a.getDrawable(R.styleable.HorizontalProgressBarWithImage_hpb_icon);//图标
		if(drawable == null){
			overBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_progress_over);
		}else{
			overBitmap = drawableToBitmap(drawable);
		}

		progressColor = a.getColor(R.styleable.HorizontalProgressBarWithImage_hpb_progress_color, DEFAULT_PROGRESS_COLOR);
		backgroundColor = a.getColor(R.styleable.HorizontalProgressBarWithImage_hpb_background_color, DEFAULT_BACKGROUND_COLOR);

		// getDimension returns pixels as a float and the cast truncates, so 10.5 px becomes 10.
		progressHeight = (int) a.getDimension(R.styleable.HorizontalProgressBarWithImage_hpb_progress_height, progressHeight);
		backgroundHeight = (int) a.getDimension(R.styleable.HorizontalProgressBarWithImage_hpb_background_height, backgroundHeight);
		iconSpacing = (int) a.getDimension(R.styleable.HorizontalProgressBarWithImage_hpb_icon_spacing, iconSpacing);
		// A non-zero value hides the icon and drops the spacing around it. Otherwise, with a positive
		// progressHeight, the icon is scaled to a progressHeight square. For example, a 48x24 icon with progressHeight 12
		// becomes 12x12.
		if(a.getInt(R.styleable.HorizontalProgressBarWithImage_hpb_hide_icon, 0) != 0){
			showIcon = false;
			iconSpacing = 0;
		}else if(progressHeight > 0){//按比例缩放
			int bitmapWidth = overBitmap.getWidth();
			int bitmapHeight = overBitmap.getHeight();
			float sx = (float) progressHeight/bitmapWidth;
			float sy = (float) progressHeight/bitmapHeight;
			Matrix matrix = new Matrix();
			matrix.postScale(sx, sy);
			overBitmap = Bitmap.createBitmap(overBitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
		}

		a.recycle();
	}

	/**
	 * Renders a drawable into a new bitmap of its intrinsic size. It needs a positive intrinsic
	 * width and height, because createBitmap rejects sizes of 0 or less. An opaque drawable gets
	 * RGB_565 with no alpha; any other gets ARGB_8888.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {

		// 取 drawable 的长宽
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();

		// 取 drawable 的颜色格式
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ?
				Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
		// 建立对应 bitmap
		Bitmap bitmap = Bitmap.createBitmap(w, h, config);
		// 建立对应 bitmap 的画布
		Canvas canvas = new Canvas(bitmap);
		// draw paints into the drawable's bounds, so the bounds must cover the whole bitmap.
		drawable.setBounds(0, 0, w, h);
		// 把 drawable 内容画到画布中
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * 作画
	 */
	@Override
	protected synchronized void onDraw(Canvas canvas) {

		canvas.save();
		// The origin moves to the left padding and the vertical center, so each line is drawn at y
		// 0 with its stroke spread equally above and below.
		canvas.translate(getPaddingLeft(), getHeight() / 2);

		boolean isOver = false;
		int maxProgress = getMax();//获取传入的最大进度
		int progress = getProgress();
		// Progress is mapped into the padded width and truncated to whole pixels: progress 30 of
		// 100 over a width of 300 gives 90.
		float moveLength = (int)(progress * 1.0f / maxProgress * progressWidth);//去除右边空白

		//overIcon
		float overBmWidth = 0;
		float overBmHeight = 0;
		if(showIcon){
			overBmWidth = overBitmap.getWidth();
			overBmHeight = overBitmap.getHeight();
		}

		// An icon that would run past the right edge is pinned against it, and the background is
		// then skipped. With width 300 and a 12 px icon at full progress, 300 + 12 > 300, so the
		// icon starts at 288.
		if(moveLength + overBmWidth > progressWidth){
			moveLength = progressWidth - overBmWidth;//调整直到超过右边空白
			isOver = true;
		}

		//画正常进度条
		float moveLengthRed = moveLength - iconSpacing/2;
		// The filled line stops half the spacing before the icon. Integer division makes spacing
		// 10 leave 5 px and spacing 7 leave 3 px. Nothing is drawn when that end is 0 or less.
		if(moveLengthRed > 0){
			paint.setColor(progressColor);
			paint.setStrokeWidth(progressHeight);
			canvas.drawLine(0, 0, moveLengthRed, 0, paint);
		}
		//画图标
		if(showIcon)
			canvas.drawBitmap(overBitmap, moveLength, -(overBmHeight/2),null);//根据高度偏移量右边
		//画正常进度条背景
		if(!isOver){
			paint.setColor(backgroundColor);
			paint.setStrokeWidth(backgroundHeight);
			// The background starts half the spacing past the icon's right edge. With the icon
			// hidden, the width and spacing are both 0, so the two lines meet at moveLength.
			float greenStart = moveLength + iconSpacing/2 + overBmWidth;
			canvas.drawLine(greenStart, 0, progressWidth, 0, paint);
		}

		canvas.restore();
	}

	/**
	 * 单位转换
	 *
	 * @param dp
	 * @return
	 */
	protected int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

	/**
	 * The step grows and the delay shrinks as the target grows. A target of 1000 uses step 3 and
	 * delay 10, giving 334 posts from 1 to 1000 and about 3.3 s of sleeping. A target of 0 or less
	 * posts nothing, so the bar keeps its value.
	 */
	public synchronized void setRollProgress(int progress){
		if(progress < 100){
			rollStep = initialStep;
			rollDelay = 30;
		}else if(progress < 500){
			rollStep = initialStep;
			rollDelay = 20;
		}else if(progress >= 500 && progress < 1000){
			rollStep = 2;
			rollDelay = 12;
		}else if(progress >= 1000 && progress < 2000){
			rollStep = 3;
			rollDelay = 10;
		}else if(progress >= 2000 && progress < 4000){
			rollStep = 5;
			rollDelay = 5;
		}else if(progress >= 4000 && progress < 8000){
			rollStep = 10;
			rollDelay = 3;
		}else{
			rollStep = 10;
			rollDelay = 2;
		}

		// Each call starts its own thread and stops the previous one. The thread copies rollStep
		// and rollDelay when it is created.
		if(rollThread != null){
			rollThread.interrupt();
		}
		// Drops steps the old thread already queued. Steps it posts after this are caught by the
		// obj check in the handler.
		rollHandler.removeMessages(MODE_ROLLING);
		rollThread = new RollThread(progress);
		rollThread.start();
	}

	/**
	 * Counts from 1 toward target in jumps of step, sleeping delay ms before each jump and posting
	 * the value to rollHandler.
	 */
	private class RollThread extends Thread{

		int target;
		int step;
		int delay;
		RollThread(int target){
			this.target = target;
			this.step = rollStep;
			this.delay = rollDelay;
		}

		@Override
		public void run() {
			// The bound target + step lets the last jump reach or pass the target. Target 11 with
			// step 3 sends 1, 4, 7, 10 and 13, and the 13 is clamped to 11.
			for(int i=1;i<target+step;i+=step){
				try {
					Thread.sleep(delay);
				} catch (InterruptedException e) {
					e.printStackTrace();
					// An interrupt from setRollProgress ends the thread without posting further
					// steps.
					return;
				}
				int sendNum = i;
				if(sendNum > target){
					sendNum = target;
				}
				Message msg = rollHandler.obtainMessage();
				msg.arg1 = sendNum;
				// Tags the step with this thread so the handler can tell current steps from stale
				// ones.
				msg.obj = this;
				msg.what = MODE_ROLLING;
				rollHandler.sendMessage(msg);
			}
		}
	}
}
