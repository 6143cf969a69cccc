/*
 * Demo screen for the image loader. A button press fetches one remote image into the ImageView and
 * shows each loader event as text in the TextView and in the log. onCreate wires up the views and
 * the click handler. test builds a callback backed by a listener and passes the URL, the target
 * view and the callback to the singleton loader.
 */
package com.talvetor.imagemodule;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.ImageLoadCallback;
import com.image.loader.ImageLoadListener;
import com.image.loader.ImageLoader;

/**
 * 图片下载测试
 * 
 */
public class MainActivity extends Activity {

	private ImageView imageView;
	private Button button;
	TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		imageView = (ImageView) findViewById(R.id.imageView1);
		textView = (TextView) findViewById(R.id.textView1);
		button = (Button) findViewById(R.id.button1);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				test();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	// 图片加载回调设置
	final void test() {
		ImageLoadCallback callback = new ImageLoadCallback(
				new ImageLoadListener() {

					@Override
					public void onProgress(int current, int total) {
						String text = "Progress:" + current + "/" + total;
						textView.setText(text);
						Log.d("ImageLoaderTest", text);
					}

					@Override
					public void onFinish() {
						String text = "Finish";
						textView.setText(text);
						Log.d("ImageLoaderTest", text);
					}

					@Override
					public void onFail(Throwable cause) {
						String text = "Fail:" + cause.getMessage();
						textView.setText(text);
						Log.d("ImageLoaderTest", text);
					}

					@Override
					public void onStart() {
						String text = "start";
						textView.setText(text);
						Log.d("ImageLoaderTest", text);
					}

					@Override
					public void onReused() {
						String text = "reUsed";
						textView.setText(text);
						Log.d("ImageLoaderTest", text);
					}
				});
		// The loader is obtained with this activity as its context and binds the image to
		// imageView. Pressing the button again starts a fresh request with a new callback.
		ImageLoader.getInstance(this).displayImage(
				"http://img8.zol.com.cn/bbs/upload/1863/1862968.JPG",
				imageView, callback);
	}

}
