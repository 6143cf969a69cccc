/*
 * Lets a developer switch the app between a test, pre-release, release or custom backend.
 * loadEnvProperties reads preset values from the factory.properties asset, falling back to the
 * live static settings in UrlManager, EChatConfig and H5WebUrl. fillEnvFields then shows the live
 * settings and marks the preset whose server URL matches. Choosing a preset row, or saving the
 * custom panel, asks for confirmation in a two-button dialog; on confirm the four static settings
 * are overwritten and logoutAndRestart runs a LogoutTask whose callbacks both start HomeActivity.
 */
package com.talvetor.talriro.personal.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.echat.util.EChatConfig;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.server.task.LogoutTask;
import com.talvetor.talriro.common.server.task.LogoutTask.LogoutResultListener;
import com.talvetor.talriro.common.server.utils.UrlManager;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.view.utils.DialogUtils;
import com.talvetor.talriro.common.web.H5WebUrl;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.talriro.message.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.personal_factory_setting)
public class FactoryInfoActivity extends BaseActivity implements OnClickListener, LogoutResultListener {
	
	//当前环境
	private int currentEnv;
	
	@InjectView(R.id.factory_env_status)
	private TextView envStatusText;
	@InjectView(R.id.factory_env_server)
	private TextView serverText;
	@InjectView(R.id.factory_env_echat_server)
	private TextView echatServerText;
	@InjectView(R.id.factory_env_echat_port)
	private TextView echatPortText;
	@InjectView(R.id.factory_env_h5_base_url)
	private TextView h5UrlText;
	
	@InjectView(R.id.env_test_row)
	private View testEnvRow;
	@InjectView(R.id.env_test_indicator)
	private View testEnvIndicator;
	@InjectView(R.id.env_prepare_row)
	private View prepareEnvRow;
	@InjectView(R.id.env_prepare_indicator)
	private View prepareEnvIndicator;
	@InjectView(R.id.env_release_row)
	private View releaseEnvRow;
	@InjectView(R.id.env_release_indicator)
	private View releaseEnvIndicator;
	@InjectView(R.id.env_custom_row)
	private View customEnvRow;
	@InjectView(R.id.env_custom_indicator)
	private View customEnvIndicator;
	
	@InjectView(R.id.factory_custom_panel)
	private View customPanel;
	@InjectView(R.id.factory_custom_server)
	private EditText serverEdit;
	@InjectView(R.id.factory_custom_echat_server)
	private EditText echatServerEdit;
	@InjectView(R.id.factory_custom_echat_port)
	private EditText echatPortEdit;
	@InjectView(R.id.factory_custom_h5_base_url)
	private EditText h5UrlEdit;
	@InjectView(R.id.factory_custom_save_button)
	private Button saveButton;
	
	/**
	 * Obtained in initViews from MessageManager.getInstance with the injected stub, so the stub
	 * must already be injected when initViews runs.
	 */
	private MessageManager messageManager;
	@Inject
	private ITalriroServerStub stub;
	
	/**
	 * Test preset read by loadEnvProperties; each string is trimmed, and a missing key falls back
	 * to the live value at load time.
	 */
	String testServer;
	String testEchatServer;
	int testEchatPort;
	String testH5BaseUrl;
	
	/**
	 * Pre-release preset, loaded the same way as the test values.
	 */
	String prepareServer;
	String prepareEchatServer;
	int prepareEchatPort;
	String prepareH5BaseUrl;
	
