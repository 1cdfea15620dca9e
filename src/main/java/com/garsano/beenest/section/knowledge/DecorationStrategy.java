/*
 * Shows one decoration strategy article in a WebView, loaded from the URL in the launching Intent,
 * with a slide-in panel of share and collect actions. onCreate sets the layout, initViews binds
 * the views and click listeners, and initData reads the Intent extras, sets up the WebView and
 * picks the collect icon from concern. The topBarShown flag is shared by every toggleTopBar call
 * and decides whether the panel slides in or out. When the screen closes it returns concern and
 * position as its result, so the calling list can update the matching item.
 */
package com.garsano.beenest.section.knowledge;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.dialog.ShareDialog;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.second.account.LoginActivity;

/**
 * <pre>
 * 装修攻略详情
 */
public class DecorationStrategy extends Activity implements View.OnClickListener
{

    ImageView btnLeft; //返回按钮

    ImageView btnRightImg; //右侧图标按钮

    TextView titleView; //标题

    WebView webView; //webview组件

    TextView shareView; //分享按钮

    TextView collectView; //收藏按钮

    private String url; //详情地址

    private int strategyId; //攻略id

    LinearLayout processLayout; //展示右侧选择按钮整个布局

    ImageView noDataView; //网络加载失败处理

    private ShareDialog shareDialog; //分享对话框

    private Handler handler = new Handler();

    private boolean topBarShown = false; //顶部栏是否展示

    private ProgressBar progressBar; //网页加载进度条

    /**
     * Read from the "concer" extra and defaults to 0. collect sends 1 when it is 0 and 0
     * otherwise, and onBackPressed returns it under the "concern" key.
     */
    int concern; //关注：未关注是0

    /**
     * Defaults to -1 when the extra is absent and is returned unchanged on back, so the list can
     * tell that no row is affected.
     */
    private int position; //攻略列表位置

    private ImageView praiseBg;

    private int reservedInt;

    private String strategyTitle; //攻略标题

    /**
     * Drives the horizontal progress bar from the page load progress reported by the WebView.
     */
    public class ProgressChromeClient extends WebChromeClient
    {
        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            progressBar.setProgress(newProgress);
            // Only exactly 100 hides the bar. Any other value shows it again, so a later
            // navigation that restarts progress brings it back.
            if (newProgress == 100)
            {
                progressBar.setVisibility(View.GONE);
            }
            else
            {
                progressBar.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }

        /**
         * The page title is not used, so the header keeps strategyTitle from the Intent.
         */
        @Override
        public void onReceivedTitle(WebView view, String title)
        {
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * Must run after setContentView, because every findViewById here looks in that layout.
     */
    public void initViews()
    {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setMax(100);

        btnLeft = (ImageView) findViewById(R.id.btn_left);
        btnRightImg = (ImageView) findViewById(R.id.btn_right_img);
        titleView = (TextView) findViewById(R.id.tv_title);
        webView = (WebView) findViewById(R.id.webView);
        shareView = (TextView) findViewById(R.id.share);
        collectView = (TextView) findViewById(R.id.collect);
        processLayout = (LinearLayout) findViewById(R.id.right_process);
        noDataView = (ImageView) findViewById(R.id.iv_nodata);
        praiseBg = (ImageView) findViewById(R.id.praise_bg);
        // The no-data image starts out visible.
        noDataView.setVisibility(View.VISIBLE);

        // All five views share onClick, which dispatches on the view id.
        praiseBg.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
        btnRightImg.setOnClickListener(this);
        shareView.setOnClickListener(this);
        collectView.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The views must be bound before initData, which writes to titleView and collectView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.decoration_trategy);
        initViews();
        initData();
    }

    public void initData()
    {
        btnRightImg.setImageResource(R.drawable.btn_three_point);//加载背景
        btnRightImg.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        // A missing id falls back to 0, and that 0 is still sent with a collect request.
        strategyId = intent.getIntExtra("id", 0);
        concern = intent.getIntExtra("concer", 0);
        position = intent.getIntExtra("position", -1);
        strategyTitle = intent.getStringExtra("strategyTitle");
        titleView.setText(strategyTitle);

        initWebView();
        // Example: concern 0 gives btn_shoucang_p, and 1 or any other non-zero value gives
        // btn_shoucang_n.
        if (concern == 0)
        {
            setTopDrawable(collectView, R.drawable.btn_shoucang_p);
        }
        else
        {
            setTopDrawable(collectView, R.drawable.btn_shoucang_n);
        }
    }

