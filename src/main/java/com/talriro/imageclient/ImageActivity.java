/*
 * Shows one frame of a remote image series full screen and lets touch gestures pan, zoom, step
 * through frames and change the window width and center. onCreate reads two endpoint URLs and a
 * launch parameter from the intent, measures the screen, wires the buttons and starts
 * FrameListTask with that parameter. loadSeriesList posts parts of the parameter to the series URL
 * to fill seriesList, while fetchFrameImage and fetchThumbnail post a path to the image URL and
 * decode a Base64 image from the JSON reply. onTouch picks a behaviour from the screen zone of the
 * first touch and either edits the image matrix directly or starts FrameLoadTask with the current
 * frame URL and window values. seriesIndex, frameIndex, windowWidth, windowCenter, canSwitch and
 * imageInfo are shared by the gesture code, the network methods and the corner text built by
 * refreshInfoTexts.
 */
package com.talriro.imageclient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import com.talriro.gesture.GestureUtils;

public class ImageActivity extends Activity implements View.OnTouchListener {
	ImageView ivImage = null;
	/* 四个角上的info */
	private TextView tvInfo_LT = null;
	private TextView tvInfo_RT = null;
	private TextView tvInfo_LB = null;
	private TextView tvInfo_RB = null;

	private ImageView btnBack = null;
	private ImageButton btnPrevFrame = null;
	private ImageButton btnPlay = null;
	private ImageButton btnNextFrame = null;
	private ImageView btnMore = null;

	/* 侧边栏 */
	ScrollView sbSideBar = null;
	RelativeLayout playLayout = null;
	/* 图像序列列表 */
	SeriesList seriesList = new SeriesList();
	/* 当前序列列表索引 */
	int seriesIndex = -1;
	/* 本次检查信息 */
	ImageParams examInfo = null;
	/* 触摸区域 */
	private int touchZone = 1;
	/**
	 * These four values match the codes returned by GestureUtils.getTouchZone, so touchZone can be
	 * compared with them directly.
	 */
	private int leftZone = 2;
	private int centerZone = 0;
	private int rightZone = -1;
	private int botZone = 1;
	private int singleTap = 1;
	private int tapCount = 1;
	private boolean moved = false;
	/* 屏幕宽高 */
	private int screenWidth = 0;
	private int screenHeight = 0;
	/* 当前帧信息,播放帧信息 */
	int frameIndex = 0;
	int imageIndex = 0;
	int frameCount = 0;
	/* 定时器对象 */
	Timer timer = null;
	/* 动态刷新帧 */
	public Handler handler = new FrameHandler(this);
	/* 帧检查信息，画面显示内容 */
	StudyInfo imageInfo = null;
	/* 帧图像参数 */
	String currentParam = null;
	/* 帧图像窗宽窗位 */
	int windowWidth = -1;
	int windowCenter = -1;
	/* 手势触屏触点信息 */
	private PointF lastPoint = new PointF();
	private PointF midPoint = new PointF();
	/**
	 * Running zoom factor, kept between 0.1 and 20 by the right-zone drag.
	 */
	private float scale = 1.0f;
	private float pinchSpan = 1f;
	private float pinchAngle = 0f;
	/**
	 * Must be true before a swipe or window drag starts a new load; each such load sets it back to
	 * false, so only one request is started per true value.
	 */
	boolean canSwitch = false;
	/* 当前展示图像 */
	Bitmap currentBitmap = null;
	/* 初始图像矩阵 */
	private Matrix baseMatrix = new Matrix();
	/* 临时图像矩阵 */
	Matrix savedMatrix = new Matrix();
	/* 图像序列列表URL */
	String seriesUrl = null;
	/* 序列图像url */
	private String imageUrl = null;
	/* 初始化参数 */
	String launchParam = null;

	/**
	 * Bundles the launch parameter and both endpoint URLs under the same extra keys that onCreate
	 * reads back.
	 */
	public static Intent createIntent(Context context, String param,
			String imageUrl, String seriesUrl) {
		Intent intent = new Intent(context, ImageActivity.class);
		intent.putExtra("ImageActivity.KEY_PARAM", param);
		intent.putExtra("ImageActivity.KEY_IMAGEURL", imageUrl);
		intent.putExtra("ImageActivity.KEY_SERIESURL", seriesUrl);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);