	/**
	 * Release preset, loaded the same way as the test values.
	 */
	String releaseServer;
	String releaseEchatServer;
	int releaseEchatPort;
	String releaseH5BaseUrl;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		initViews();
	}

	private void setupActionBar() {
		ActionBarUtils.setupActionBarWithIconId(this, getActionBar(), null, R.drawable.ic_back, "工厂模式");
	}

	/**
	 * loadEnvProperties must run before fillEnvFields, because the preset server strings it sets
	 * are what fillEnvFields compares with UrlManager.serverUrl to choose the indicator and
	 * currentEnv.
	 */
	private void initViews() {
		loadEnvProperties();
		messageManager = MessageManager.getInstance(this, stub);
		fillEnvFields();
		saveButton.setOnClickListener(this);
		testEnvRow.setOnClickListener(this);
		prepareEnvRow.setOnClickListener(this);
		releaseEnvRow.setOnClickListener(this);
		customEnvRow.setOnClickListener(this);
	}

	/**
	 * The read-only labels and the custom edit boxes both start from the live static settings, so
	 * pressing save without editing hits the unchanged check in saveEnvironment.
	 */
	private void fillEnvFields() {
		serverText.setText(UrlManager.serverUrl);
		echatServerText.setText(EChatConfig.SERVER);
		echatPortText.setText(EChatConfig.PORT + "");
		h5UrlText.setText(H5WebUrl.H5_BASE_URL);
		
		serverEdit.setText(UrlManager.serverUrl);
		echatServerEdit.setText(EChatConfig.SERVER);
		echatPortEdit.setText(EChatConfig.PORT + "");
		h5UrlEdit.setText(H5WebUrl.H5_BASE_URL);
		
		// Only the server URL decides the environment; the chat and H5 values are not compared.
		// Branches are tried test, pre-release, release, so a missing preset key makes that
		// earlier branch win: with no TEST_SERVER key, testServer equals the live URL and, if that
		// URL has no surrounding spaces, the screen reports the test environment with currentEnv
		// 1.
		if (UrlManager.serverUrl != null && UrlManager.serverUrl.equals(testServer)) {
			testEnvIndicator.setVisibility(View.VISIBLE);
			envStatusText.setText("测试");
			// currentEnv codes are 1 test, 2 pre-release, 3 release, 4 custom; onClick uses them
			// to skip the dialog for the preset already active.
			currentEnv = 1;
		} else if (UrlManager.serverUrl != null && UrlManager.serverUrl.equals(prepareServer)) {
			prepareEnvIndicator.setVisibility(View.VISIBLE);
			envStatusText.setText("预发布");
			currentEnv = 2;
		} else if (UrlManager.serverUrl != null && UrlManager.serverUrl.equals(releaseServer)) {
			releaseEnvIndicator.setVisibility(View.VISIBLE);
			envStatusText.setText("正式");
			currentEnv = 3;
		} else {
			customEnvIndicator.setVisibility(View.VISIBLE);
			envStatusText.setText("自定义");
			currentEnv = 4;
		}
	}
	
	/**
	 * Builds the prompt from the chosen preset and a listener that copies its four values into the
	 * static settings; nothing changes until the confirm button is pressed. onClick only passes
	 * the codes 1 to 3.
	 */
	private void showSwitchDialog(int envType) {
		String title = "切换环境";
		String prompt = null;
		OnClickListener confirmListener = null;
		switch (envType) {
		case 1:
			prompt = "确定切换为测试环境？\nserver:" + testServer + "\nechat_server:" + testEchatServer 
					+ "\nechat_port:" + testEchatPort + "\nh5_base_url:" + testH5BaseUrl;
			confirmListener = new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// All four values are assigned before logoutAndRestart, so anything reading
					// these statics afterwards sees the chosen preset.
					UrlManager.serverUrl = testServer;
					EChatConfig.SERVER = testEchatServer;
					EChatConfig.PORT = testEchatPort;
					H5WebUrl.H5_BASE_URL = testH5BaseUrl;
					logoutAndRestart();
				}
			};
			break;
		case 2:
			prompt = "确定切换为预发布环境？\nserver:" + prepareServer + "\nechat_server:" + prepareEchatServer 
			+ "\nechat_port:" + prepareEchatPort + "\nh5_base_url:" + prepareH5BaseUrl;
			confirmListener = new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					UrlManager.serverUrl = prepareServer;
					EChatConfig.SERVER = prepareEchatServer;
					EChatConfig.PORT = prepareEchatPort;
					H5WebUrl.H5_BASE_URL = prepareH5BaseUrl;
					logoutAndRestart();
				}
			};
			break;
		case 3:
			prompt = "确定切换为正式环境？\nserver:" + releaseServer + "\nechat_server:" + releaseEchatServer 
			+ "\nechat_port:" + releaseEchatPort + "\nh5_base_url:" + releaseH5BaseUrl;
			confirmListener = new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					UrlManager.serverUrl = releaseServer;
					EChatConfig.SERVER = releaseEchatServer;
					EChatConfig.PORT = releaseEchatPort;
					H5WebUrl.H5_BASE_URL = releaseH5BaseUrl;
					logoutAndRestart();
				}
			};
			break;

		default:
			break;
		}
		DialogUtils.showCustomTwoButtonDialog(this, title,
				prompt, "取消", null, "确定", confirmListener);
	}
	
	/**
	 * Validates the custom fields in order and stops at the first empty one, or a port that is not
	 * a number, with a toast.
	 */
	private void saveEnvironment() {
		// The validated values are final so the anonymous confirm listener below can capture them.
		final String server = serverEdit.getText().toString().trim();
		if (StringUtils.isEmpty(server)) {
			ToastUtils.showTopToast(this, "server不能为空！");
			return;
		}
		final String echatServer = echatServerEdit.getText().toString().trim();
		if (StringUtils.isEmpty(echatServer)) {
			ToastUtils.showTopToast(this, "echat_server不能为空！");
			return;
		}
		String portStr = echatPortEdit.getText().toString().trim();
		if (StringUtils.isEmpty(portStr)) {
			ToastUtils.showTopToast(this, "echat_port不能为空！");
			return;
		}
		// Text that does not parse as an int, such as 70000x, is rejected with a toast.
		final int echatPort;
		try {
			echatPort = Integer.parseInt(portStr);
		} catch (NumberFormatException e) {
			ToastUtils.showTopToast(this, "echat_port格式错误！");
			return;
		}
		final String h5BaseUrl = h5UrlEdit.getText().toString().trim();
		if (StringUtils.isEmpty(h5BaseUrl)) {
			ToastUtils.showTopToast(this, "h5_base_url不能为空！");
			return;
		}
		
		// The dialog is skipped only when all four trimmed values equal the live ones. The port is
		// compared as an int, so typing 05222 while the live port is 5222 parses to 5222 and
		// counts as unchanged.
		if (server.equals(UrlManager.serverUrl) && echatServer.equals(EChatConfig.SERVER)
				&& echatPort == EChatConfig.PORT && h5BaseUrl.equals(H5WebUrl.H5_BASE_URL)) {
			ToastUtils.showTopToast(this, "环境未改变！");
		} else {
			// The prompt shows the port text as typed, such as 05222, while the parsed 5222 is
			// what the listener stores.
			String prompt = "确定修改环境？\nserver:" + server + "\nechat_server:" + echatServer 
							+ "\nechat_port:" + portStr + "\nh5_base_url:" + h5BaseUrl;
			DialogUtils.showCustomTwoButtonDialog(this, "修改环境", prompt, 
				"取消", null, "确定", new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						UrlManager.serverUrl = server;
						EChatConfig.SERVER = echatServer;
						EChatConfig.PORT = echatPort;
						H5WebUrl.H5_BASE_URL = h5BaseUrl;
						logoutAndRestart();
				}
			});
		}
	}
	
	/**
	 * Runs LogoutTask with this activity as both context and result listener, then finishes this
	 * screen; onLogoutSuccess or onLogoutFailure later starts HomeActivity.
	 */
	final void logoutAndRestart() {
        LogoutTask mlogouttask = new LogoutTask(this, this);
        mlogouttask.execute();
        finish();
	}

	@Override
	public void onClick(View v) {
		// A preset row whose code equals currentEnv does nothing. The custom row only reveals the
		// panel; the switch itself happens through the panel's save button.
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.factory_custom_save_button:
			saveEnvironment();
			break;
		case R.id.env_test_row:
			if (currentEnv != 1) {
				showSwitchDialog(1);
			}
			break;
		case R.id.env_prepare_row:
			if (currentEnv != 2) {
				showSwitchDialog(2);
			}
			break;
		case R.id.env_release_row:
			if (currentEnv != 3) {
				showSwitchDialog(3);
			}
			break;
		case R.id.env_custom_row:
			customPanel.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	/**
	 * Reads twelve keys, four per preset. Ports are trimmed and parsed with Integer.valueOf. If
	 * the asset cannot be opened or read, the stack trace is printed and any preset field not yet
	 * assigned keeps its default of null or 0. The stream is closed in the finally block and
	 * errors on close are ignored.
	 */
	private void loadEnvProperties() {
		Properties env = new Properties();
		InputStream inputStream = null;
		try {
			inputStream = getAssets().open("factory.properties");
			env.load(inputStream);
			testServer = env.getProperty("TEST_SERVER", UrlManager.serverUrl);
			// getProperty returns the default for a missing key, so this null check matters only
			// when the key is absent and the live value is itself null.
			if (testServer != null) {
				testServer = testServer.trim();
			}
			testEchatServer = env.getProperty("TEST_ECHAT_SERVER", EChatConfig.SERVER);
			if (testEchatServer != null) {
				testEchatServer = testEchatServer.trim();
			}
			String temp = env.getProperty("TEST_ECHAT_PORT", String.valueOf(EChatConfig.PORT)).trim();
			testEchatPort = Integer.valueOf(temp);
			testH5BaseUrl = env.getProperty("TEST_H5_BASE_URL", H5WebUrl.H5_BASE_URL);
			if (testH5BaseUrl != null) {
				testH5BaseUrl = testH5BaseUrl.trim();
			}
			
			prepareServer =  env.getProperty("PREPARE_SERVER", UrlManager.serverUrl);
			if (prepareServer != null) {
				prepareServer = prepareServer.trim();
			}
			prepareEchatServer =  env.getProperty("PREPARE_ECHAT_SERVER", EChatConfig.SERVER);
			if (prepareEchatServer != null) {
				prepareEchatServer = prepareEchatServer.trim();
			}
			temp = env.getProperty("PREPARE_ECHAT_PORT", String.valueOf(EChatConfig.PORT)).trim();
			prepareEchatPort = Integer.valueOf(temp);
			prepareH5BaseUrl = env.getProperty("PREPARE_H5_BASE_URL", H5WebUrl.H5_BASE_URL);
			if (prepareH5BaseUrl != null) {
				prepareH5BaseUrl = prepareH5BaseUrl.trim();
			}
			
			releaseServer =  env.getProperty("RELEASE_SERVER", UrlManager.serverUrl);
			if (releaseServer != null) {
				releaseServer = releaseServer.trim();
			}
			releaseEchatServer =  env.getProperty("RELEASE_ECHAT_SERVER", EChatConfig.SERVER);
			if (releaseEchatServer != null) {
				releaseEchatServer = releaseEchatServer.trim();
			}
			temp = env.getProperty("RELEASE_ECHAT_PORT", String.valueOf(EChatConfig.PORT)).trim();
			releaseEchatPort = Integer.valueOf(temp);
			releaseH5BaseUrl = env.getProperty("RELEASE_H5_BASE_URL", H5WebUrl.H5_BASE_URL);
			if (releaseH5BaseUrl != null) {
				releaseH5BaseUrl = releaseH5BaseUrl.trim();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * HomeActivity is started on success and, in onLogoutFailure, on failure too, so the app comes
	 * back up on the newly chosen environment either way.
	 */
	@Override
	public void onLogoutSuccess() {
		startActivity(new Intent(this, HomeActivity.class));
        finish();
	}

	@Override
	public void onLogoutFailure(Exception e) {
		startActivity(new Intent(this, HomeActivity.class));
        finish();
	}

}
