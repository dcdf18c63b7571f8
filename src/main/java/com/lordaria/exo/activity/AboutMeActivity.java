/*
 * Shows the about page with the app's own version name, read from the package manager, and a back
 * control that finishes this activity through ActivityStack with a reverse slide transition.
 */
package com.lordaria.exo.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordaria.client.share.ActivityStack;

/**
 * 关于我们页面
 */
public class AboutMeActivity extends BaseActivity
{
    
    private RelativeLayout backLayout;
    
    private TextView versionText;
    
    @Override
    public void initView()
    {
        setContentView(R.layout.about_me_activity);
        this.backLayout = (RelativeLayout)this.findViewById(R.id.rl_back);
        this.versionText = (TextView)this.findViewById(R.id.text_version);
        this.versionText.setText(getVersionName());
    }
    
    @Override
    public void initListener()
    {
        this.backLayout.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.rl_back:
            ActivityStack.getInstance().finishActivity(AboutMeActivity.this);
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
            break;
        }
    }
    
    /**
     * Looks up this app's own package with no extra flags and returns its versionName. If the
     * lookup throws NameNotFoundException, the trace is printed and null is returned, and initView
     * passes that null straight to setText.
     */
    private String getVersionName()
    {
        PackageManager pm = this.getPackageManager();
        PackageInfo pi;
        String version = null;
        try
        {
            pi = pm.getPackageInfo(this.getPackageName(), 0);
            version = pi.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return version;
    }
}