		getActionBar().hide();
		Intent intent = getIntent();
		seriesUrl = intent.getStringExtra("ImageActivity.KEY_SERIESURL");
		imageUrl = intent.getStringExtra("ImageActivity.KEY_IMAGEURL");
		launchParam = intent.getStringExtra("ImageActivity.KEY_PARAM");
		WindowManager wm = getWindowManager();
		Display defaultDisplay = wm.getDefaultDisplay();
		Point displaySize = new Point();
		defaultDisplay.getSize(displaySize);
		screenWidth = displaySize.x;
		screenHeight = displaySize.y;
		DisplayMetrics metrics = new DisplayMetrics();
		defaultDisplay.getMetrics(metrics);
		// The DisplayMetrics size replaces the getSize result read just above; screenWidth must be
		// set before addReportButton runs, because button and thumbnail sizes are screenWidth / 6.
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		sbSideBar = (ScrollView) findViewById(R.id.slsidebar);
		playLayout = (RelativeLayout) findViewById(R.id.rlplay);
		tvInfo_LT = (TextView) findViewById(R.id.tvInfo_lt);
		tvInfo_RT = (TextView) findViewById(R.id.tvInfo_rt);
		tvInfo_LB = (TextView) findViewById(R.id.tvInfo_lb);
		tvInfo_RB = (TextView) findViewById(R.id.tvInfo_rb);
		ivImage = (ImageView) findViewById(R.id.ivImg);
		// Every gesture in onTouch is received through this listener on the image view.
		ivImage.setOnTouchListener(this);
		btnBack = (ImageView) findViewById(R.id.header_left_btn);
		btnBack.setOnClickListener(new ImageClickListener(this));
		btnMore = (ImageView) findViewById(R.id.header_right_btn);
		btnMore.setOnClickListener(new ImageClickListener(this));
		btnPrevFrame = (ImageButton) findViewById(R.id.btprevframe);
		btnPrevFrame.setOnClickListener(new ImageClickListener(this));
		btnPlay = (ImageButton) findViewById(R.id.btplay);
		btnPlay.setOnClickListener(new ImageClickListener(this));
		btnNextFrame = (ImageButton) findViewById(R.id.btnextframe);
		btnNextFrame.setOnClickListener(new ImageClickListener(this));
		/* 添加查看报告按钮 */
		addReportButton();
		/* 获得影像信息 */
		new FrameListTask(this).execute(launchParam);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.image, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = false;

