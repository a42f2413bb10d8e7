package com.security.huzhou.authen.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.security.huzhou.R;
import com.security.huzhou.authen.camera.CameraManager;
import com.security.huzhou.config.AppContext;

/**
 * This view is overlaid on top of the camera preview. It draws the colored
 * indicator balls and the pac-man style alignment animation.
 * 
 */
public final class ViewfinderView extends View {

	/**
	 * A zero delay asks for a redraw right after every frame, so the overlay animates
	 * continuously.
	 */
	private static final long ANIMATION_DELAY =0L;

	private final Paint paint;

	private final int blueColor;
    private final int greenColor;
    private final int redColor;
    /**
     * Each frame sweep grows 20° and start moves back 10°, which keeps the mouth gap centred at
     * 0°. For example, 45/270 gives 35/290 and so on up to -5/370; from there it reverses back to
     * 45/270.
     */
    private int startAngle=45;
	private int sweepAngle=270;
	private int csAngle=-10;
	private int cAngle=20;
	private RectF rectFDrawArc= new RectF();
	AppContext global;
	// This constructor is used when the class is built from an XML resource.
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		global = (AppContext) getContext().getApplicationContext();
		// Initialize these once for performance rather than calling them every
		// time in onDraw().
		paint = new Paint();
		Resources resources = getResources();
		greenColor = resources.getColor(R.color.green);
		redColor = resources.getColor(R.color.red);
		blueColor = resources.getColor(R.color.maincolor);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// With no framing rect nothing is drawn and no further redraw is scheduled, so the
		// animation stops until something invalidates the view.
		Rect frame = CameraManager.get().getFramingRect();
		if (frame == null) {
			return;
		}

		// 提设备灯球
		paint.setStyle(Paint.Style.FILL);
		// Each ball array is {visible flag, x, y}. A ball is drawn only when the flag is exactly
		// 1, with a 30px radius.
		if (global.viewRedball[0] == 1) {
			paint.setColor(redColor);
			canvas.drawCircle(global.viewRedball[1],
					global.viewRedball[2], 30.0f, paint);
		}
		if (global.viewGreenball[0] == 1) {
			paint.setColor(greenColor);
			canvas.drawCircle(global.viewGreenball[1],
					global.viewGreenball[2], 30.0f, paint);
		}
		if (global.viewBlueball[0] == 1) {
			paint.setColor(blueColor);
			canvas.drawCircle(global.viewBlueball[1],
					global.viewBlueball[2], 30.0f, paint);
		}

		// 画对框动画
		if (global.showPacMan) {
			paint.setColor(Color.BLUE);
			paint.setAntiAlias(true);
			// The box is fixed at 70x50 px, so the arc is drawn as an ellipse.
			rectFDrawArc.set(150, 20, 220, 70);// 初始化扇形大小
			if (sweepAngle >= 360) {
				csAngle=10;
				cAngle=-20;
			}else if (sweepAngle<=270) {
				csAngle=-10;
				cAngle=20;
			}
			startAngle+=csAngle;
			sweepAngle+=cAngle;
			canvas.drawArc(rectFDrawArc, startAngle, sweepAngle, true, paint);
		}

		// animation 只更该框内刷新
		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top,
				frame.right, frame.bottom);
	}

	public void drawViewfinder() {
		invalidate();
	}

}
