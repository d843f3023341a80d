/*
 * Screen shown when the app has no working connection, letting the user retry the startup sequence
 * with the refresh button. A retry runs off the main thread: the saved and in-memory tokens are
 * synced through StartPageActivity.token, then web() resolves the server address and asks
 * WebViewModel for the base configuration, moving to the next saved domain through ChangeUrl()
 * each time a step fails. Once the configuration arrives, a known token leads to init(), while
 * without one an optional "#...#" code is taken from the clipboard and either GetTourist() or the
 * login screen follows. The refresh button stays disabled while an attempt is in progress and is
 * enabled again when a path fails.
 */
package com.galvivex.one.activity;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.galvivex.one.R;
import com.galvivex.one.config.Config;
import com.galvivex.one.inter.OnNewResponseListener;
import com.galvivex.one.inter.OnUrlResponseListener;
import com.galvivex.one.model.TouristModel;
import com.galvivex.one.model.WebViewModel;
import com.galvivex.one.tools.DialogUtils;
import com.galvivex.one.tools.Help;
import com.galvivex.one.tools.IpUtil;
import com.galvivex.one.tools.OnMultiClickListener;
import com.galvivex.one.tools.RemoteDnsServer;
import com.galvivex.one.tools.ShowToast;
import com.galvivex.one.tools.UniqueDeviceID;

import java.util.Random;

/**
 * Retry screen for startup; the back key is swallowed, so the user can leave it only through a
 * successful retry.
 */
public class NoNetworkActivity extends BaseActivity {
    private static final String TAG = "SetterActivity";
    /**
     * Code taken from the clipboard by Clip(); it stays empty when the clipboard holds nothing in
     * the "#...#" form and is passed to GetTourist().
     */
    String code = "";
    /**
     * Position in the comma-separated domain list that ChangeUrl() tries next; it only grows
     * within this activity.
     */
    int domainIndex = 0;
    /**
     * Disabled while a retry runs so taps cannot start parallel attempts; failure paths enable it
     * again.
     */
    private Button refresh;
    private DialogUtils loading;

    //粘贴板清理
    public static void clear(ClipboardManager cm) {
        // A null manager is ignored, and any exception while replacing the clip is printed and
        // swallowed.
        if (cm != null) {
            try {
                cm.setPrimaryClip(cm.getPrimaryClip());
                // Replacing the primary clip with an empty plain-text clip leaves no earlier text
                // for the next read.
                cm.setPrimaryClip(ClipData.newPlainText("", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nonetwork);
        getSupportActionBar().hide();
        initview();
        event();
    }

    private void initview() {
        refresh = findViewById(R.id.refresh);
    }

    private void event() {
        refresh.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // With no connection only a toast is shown and the button stays enabled, so
                // nothing is retried.
                if (!Help.isNetworkConnected(NoNetworkActivity.this)) {
                    tipMsg(getString(R.string.Network_Error));
                } else {
                    refresh.setEnabled(false);
                    initbase();
                }
            }
        });
    }

    public void initbase() {
        Thread thread = new Thread() {
            @Override
            public void run() {

                // Storing first and then loading keeps a token already in memory and otherwise
                // restores the saved one.
                puttoken();
                gettoken();
                web();
            }
        };
        thread.start();
    }

    public void puttoken() {
        // "1" is the value treated as "no token", so it is never written over a saved token.
        if (StartPageActivity.token.equals("1")) return;
        SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("token", StartPageActivity.token);
        editor.commit();
    }

    public void gettoken() {
        SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        // A missing entry reads back as "1", which leaves the in-memory token unchanged.
        String token = preferences.getString("token", "1");
        if (token.equals("1")) return;
        StartPageActivity.token = token;
    }

