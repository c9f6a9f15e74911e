/*
 * Shows a captured screen bitmap on a SurfaceView and lets the user draw, resize and move a
 * selection rectangle over it. A background thread started in surfaceCreated redraws the bitmap,
 * the rectangle and eight handle dots about every 100 ms while running is true. The first drag
 * draws the rectangle; each finger lift switches to adjust mode and opens a popup whose buttons
 * clear the selection, hide the view, or confirm through ConfirmClickListener. The helper
 * listeners read selection, popup, running and screenBitmap plus the static mode, savePath and
 * saveKey, so those must be set before confirm is pressed.
 */
package com.gardebex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lorvetix.mockserver.R;
import com.lorvetix.mockserver.SettingsStore;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ShotView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	private Paint paint;
	private SurfaceHolder holder;
	private Canvas canvas;
	private Point dragOrigin;
	/**
	 * In view pixels; ConfirmClickListener also uses it directly as pixel bounds into
	 * screenBitmap.
	 */
	Rect selection;
	private Point currentPoint;
	PopupWindow popup;
	Context context;
	Bitmap cropBitmap;
	SettingsStore storage;
	public static String mode = "";
	public static String savePath = "";
	public static String saveKey = "";
	public static Point clickPoint;
	private Path path;
	/**
	 * Written on the UI thread and read by the render thread; once false the loop ends and only a
	 * new surfaceCreated starts another.
	 */
	volatile boolean running = true;
	Bitmap screenBitmap = null;

	/**
	 * Handle points in a fixed order where index 7 - i is the opposite handle (0 and 7, 1 and 6, 2
	 * and 5, 3 and 4); onTouchEvent relies on this and on i±1 and i±2 reaching neighbours on the
	 * same edge.
	 */
	private Point[] handles = new Point[8];
	private final int Handle_Left_Top = 0;
	private final int Handle_Left_Middle = 1;
	private final int Handle_Left_Bottom = 2;
	private final int Handle_Middle_Top = 3;
	private final int Handle_Middle_Bottom = 4;
	private final int Handle_Right_Top = 5;
	private final int Handle_Right_Middle = 6;
	private final int Handle_Right_Bottom = 7;
	private final int Handle_Move = 8;
	private final int Handle_None = -1;
	private final int Mode_Dragging = 0;
	private final int Mode_Adjust = 1;
	private final int Mode_AdjustWidth = 2;
	private final int Mode_Move = 3;
	/**
	 * Starts in Mode_Dragging and becomes Mode_Adjust at every finger lift.
	 */
	private int dragState = Mode_Dragging;
	private int hitIndex = Handle_None;
	
	public ShotView(Context context) {
		super(context);
		init();
		this.context = context;
		storage = new SettingsStore(context);
	}

	public ShotView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		init();
		this.context = context;
		storage = new SettingsStore(context);
	}

	// Returns the index of the handle near the point, Handle_Move inside the selection, else Handle_None.
	private int hitTest(Point currentPoint) {
		// Refreshed only here, on touch down, so during a drag the array holds the rectangle as it
		// was at the start; the adjust branches use it as fixed edges.
		this.handles[Handle_Left_Top] = new Point(selection.left, selection.top);
		this.handles[Handle_Left_Middle] = new Point(selection.left, (selection.top + selection.bottom) / 2);
		this.handles[Handle_Left_Bottom] = new Point(selection.left, selection.bottom);
		this.handles[Handle_Middle_Top] = new Point((selection.left + selection.right) / 2, selection.top);
		this.handles[Handle_Middle_Bottom] = new Point((selection.left + selection.right) / 2, selection.bottom);
		this.handles[Handle_Right_Top] = new Point(selection.right, selection.top);
		this.handles[Handle_Right_Middle] = new Point(selection.right, (selection.top + selection.bottom) / 2);
		this.handles[Handle_Right_Bottom] = new Point(selection.right, selection.bottom);

		// The first handle within 15 px wins in array order, so on a tiny selection lower indices
		// win. Example: touching (105,100) with left 100 and top 100 gives distance 5 and returns
		// Handle_Left_Top.
		for (int i = 0; i < this.handles.length; i++) {
			Point point = this.handles[i];
			int distance = (int) (Math.sqrt(Math.pow(point.x - currentPoint.x, 2) + Math
					.pow(point.y - currentPoint.y, 2)));
			if (distance < 15)
				return i;
		}
		return currentPoint.x > selection.left && currentPoint.x < selection.right && currentPoint.y > selection.top
				&& currentPoint.y < selection.bottom ? Handle_Move : Handle_None;
	}

	public void run() {
		while (running) {
			try {
				if (holder != null) {
					// If lockCanvas gives null, the draw throws into the catch and the finally
					// skips unlocking.
					canvas = holder.lockCanvas();
					canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
							Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
					canvas.drawBitmap(screenBitmap, 0, 0, null);
					paint.setStyle(Paint.Style.STROKE);
					paint.setColor(Color.BLUE);
					paint.setStrokeWidth(1);
					canvas.drawRect(selection, paint);
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(Color.GREEN);

					canvas.drawCircle(selection.left, selection.top, 5, paint);
					canvas.drawCircle(selection.left, (selection.top+selection.bottom)/2, 5, paint);
					canvas.drawCircle(selection.left, selection.bottom, 5, paint);
					canvas.drawCircle((selection.left+selection.right)/2, selection.top, 5, paint);
					canvas.drawCircle((selection.left+selection.right)/2, selection.bottom, 5, paint);
					canvas.drawCircle(selection.right, selection.top, 5, paint);
					canvas.drawCircle(selection.right, (selection.top+selection.bottom)/2, 5, paint);
					canvas.drawCircle(selection.right, selection.bottom, 5, paint);
				}
			} catch (Exception excp) {
				excp.printStackTrace();
			} finally {
				if (canvas != null)
					holder.unlockCanvasAndPost(canvas);
			}
			try {
				Thread.sleep(100L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes the bitmap as PNG to savepath + tname, creating missing parent directories from the
	 * text before the last '/'. Returns false for a null bitmap, a failed compress or any
	 * exception, and true once the stream is flushed and closed.
	 */
	public static boolean saveBitmap(Bitmap bitmap, String savepath, String tname) {
		if (bitmap == null) {
			return false;
		}
		String filename = savepath + tname;
		try {
			String strDirectory = filename.substring(0, filename.lastIndexOf("/") + 1);
			File myCaptureFile;
			File myCaptureFileDir = new File(strDirectory);
			if (!myCaptureFileDir.exists()) {
				// The mkdirs result is not checked; a missing directory shows up as an exception
				// from FileOutputStream, which returns false.
				myCaptureFileDir.mkdirs();
			}
			Log.i("Lorvetix_posttc_ly_ImageToFile_path", filename);
			myCaptureFile = new File(filename);
			try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile))) {
				if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos))
					return false;
				bos.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Lorvetix_posttc_ly_ImageToFile_path", filename);
			return false;
		}
		return true;
	}

	public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
	}

	public void surfaceCreated(SurfaceHolder surfaceholder) {
		// A new render thread per surface; if running is already false the loop exits at once, so
		// resume must be called first after a stop.
		new Thread(this).start();
	}

	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		running = false;
		try {
			// Waits three frame intervals so the loop normally sees the flag and stops locking the
			// canvas before the surface goes.
			Thread.sleep(300L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void init() {
		paint = new Paint();
		holder = getHolder();
		holder.addCallback(this);
		selection = new Rect();
		dragOrigin = new Point();
		currentPoint = new Point();
		path = new Path();
		setFocusable(true);
	}

	public final void resume() {
		// Only sets the flag; it starts no thread.
		running = true;
	}

	public final void setScreenBitmap(Bitmap screenBitmap) {
		this.screenBitmap = screenBitmap;
	}

	public final Bitmap getScreenBitmap() {
		return screenBitmap;
	}

	public final void exitCapture() {
		try {
			Toast.makeText(getContext(), "退出截图！", Toast.LENGTH_SHORT).show();
			selection.setEmpty();
			ShotView.this.invalidate();
			if (popup != null) {
				popup.dismiss();
				popup = null;
			}
			running = false;
			ShotView.this.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back stops the render loop, then default key handling still runs.
			this.running = false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean onTouchEvent(MotionEvent motionevent) {
		switch (motionevent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			System.out.println(" down ");
			Point touchPoint = new Point((int) motionevent.getX(), (int) motionevent.getY());
			hitIndex = hitTest(touchPoint);
			// A hit in adjust mode edits the current rectangle; a miss, or the first drag, starts
			// a new one from the touch point.
			if (dragState == Mode_Adjust && hitIndex != Handle_None) {
				if (hitIndex == Handle_Left_Top || hitIndex == Handle_Left_Bottom
						|| hitIndex == Handle_Right_Top || hitIndex == Handle_Right_Bottom) {
					// Corner: the opposite corner becomes the fixed origin and dragState stays
					// Mode_Adjust, so ACTION_MOVE rebuilds the rectangle between it and the
					// finger.
					dragOrigin = handles[7 - hitIndex];
				} else if (hitIndex == Handle_Left_Middle || hitIndex == Handle_Middle_Top
						|| hitIndex == Handle_Middle_Bottom || hitIndex == Handle_Right_Middle) {
					// Edge midpoint: only one dimension follows the finger.
					dragState = Mode_AdjustWidth;
				} else if (hitIndex == Handle_Move) {
					dragState = Mode_Move;
					dragOrigin = touchPoint;
				}
			} else {
				this.dragOrigin = touchPoint;
			}
			path.moveTo(motionevent.getX(), motionevent.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			path.lineTo(motionevent.getX(), motionevent.getY());

			currentPoint.x = (int) motionevent.getX();
			currentPoint.y = (int) motionevent.getY();
			// Both modes span the rectangle between dragOrigin and the finger.
			if (dragState == Mode_Dragging || dragState == Mode_Adjust) {
				// min/max keep left ≤ right and top ≤ bottom when dragging up or left.
				int x = Math.min(dragOrigin.x, currentPoint.x);
				int y = Math.min(dragOrigin.y, currentPoint.y);
				int right = Math.max(dragOrigin.x, currentPoint.x);
				int bottom = Math.max(dragOrigin.y, currentPoint.y);
				selection.set(x, y, right, bottom);
			} else if (dragState == Mode_AdjustWidth) {
				int x = 0;
				int y = 0;
				int right = 0;
				int bottom = 0;
				// Example: selection (100,100,300,200) grabbed at Right_Middle and moved to x 350:
				// y and bottom come from handles 5 and 7, x is min(100, 350) and right is 350,
				// giving (100,100,350,200); moving past x 100 flips the sides.
				if (hitIndex == Handle_Left_Middle || hitIndex == Handle_Right_Middle) {
					y = handles[hitIndex - 1].y;
					bottom = handles[hitIndex + 1].y;
					x = Math.min(handles[7 - hitIndex].x, currentPoint.x);
					right = Math.max(handles[7 - hitIndex].x, currentPoint.x);
				} else if (hitIndex == Handle_Middle_Top || hitIndex == Handle_Middle_Bottom) {
					x = handles[hitIndex - 2].x;
					right = handles[hitIndex + 2].x;
					y = Math.min(handles[7 - hitIndex].y, currentPoint.y);
					bottom = Math.max(handles[7 - hitIndex].y, currentPoint.y);
				}
				selection.set(x, y, right, bottom);
			} else if (dragState == Mode_Move) {
				// Delta since the last applied step; dragOrigin advances after each step so deltas
				// do not accumulate.
				int curX = currentPoint.x - dragOrigin.x;
				int curY = currentPoint.y - dragOrigin.y;
				// Moves only while the rectangle lies strictly inside the view and would stay so;
				// a step that would cross an edge is dropped, and a rectangle already touching an
				// edge does not move at all.
				if (selection.left > 0 && selection.right < getWidth() && selection.top > 0
						&& selection.bottom < getHeight()) {
					if (selection.left + curX > 0 && selection.right + curX < getWidth()
							&& selection.top + curY > 0 && selection.bottom + curY < getHeight()) {
						selection.offset(curX, curY);
						dragOrigin.x = currentPoint.x;
						dragOrigin.y = currentPoint.y;
					} else {
						break;
					}
				}
				System.out.println(selection);
			}
			break;
		case MotionEvent.ACTION_UP:
			Log.i("MotionEvent.ACTION_UP", motionevent.getX()+" "+motionevent.getY());
			if (popup != null) {
				popup.dismiss();
				popup = null;
			}
			// Every lift, including after a resize or move, switches to adjust mode and replaces
			// the popup.
			dragState = Mode_Adjust;
			View popupLayout = LayoutInflater.from(getContext()).inflate(R.layout.popwindow_confirm, null);
			popup = new PopupWindow(popupLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			popup.setOutsideTouchable(true);
			// Anchored at the selection's bottom-right corner, measured from the top-left.
			popup.showAtLocation(ShotView.this, Gravity.LEFT | Gravity.TOP, selection.right, selection.bottom);
			popup.getContentView().setOnTouchListener(new OutsideTouchListener(this));
			popupLayout.findViewById(R.id.cancle_ll).setOnClickListener(new RetakeClickListener(ShotView.this));
			popupLayout.findViewById(R.id.back_ll).setOnClickListener(new ViewOriginClickListener(ShotView.this));
			popupLayout.findViewById(R.id.ok_ll).setOnClickListener(new ConfirmClickListener(ShotView.this));
			break;
		default:
			break;
		}
		// Consuming every event keeps ACTION_MOVE and ACTION_UP coming to this view.
		return true;
	}
}
