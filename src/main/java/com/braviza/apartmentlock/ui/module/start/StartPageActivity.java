/*
 * Shows a splash screen for one second, then opens the login screen or the main screen depending
 * on whether a stored access token exists. onCreate fills in the year text, makes the status bar
 * transparent and schedules the delayed jump. onDestroy cancels that jump if the screen goes away
 * first.
 */
package com.braviza.apartmentlock.ui.module.start;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.braviza.apartmentlock.R;
import com.braviza.apartmentlock.manager.UserManager;
import com.braviza.apartmentlock.ui.module.login.LoginActivity;
import com.braviza.apartmentlock.ui.module.main.MainActivity;
import com.braviza.apartmentlock.utils.Utils;

import java.util.Calendar;

public class StartPageActivity extends AppCompatActivity {

    /**
     * Created in jumpToOther, which onCreate always calls, so onDestroy can use it without a null
     * check.
     */
    private Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_page);

        Logger.v(StartPageActivity.class.getSimpleName() + "---onCreate");

        TextView tv_start_page = findViewById(R.id.tv_start_page);
        // The start_page string is a format pattern that receives the year text from
        // getCurrentYear.
        tv_start_page.setText(String.format(getString(R.string.start_page), getCurrentYear()));

        initToolbar();

        jumpToOther();
    }

    private void jumpToOther()
    {
        handler = new Handler();
        // The runnable runs on the main thread after 1000 ms. An empty or null token sends the
        // user to LoginActivity, and any other token sends them to MainActivity.
        handler.postDelayed(() -> {
            if (TextUtils.isEmpty(UserManager.getInstance().getAccessToken()))
            {
                startActivity(new Intent(this,LoginActivity.class));
            }
            else
            {
                startActivity(new Intent(this,MainActivity.class));
            }
            // Finishing removes the splash screen, so Back from the next screen does not return
            // here.
            finish();
        }, 1000);
    }

    /**
     * The lint suppression covers String.format being called without an explicit locale.
     */
    @SuppressLint("DefaultLocale")
    private String getCurrentYear()
    {
        Calendar calendar = Calendar.getInstance();
        // %04d zero-pads to at least four digits, so 987 would become "0987", while longer years
        // print unchanged.
        return String.format("%04d",calendar.get(Calendar.YEAR));
    }

    protected void initToolbar()
    {
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets content lay out behind the status bar. This happens only on Lollipop and above;
            // earlier versions keep the default bar and skip StatusBarLightMode.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            getWindow().setStatusBarColor(Color.TRANSPARENT);//设置透明

            Utils.StatusBarLightMode(this, true);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending jump, so a splash closed within the first second does not open another
        // activity.
        handler.removeCallbacksAndMessages(null);
    }
}
