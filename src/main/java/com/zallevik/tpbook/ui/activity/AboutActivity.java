/*
 * Shows an about screen with a toolbar whose back button closes it, the installed version name
 * shown as "v" plus that name, and entries that open a local page or a web page. onCreate binds
 * the views first, because the toolbar setup, the version text and the listeners all write to the
 * bound fields, which are null until then. A test layout logs touch coordinates when a finger goes
 * down, moves and lifts.
 */
package com.zallevik.tpbook.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.utils.StatusBarUtil;

public class AboutActivity extends AppCompatActivity {

    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.ll_test)
    LinearLayout ll_test;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_about_us);
        // Must run before any bound field is used; the matching binding class fills the fields and
        // fails at once if a required id is missing from the layout.
        ButterKnife.bind(this);
        initToolBar("关于我们");
        tvVersionName.setText("v"+getLocalVersionName(this));
        ll_test.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // For each of these three actions the listener logs the view-local position
                // (getX/getY) and the raw screen position (getRawX/getRawY); other actions, such
                // as cancel, are ignored.
                switch (event.getAction()) {
                    //点击屏幕瞬间
                    case MotionEvent.ACTION_DOWN:
                        Log.e("location相对整个页面点击:::::", "起始位置：" + "(" + event.getX() + "," + event.getY());
                        Log.e("location相对本view点击:::::", "起始位置：" + "(" + event.getRawX() + "," + event.getRawY());
                        break;
                    //点击后移动
                    case MotionEvent.ACTION_MOVE:
                        Log.e("location相对整个页面移动:::::", "实时位置：" + "(" + event.getX() + "," + event.getY());
                        Log.e("location相对本view移动:::::", "实时位置：" + "(" + event.getRawX() + "," + event.getRawY());
                        break;
                    //点击移动后抬起
                    case MotionEvent.ACTION_UP:
                        Log.e("location相对整个页面抬起:::::", "结束位置：" + "(" + event.getX() + "," + event.getY());
                        Log.e("location相对本view抬起:::::", "结束位置：" + "(" + event.getRawX() + "," + event.getRawY());
                        break;
                }
                // Returning true reports every event as consumed by this listener.
                return true;
            }
        });

        ll_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("是点击吗:::::","这是一次点击！");
            }
        });

        StatusBarUtil.setStatusBarMode(this, true, getResources().getColor(R.color.white));
    }

    public void initToolBar(String title) {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The action bar title is blanked so the title appears only in the toolbarTitle view and
        // not twice.
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(title);
    }
    /**
     * Reads the versionName of this app's own package; if the lookup throws NameNotFoundException
     * the trace is printed and an empty string is returned, so the screen shows just "v".
     */
    public static String getLocalVersionName(Context ctx)
    {
        String localVersion = "";
        try
        {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return localVersion;
    }

    public void toYinsi(View view){
        startActivity(new Intent(this,LocalWebActivity.class));
    }

    /**
     * The binding class wires this handler to tv_user_zmsm through a debouncing listener; it opens
     * ForWebActivity and passes the page address in the "url" extra.
     */
    @OnClick(R.id.tv_user_zmsm)
    public void onClick(View view){
        startActivity(new Intent(this,ForWebActivity.class).putExtra("url","https://books.example/store/transcodingcp.html"));
    }
}