		if (item.getItemId() == R.id.action_settings) {
			Intent intent = new Intent();
			intent.setClass(this, SettingsActivity.class);
			startActivity(intent);
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Plays the left-in and right-out animations when the running activity is brought forward
		// by a new intent.
		overridePendingTransition(R.anim.leftin, R.anim.rightout);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * 触屏画图：图像的移动，放大缩小，翻帧，调窗
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int zoomIn = 2;
		boolean changed = false;
		ImageView view = (ImageView) v;
		int pointersCount = event.getPointerCount();
		try {
			// Masking with ACTION_MASK removes the pointer index bits, so a second finger landing
			// matches ACTION_POINTER_DOWN whatever its index.
			switch ((event.getAction() & MotionEvent.ACTION_MASK)) {
			case MotionEvent.ACTION_DOWN:
				// Each new touch starts from the matrix the view shows now, so a gesture continues
				// from the current pan and zoom.
				baseMatrix.set(view.getImageMatrix());
				savedMatrix.set(baseMatrix);
				lastPoint.set(event.getX(), event.getY());
				// Zones for a 1080x1920 screen: y above 1280 gives 1 (bottom); otherwise x under
				// 360 gives 2, x between 360 and 720 gives 0, and x between 720 and 1080 gives -1.
				touchZone = GestureUtils.getTouchZone(event, screenWidth,
						screenHeight);
				sbSideBar.setVisibility(View.GONE);
				break;
			case MotionEvent.ACTION_MOVE:
				if (touchZone == centerZone) {
					/* 移动 */
					float deltaX = event.getX() - lastPoint.x;
					// Resetting to savedMatrix on every move makes the translation the total drag
					// since touch-down rather than a sum of steps; for example, down at (100,200)
					// and now at (160,180) gives a shift of (60,-20) from the saved matrix.
					baseMatrix.set(savedMatrix);
					baseMatrix.postTranslate(event.getX() - lastPoint.x,
							event.getY() - lastPoint.y);
					changed = true;
					moved = false;
					changed = true;
				} else if (touchZone == rightZone) {
					/* 放大 */
					float deltaY = event.getY() - lastPoint.y;
					// Vertical moves of 3 pixels or less are ignored, so a slightly shaky finger
					// does not rescale.
					if (Math.abs(deltaY) > 3) {
						// lastPoint is not updated here, so the factor comes from the total drag;
						// on a 1920-high screen, dragging up 320 px gives 1 + 0.5 = 1.5, and
						// dragging down 640 px gives 0, which is raised to 0.1.
						float deltaScale = 1f - (deltaY / screenHeight) * 3;
						if (deltaScale < 0.1f)
							deltaScale = 0.1f;
						// scale is clamped to 0.1..20, but the matrix below uses deltaScale,
						// which is only kept at 0.1 or more, so the clamp does not limit the
						// displayed zoom.
						this.scale *= deltaScale;
						if (this.scale < 0.1f)
							this.scale = 0.1f;
						if (this.scale > 20f)
							this.scale = 20f;
						baseMatrix.set(savedMatrix);
						// The zoom is centred on the screen centre (integer halves of its size),
						// not on the finger.
						baseMatrix.postScale(deltaScale, deltaScale,
								screenWidth / 2, screenHeight / 2);
						changed = true;
					}
				} else if (touchZone == botZone) {
					/* 翻屏 */
					float deltaX = event.getX() - lastPoint.x;
					/* 横向滑动像素值超过20才允许翻屏 */
					if (Math.abs(deltaX) > 20) {
						if (canSwitch) {
							// seriesIndex must already point at a loaded series, or the lookup
							// throws and the catch below swallows it.
							int maxframe = seriesList.getSeries(seriesIndex).getFrameCount();
							if (deltaX > 0) {
								if (maxframe > 1) {
									canSwitch = false;
									// Forward step with wrap-around: with 10 frames, index 9
									// becomes 10 % 10 = 0.
									this.frameIndex = (++this.frameIndex)
											% seriesList.getSeries(seriesIndex).getFrameCount();
									new FrameLoadTask(this).execute(seriesList
											.getSeries(seriesIndex)
											.getFrameUrl(this.frameIndex),
											String.valueOf(windowWidth),
											String.valueOf(windowCenter), null);
								}
							} else {
								if (maxframe > 1) {
									canSwitch = false;
									// Backward step with wrap-around: with 10 frames, index 0 is
									// first set to 10, then decremented to 9, and 9 % 10 = 9.
									if (frameIndex == 0) {
										frameIndex = maxframe;
									}
									frameIndex = (--frameIndex) % maxframe;
									new FrameLoadTask(this).execute(seriesList
											.getSeries(seriesIndex)
											.getFrameUrl(this.frameIndex),
											String.valueOf(windowWidth),
											String.valueOf(windowCenter), null);
								}
							}
						}
						// Resetting the reference point after every 20-pixel step means a further
						// step needs another 20 pixels of travel; this happens even while
						// canSwitch is false.
						lastPoint.set(event.getX(), event.getY());
						moved = false;
					}

				} else if (touchZone == leftZone) {
					/* 调窗 */
					String path = seriesList.getSeries(seriesIndex).getFrameUrl(frameIndex);
					float deltaX = event.getX() - lastPoint.x;
					float deltaY = event.getY() - lastPoint.y;
					// The window change per pixel grows with the current width: 1 up to 1000, 2
					// from 1001 to 5000 (the starting value), then 5, 10, 20, 40 and 60 above
					// 5000, 10000, 20000, 30000 and 40000.
					int absWidth = Math.abs(windowWidth);
					if (absWidth <= 1000)
						zoomIn = 1;
					if (absWidth > 5000)
						zoomIn = 5;
					if (absWidth > 10000)
						zoomIn = 10;
					if (absWidth > 20000)
						zoomIn = 20;
					if (absWidth > 30000)
						zoomIn = 40;
					if (absWidth > 40000)
						zoomIn = 60;
					if (canSwitch) {
						// A drag of more than 15 px on either axis is needed before a new window
						// is requested.
						if (Math.abs(deltaX) > 15 || Math.abs(deltaY) > 15) {
							canSwitch = false;
							// Vertical drag moves the center and horizontal drag moves the width
							// at twice the rate; for width 400 and center 40, a drag of (20,-16)
							// gives center 24 and width 440.
							windowCenter = (int) (windowCenter + zoomIn
									* deltaY);
							windowWidth = (int) (windowWidth + zoomIn
									* deltaX * 2);
							new FrameLoadTask(this).execute(path,
									String.valueOf(windowWidth),
									String.valueOf(windowCenter), null);
							lastPoint.set(event.getX(), event.getY());
							moved = false;
						}
					}
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// The two-finger data is read only when exactly two pointers are down, and the
				// saved matrix, midpoint and zone are updated only if the fingers are more than 10
				// px apart.
				if ((2 == pointersCount)) {
					this.pinchSpan = GestureUtils.getSpan(event);
					this.pinchAngle = GestureUtils.getAngle(event);
					if (this.pinchSpan > 10) {
						savedMatrix.set(baseMatrix);
						GestureUtils.computeMidPoint(midPoint, event);
						// getTouchZone reads event.getX() and getY(), which are the first
						// pointer's coordinates, so the zone follows that finger.
						touchZone = GestureUtils.getTouchZone(event,
								screenWidth, screenHeight);
					}
				}

				sbSideBar.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The matrix is applied only after a pan or zoom; frame and window changes instead show up
		// once FrameLoadTask finishes.
		if (changed) {
			view.setImageMatrix(baseMatrix);
		}
		// Returning true consumes ACTION_DOWN, which is needed for the view to keep receiving the
		// MOVE and POINTER_DOWN events of the same gesture.
		return true;
	}

	/**
	 * 添加查看报告本按钮
	 */
	private void addReportButton() {
		LinearLayout sidebar = (LinearLayout) findViewById(R.id.llsidebar);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				screenWidth / 6, screenWidth / 6);
		ImageView button = new ImageView(this);
		button.setLayoutParams(layoutParams);
		// Id 10000 keeps the report button apart from the series thumbnails, whose ids are 200
		// plus the series index.
		button.setId(10000);
		button.setImageResource(R.drawable.img_baogao);
		button.setOnClickListener(new ImageClickListener(this));
		sidebar.addView(button);
	}

	/**
	 * 为图像序列生成缩略图按钮
	 */
	void addSeriesThumbnail(Bitmap thumbnail, int seriesIndex) {
		LinearLayout sidebar = (LinearLayout) findViewById(R.id.llsidebar);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				screenWidth / 6, screenWidth / 6);
		ImageView button = new ImageView(this);
		button.setLayoutParams(layoutParams);
		// The id carries the series index, so the shared click listener can tell which thumbnail
		// was tapped; the series must already be in seriesList, since its UID is drawn as the
		// label.
		button.setId(200 + seriesIndex);
		button.setBackgroundDrawable(makeThumbnailDrawable(thumbnail,
				seriesList.getSeries(seriesIndex).getSeriesUid()));
		button.setOnClickListener(new ImageClickListener(this));
		sidebar.addView(button);
	}

	/**
	 * 获取序列中某一帧Bitmap,并加载信息和图像
	 */
	public Bitmap fetchFrameImage(String path, String windowWidth,
			String windowCenter, String frameNumber) {
		HttpPost httpPost = null;
		Bitmap bitmap = null;
		String response = null;
		int statusCode = 200;
		try {
			// Frames are requested from imageUrl, not from the path, which is sent only as a form
			// field.
			httpPost = new HttpPost(imageUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// columns asks for an image as wide as the screen in pixels; fetchThumbnail sends a sixth
		// of that.
		params.add(new BasicNameValuePair("columns", String
				.valueOf(screenWidth)));
		params.add(new BasicNameValuePair("path", path));
		// frameNumber is left out when null or empty, and each window value is left out when null.
		if (frameNumber != null && !"".equals(frameNumber)) {
			params.add(new BasicNameValuePair("frameNumber", frameNumber));
		}
		if (windowCenter != null) {
			params.add(new BasicNameValuePair("windowCenter", windowCenter));
		}
		if (windowWidth != null) {
			params.add(new BasicNameValuePair("windowWidth", windowWidth));
		}
		try {
			HttpEntity reqEntity = new UrlEncodedFormEntity(params, "UTF-8");
			httpPost.setEntity(reqEntity);
			HttpResponse httpResponse = new DefaultHttpClient()
					.execute(httpPost);
			statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				HttpEntity entity = httpResponse.getEntity();
				try {
					InputStream inStream = entity.getContent();
					byte[] data = GestureUtils.readStream(inStream);
					inStream.close();
					JSONObject jsonObject = new JSONObject(new String(data));
					response = jsonObject.getString("image");
					// The method parameters shadow the fields, so this.windowWidth and
					// this.windowCenter are the stored values; the server's window is adopted only
					// while both are still -1, that is, on the first load.
					if (this.windowWidth == -1 && this.windowCenter == -1) {
						this.windowWidth = jsonObject.getInt("windowWidth");
						this.windowCenter = jsonObject.getInt("windowCenter");
					}
					this.imageInfo = StudyInfo.parse(jsonObject);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// If the reply could not be read, response is still null, decoding throws, the
				// outer catch handles it, and null is returned.
				byte[] byteArray = Base64.decode(response, Base64.DEFAULT);
				bitmap = BitmapFactory.decodeByteArray(byteArray, 0,
						byteArray.length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null for a non-200 status or any failure; on success imageInfo has been replaced
		// too, and refreshInfoTexts reads it.
		return bitmap;
	}

	/**
	 * 更新角落信息文字框
	 */
	public void refreshInfoTexts() {
		// imageInfo must be non-null here; each field is skipped when it is null or the literal
		// text "null", so missing values leave no label or line break.
		String L_T = "";
		String R_T = "";
		String L_B = "";
		String R_B = "";
		/* 检查号 堵塞号 检查日期 检查子项 检查描述 */
		if (this.imageInfo.examNumber != null && !"null".equals(imageInfo.examNumber)) {
			L_T += imageInfo.examNumber;
		}
		if (this.imageInfo.recordNumber != null && !"null".equals(imageInfo.recordNumber)) {
			L_T += "\n" + imageInfo.recordNumber;
		}
		if (this.imageInfo.studyDate != null && !"null".equals(imageInfo.studyDate)) {
			L_T += "\n" + imageInfo.studyDate;
			if (this.imageInfo.examItem != null && !"null".equals(imageInfo.examItem)) {
				L_T += " " + imageInfo.examItem;
			}
		}
		if (this.imageInfo.examDescription != null && !"null".equals(imageInfo.examDescription)) {
			L_T += "\n" + imageInfo.examDescription;
		}
		/* 窗宽窗位 序列描述 实时帧数 */
		if (this.imageInfo.windowCenter != null && !"null".equals(imageInfo.windowCenter)) {
			R_T += "WC:" + imageInfo.windowCenter;
		}
		if (this.imageInfo.windowWidth != null && !"null".equals(imageInfo.windowWidth)) {
			R_T += " WW:" + imageInfo.windowWidth;
		}
		// Multi-frame images show the position from imageIndex, for example "-3/10" for the third
		// of ten frames.
		if (Integer.valueOf(this.imageInfo.frameCount).intValue() > 1) {
			R_T += "\n" + imageInfo.seriesDescription;
			R_T += "-" + String.valueOf(imageIndex + 1) + "/"
					+ imageInfo.frameCount;
		} else {
			if (this.imageInfo.seriesDescription != null && !"null".equals(imageInfo.seriesDescription)) {
				R_T += "\n" + imageInfo.seriesDescription;
				if (this.imageInfo.instanceNumber != null && !"null".equals(imageInfo.instanceNumber)) {
					int maxCount = seriesList.getSeries(seriesIndex).getFrameCount();
					// The instance number is capped at the series frame count: instance 12 in a
					// 10-frame series shows "-10/10".
					if (Integer.valueOf(imageInfo.instanceNumber).intValue() > maxCount) {
						R_T += "-" + String.valueOf(maxCount) + "/"
								+ String.valueOf(maxCount);
					} else {
						R_T += "-" + imageInfo.instanceNumber + "/"
								+ String.valueOf(maxCount);
					}
				}
			}
		}
		/* 序列模态 层厚 层位置 */
		if (this.imageInfo.modality != null && !"null".equals(imageInfo.modality)) {
			L_B += imageInfo.modality;
		}
		if (this.imageInfo.sliceThickness != null && !"null".equals(imageInfo.sliceThickness)) {
			L_B += "\nThickness:" + imageInfo.sliceThickness;
		}
		if (this.imageInfo.sliceLocation != null && !"null".equals(imageInfo.sliceLocation)) {
			L_B += "\nLocation:" + imageInfo.sliceLocation;
		}
		/* 医院名称 拍摄部位 */
		if (this.imageInfo.hospitalName != null && !"null".equals(imageInfo.hospitalName)) {
			R_B += imageInfo.hospitalName;
		}
		if (this.imageInfo.bodyPart != null && !"null".equals(imageInfo.bodyPart)) {
			R_B += "\n" + imageInfo.bodyPart;
		}
		// The four strings fill the top-left, top-right, bottom-left and bottom-right overlays.
		this.tvInfo_LT.setText(L_T);
		this.tvInfo_RT.setText(R_T);
		this.tvInfo_LB.setText(L_B);
		this.tvInfo_RB.setText(R_B);
	}

	/**
	 * 计算适应缩放比例，平移距离
	 */
	Matrix computeFitMatrix(boolean horizontal, boolean vertical) {
		Matrix matrix = new Matrix();
		RectF srcRect = new RectF(0, 0, currentBitmap.getWidth(),
				currentBitmap.getHeight());
		Rect dstRect = new Rect();
		ivImage.getLocalVisibleRect(dstRect);
		float dx = 0, dy = 0, scale = 1.0f;
		// Fits to width: a 512x512 bitmap in a visible area of 1080x1500 gets scale 2.109375 and a
		// scaled height of 1080.
		scale = (float) dstRect.width() / (float) srcRect.width();
		if (vertical) {
			float dstHeight = (float) dstRect.height();
			if (srcRect.height() * scale != dstHeight) {
				// Centres vertically: with the numbers above, dy = (1500 - 1080) / 2 = 210.
				dy = (dstHeight - srcRect.height() * scale) / 2.0f - srcRect.top;
			}
		}
		if (horizontal) {
			float dstWidth = (float) dstRect.width();
			// Because the scale already matches the width, dx stays 0 unless float rounding leaves
			// a small gap.
			if (srcRect.width() * scale != dstWidth) {
				dx = (dstWidth - srcRect.width() * scale) / 2.0f
						- srcRect.left;
			}
		}
		// currentBitmap must be set before this is called; the matrix scales first and then
		// translates.
		if (scale != 1.0f) {
			matrix.postScale(scale, scale);
		}
		if (dx != 0 || dy != 0) {
			matrix.postTranslate(dx, dy);
		}
		return matrix;
	}

	/**
	 * 获取图像序列列表 url 1 nMpi 1 nEhrId 1 DocId 123 ConsuId 1 exam_info
	 */
	public Integer loadSeriesList(String param) {
		HttpPost httpPost = null;
		int statusCode = 200;
		try {
			httpPost = new HttpPost(seriesUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String[] temp = null;
		// The parameter holds at least five parts separated by "@": the first four are sent as
		// nMpi, nEhrId, DocID and ConsuId, and the fifth is parsed as exam info.
		temp = param.split("@");
		if (temp.length < 5) {
			return 0;
		}
		this.examInfo = ImageParams.parse(temp[4]);
		// Returns 0 without any request when the fifth part yields no examId.
		if (this.examInfo.examId == null) {
			return 0;
		}
		params.add(new BasicNameValuePair("nMpi", temp[0]));
		params.add(new BasicNameValuePair("nEhrId", temp[1]));
		params.add(new BasicNameValuePair("DocID", temp[2]));
		params.add(new BasicNameValuePair("ConsuId", temp[3]));
		params.add(new BasicNameValuePair("EXAMID", this.examInfo.examId));
		params.add(new BasicNameValuePair("Type", "1"));
		HttpEntity reqEntity;
		try {
			reqEntity = new UrlEncodedFormEntity(params, "UTF-8");
			httpPost.setEntity(reqEntity);
			HttpResponse httpResponse = new DefaultHttpClient()
					.execute(httpPost);
			statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				HttpEntity entity = httpResponse.getEntity();
				InputStream inStream = entity.getContent();
				byte[] data = GestureUtils.readStream(inStream);
				JSONArray jsonArray = new JSONArray(new String(data));
				for (int i = 0; i < jsonArray.length(); i++) {
					// Each array entry is split on spaces; the first token is taken as the series
					// path and a later token such as "/Series:3" gives the series number, so "a/b
					// /Series:3" adds number "3" with path "a/b".
					String[] seriesFields = jsonArray.getString(i).split(" ");
					String SeriesNumber = "None";
					String SeriesList = null;
					for (int j = 0; j < seriesFields.length; j++) {
						if (j == 0) {
							SeriesList = seriesFields[j];
						} else if (seriesFields[j].startsWith("/Series:")) {
							temp = seriesFields[j].split(":");
							if (temp.length >= 2) {
								SeriesNumber = temp[1];
							} else {
								// Entries with no such token, or nothing after the colon, are
								// added with number "None".
								SeriesNumber = "None";
							}
							break;
						}
					}
					this.seriesList.add(SeriesNumber, SeriesList);
				}
				inStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns the size of seriesList, which also counts any series added before this call;
		// after a failed request it is the count so far.
		return this.seriesList.getSeriesCount();
	}

	/**
	 * 获取序列或缩略图
	 */
	public Bitmap fetchThumbnail(String path) {
		// Same request and decoding as fetchFrameImage, but with a thumbnail width, no frame or
		// window fields, and no change to any field.
		HttpPost httpPost = null;
		Bitmap bitmap = null;
		String response = null;
		int statusCode = 200;
		try {
			httpPost = new HttpPost(imageUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("columns", String
				.valueOf(screenWidth / 6)));
		params.add(new BasicNameValuePair("path", path));
		try {
			HttpEntity reqEntity = new UrlEncodedFormEntity(params, "UTF-8");
			httpPost.setEntity(reqEntity);
			HttpResponse httpResponse = new DefaultHttpClient()
					.execute(httpPost);
			statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				HttpEntity entity = httpResponse.getEntity();
				try {
					InputStream inStream = entity.getContent();
					byte[] bs = GestureUtils.readStream(inStream);
					inStream.close();
					JSONObject jsonObject = new JSONObject(new String(bs));
					response = jsonObject.getString("image");
				} catch (Exception e) {
					e.printStackTrace();
				}
				byte[] byteArray = Base64.decode(response, Base64.DEFAULT);
				bitmap = BitmapFactory.decodeByteArray(byteArray, 0,
						byteArray.length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 生成居中的缩略图并标注序列号
	 */
	private Drawable makeThumbnailDrawable(Bitmap bitmap, String seriesNum) {
		int picWidth = bitmap.getWidth();
		int picHeight = bitmap.getHeight();
		// The square tile is screenWidth / 6 on each side, the same as the sidebar buttons, for
		// example 180 px on a 1080-wide screen.
		int btnWidth = screenWidth / 6;
		int btnHeight = screenWidth / 6;
		Bitmap scaled = Bitmap.createBitmap(btnWidth, btnHeight,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(scaled);
		Paint paint = new Paint();
		paint.setDither(true);
		paint.setFilterBitmap(true);
		Rect src = new Rect(0, 0, picWidth, picHeight);
		// The bitmap is drawn at its own size, centred: a 150-px image in a 180-px tile is offset
		// by 15; a larger image gets negative offsets, so its edges are cut off.
		int curPointX = (btnWidth - picWidth) / 2;
		int curPointY = (btnHeight - picHeight) / 2;
		Rect target = new Rect(curPointX, curPointY, picWidth + curPointX,
				picHeight + curPointY);
		canvas.drawBitmap(bitmap, src, target, paint);
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG
				| Paint.DEV_KERN_TEXT_FLAG);
		textPaint.setTextSize(30);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setColor(Color.WHITE);
		// The series number is drawn in bold white 30-px text with its baseline 30 px down, so it
		// sits in the top-left corner.
		canvas.drawText(seriesNum, 5, 30, textPaint);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		// Passing the resources lets the drawable use the screen density.
		return new BitmapDrawable(getResources(), scaled);
	}
}