    public void web() {
        Thread t = new Thread(() -> {

            // 不是IP地址时，通过远程DNS解析
            Uri uri = Uri.parse(Config.url);
            // Only host names go through the remote DNS lookup; a host that is already an IP
            // address is used as it stands.
            if (!IpUtil.isIP(uri.getHost())) {

                try {

                    String ip = new RemoteDnsServer().QueryDNS(uri.getHost());
                    // A failed lookup moves on to the next domain instead of using this host.
                    if (ip == null) {
                        ChangeUrl();
                        return;
                    }
                    // The port is picked at random for each attempt: nextInt(888) gives 0 to 887,
                    // so the port falls between 9000 and 9887, e.g. 9000 + 412 = 9412.
                    Config.url = "http://" + ip + ":" + (new Random().nextInt(888) + 9000);
                } catch (Exception e) {
                    ChangeUrl();
                    e.printStackTrace();
                    return;
                }
            }

            WebViewModel webViewModel = new WebViewModel();
            webViewModel.baseConfig(NoNetworkActivity.this, new OnNewResponseListener<WebViewModel>() {
                @Override
                public void OnSuccessCallback(WebViewModel _webViewModel) {
                    StartPageActivity.webviewmodel = _webViewModel;
                    puttoken();
                    gettoken();
                    try {
                        // No token after syncing: look for an invitation code on the clipboard,
                        // then choose between tourist sign-in and the login screen.
                        if (StartPageActivity.token.equals("1")) {
                            //实例化剪贴板
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            if (clipboard.hasPrimaryClip()) {
                                //获取剪贴板内容的描述
                                ClipDescription clipDescription = clipboard.getPrimaryClipDescription();
                                if (clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                                    ClipData clipData = clipboard.getPrimaryClip();
                                    ClipData.Item itemAt = clipData.getItemAt(0);
                                    if (itemAt.getText() != null) {
                                        if (!itemAt.getText().toString().equals("")) {
                                            //获取第一条数据
                                            if (Clip(itemAt.getText().toString()) != null)
                                                code = Clip(itemAt.getText().toString());
                                        }
                                    }
                                }
                                //清空剪切板
                                clear(clipboard);
                            }
                            // A first install gets a tourist account with the clipboard code;
                            // otherwise the user is sent to log in.
                            if (isFirstInstall()) {
                                GetTourist();
                            } else {
                                Intent intent = new Intent(NoNetworkActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            init();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Any failure in this branch lets the user retry.
                        refresh.setEnabled(true);
                    }
                }

                @Override
                public void OnFailedCallback() {
                    // A failed configuration request is handled like a failed lookup and moves on
                    // to the next domain.
                    ChangeUrl();
                }
            });
        });
        t.start();
    }

    public void putIps(String ips) {
        SharedPreferences preferences = getSharedPreferences("ips", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("url", ips);
        editor.commit();
    }

    //切换域名
    public void ChangeUrl() {
        // Domains are stored as one comma-separated string; with nothing saved, the split yields a
        // single empty entry.
        String[] domains = getDomain().split(",");

        // Each call uses the next domain and runs web() again, so the domains are tried in order,
        // one per failure.
        if (domainIndex < domains.length) {

            Config.url = domains[domainIndex];
            domainIndex += 1;
            web();

        } else if (Config.Httptype) {
            Config.Httptype = false;
            web();
        } else {
            // 全部失败，用户可再次刷新
            runOnUiThread(() -> refresh.setEnabled(true));
        }
    }

    // 提取以#包围的剪贴板内容，不符合格式时返回null
    final String Clip(String code) {
        // "#AB12#" gives "AB12" and "##" gives an empty string, while "#" alone or text without
        // both marks gives null.
        if (code.length() > 1 && code.startsWith("#") && code.endsWith("#")) {
            return code.substring(1, code.length() - 1);
        }
        return null;
    }

    public void GetTourist() {
        TouristModel touristModel = new TouristModel();
        touristModel.GetTourist(this, code, new OnUrlResponseListener() {
            @Override
            public void OnSuccessCallback(Object o) {
                // A result of "0" means no tourist token was issued, so the user is sent to log
                // in.
                if (o.toString().equals("0")) {
                    Intent intent = new Intent(NoNetworkActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Any other result is the new token; it is saved before MainActivity opens so
                    // a later start can restore it.
                    StartPageActivity.token = o.toString();
                    puttoken();
                    Intent intent = new Intent(NoNetworkActivity.this, MainActivity.class);
                    intent.putExtra("id", 0);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void OnFailedCallback(int statusCode) {
                refresh.setEnabled(true);
            }
        });
    }

    public void init() {
        // Called when a token is already known: the token returned here replaces it and is saved,
        // and MainActivity opens.
        new TouristModel().init(this, new OnNewResponseListener() {
            @Override
            public void OnSuccessCallback(Object object) {

                StartPageActivity.token = object.toString();
                puttoken();
                Intent intent = new Intent(NoNetworkActivity.this, MainActivity.class);
                intent.putExtra("id", 0);
                startActivity(intent);
                finish();

            }

            @Override
            public void OnFailedCallback() {
                refresh.setEnabled(true);
            }
        });
    }

    final boolean isFirstInstall() {
        //先检查文件是否存在，不存在立即创建
        if (UniqueDeviceID.readFile2Sd() == 1) {
            return false;
        } else if (UniqueDeviceID.readFile2Sd() == 2) {
            return true;
        } else if (UniqueDeviceID.readFile2Sd() == 3) {
            //创建文件，并写入数据
            UniqueDeviceID.saveFile2Sd();
            return true;
        }
        return false;
    }

    public void tipMsg(String msg) {
        ShowToast.ShowShorttoast(NoNetworkActivity.this, msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user on this screen until a retry succeeds.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 保存域名
     */
    public void putDomain(String domain) {
        // The domain list shares the "domain" preferences file with the transit routes but uses
        // its own key.
        SharedPreferences preferences = getSharedPreferences("domain", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("url", domain);
        editor.commit();
    }

    /**
     * 获取域名
     */
    public String getDomain() {
        SharedPreferences preferences = getSharedPreferences("domain", Context.MODE_PRIVATE);
        // Returns an empty string when no domain list has been saved, which ChangeUrl() splits
        // into a single empty entry.
        return preferences.getString("url", "");
    }

    /**
     * 保存中转线路
     */
    public void putTransits(String transits) {
        // Transit routes are stored under the "transits" key of the same "domain" file.
        SharedPreferences preferences = getSharedPreferences("domain", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("transits", transits);
        editor.commit();
    }

    /**
     * 获取中转线路
     */
    public String getTransits() {
        SharedPreferences preferences = getSharedPreferences("domain", Context.MODE_PRIVATE);
        // An empty string is returned when no transit routes have been saved.
        return preferences.getString("transits", "");
    }
}