    public void setTopDrawable(TextView textView, int drawableRes) // 添加上面的图片
    {
        // setCompoundDrawables draws a drawable at its bounds, so the bounds are set to its
        // minimum size first or the icon would have no size.
        Drawable topDrawable = getResources().getDrawable(drawableRes);
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
                topDrawable.getMinimumHeight());
        textView.setGravity(Gravity.CENTER);
        textView.setCompoundDrawables(null, topDrawable, null, null);
    }

    private void initWebView()
    {
        WebSettings webSettings = webView.getSettings();
        webView.setWebChromeClient(new ProgressChromeClient());
        //设置优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //根据网络状态选择缓存的使用顺序
        NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active connected network, LOAD_CACHE_ELSE_NETWORK serves any cached copy, even a
        // stale one, so the article can still open offline.
        if (network != null && network.isConnected())
        {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        else
        {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        //打开DomStorage缓存来使用localStorage
        webSettings.setDomStorageEnabled(true);
        // 开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        // The database directory under the app's private files (this SDK has no app cache).
        String cacheDirPath = getFilesDir().getAbsolutePath() + "/beenest/webcache";
        // Places the database storage under the app's private files directory.
        webSettings.setDatabasePath(cacheDirPath);
        // 不使用内置缩放控件
        webSettings.setBuiltInZoomControls(false);
        // 设置支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 支持缩放
        webSettings.setSupportZoom(true);
        // 适应窗体大小
        webSettings.setUseWideViewPort(true);
        // Together with wide viewport and overview mode, this fits the page to the screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);

        webView.loadUrl(url);
        webView.setWebViewClient(new StrategyWebViewClient(this));
    }

    /**
     * <pre>
     * 右侧展示选择
     */
    public void toggleTopBar()
    {
        // If the panel is hidden, it shows the panel and the praiseBg backdrop and plays top_in.
        // Otherwise it hides both and plays top_out. The flag is flipped after each step so the
        // next call does the opposite.
        if (!topBarShown)
        {
            processLayout.setVisibility(View.VISIBLE);
            praiseBg.setVisibility(View.VISIBLE);
            Animation inRight = AnimationUtils.loadAnimation(DecorationStrategy.this,
                    R.anim.top_in);
            processLayout.startAnimation(inRight);
            topBarShown = true;
        }
        else
        {
            processLayout.setVisibility(View.GONE);
            praiseBg.setVisibility(View.GONE);
            Animation outRight = AnimationUtils.loadAnimation(DecorationStrategy.this,
                    R.anim.top_out);
            processLayout.startAnimation(outRight);
            topBarShown = false;
        }
    }

    /**
     * A user counts as logged in when UserConfig returns a non-empty user id. Without one, it
     * opens LoginActivity and sends no request.
     */
    public void collect()
    {
        // 判断此用户是否登录
        if (!StringUtils.isEmpty(UserConfig.getInstance().getUserId(this)))
        {
            // Example: concern 0 sends 1, and concern 1 sends 0. The result goes to
            // StrategyDetailCallback.
            StrategyApi.getInstance().collectStrategy(this, new StrategyDetailCallback(this), strategyId,
                    concern == 0 ? 1 : 0);
            toggleTopBar();
        }
        else
        {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Builds a new ShareDialog on each share and keeps it in a field so onActivityResult can pass
     * share results back to it. A null strategyTitle is joined as the text "null".
     */
    public void share()
    {
        shareDialog = new ShareDialog();
        shareDialog.show(this, "家居宝|" + strategyTitle + "~",
                          "http://www.app-host.example/weixin/wenan/jptcApp.html");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 分享回调结果交给分享对话框处理
        if (shareDialog != null)
        {
            shareDialog.handleResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Always reports RESULT_OK with the current concern and position.
        // DecorationStrategyList.onActivityResult reads these two keys.
        Intent i = new Intent();
        i.putExtra("concern", concern);
        i.putExtra("position", position);
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_left: // 返回
                onBackPressed();
                break;
            case R.id.btn_right_img: // 右侧展示操作按钮
                toggleTopBar();
                break;
            case R.id.share: // 分享
                share();
                // Share and collect each toggle the panel after their action runs.
                toggleTopBar();
                break;
            case R.id.collect: // 收藏
                collect();
                toggleTopBar();
                break;
            // The praiseBg backdrop is shown only while the panel is open, so tapping it closes
            // the panel.
            case R.id.praise_bg:
                toggleTopBar();
                break;
            default:
                break;
        }

    }
}
