/*
 * Shows one of three settings screens, chosen by the "settype" intent extra: 1 shows the sixin
 * toggle, 2 lists social sites with their OAuth status, and 3 shows a password-change form. Clicks
 * arrive through onClick and onItemClick. The site list reads and changes authorization through
 * the shared socialService, and each row's status label is handed to listeners so they can update
 * that row. Password input is checked locally and then handed to a ChangePasswordTask. Leaving by
 * the back key or the back buttons goes through finishWithResult, which returns the current
 * sixinState to the caller.
 */
package com.lordaria.exo.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.db.OauthHelper;
import com.lordaria.client.api.AccountApi;
import com.lordaria.client.model.UserService;
import com.lordaria.client.share.ActivityStack;
import com.lordaria.client.share.ListUtil;
import com.lordaria.client.share.ToastUtil;
import com.lordaria.client.views.ToggleButton;

/**
 * 设置子项：免打扰、绑定微博、修改密码
 */
public class SettingItemActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    UserService userService;
    AccountApi accountApi;
    /**
     * Screen mode read from the "settype" extra in initView; 0, or any value other than 1 to 3,
     * leaves every section hidden.
     */
    private int settingType;
    private ListView listView;
    /**
     * Labels for the site list, filled only in mode 2; the adapter's getCount reads its length, so
     * the array must be set before the adapter is attached.
     */
    private String[] siteNames;
    private UMSocialService socialService;//U-share组件聚合类，处理所有类型的请求
    /**
     * 顶部设置栏
     */
    private LinearLayout topLayout;
    ToggleButton toggleButton;
    /**
     * Row index of the last site clicked, written in onItemClick before the authorize or
     * deauthorize branch runs.
     */
    int selectedItem=0;
    //修改密码相关
    private EditText oldPwdEdit,newPwdEdit,reNewPwdEdit;
    private LinearLayout updatePwdLayout;
    //免打扰
    private RelativeLayout sixinLayout;
    /**
     * Sixin state taken from the "sixinstate" extra (false when absent) and sent back as
     * "sixinflag" by finishWithResult.
     */
    boolean sixinState;

    /**
     * 初始化内容
     */
    @Override
    public void initView() {

        setContentView(R.layout.activity_setting_item);
        Intent intent = getIntent();
        settingType = intent.getIntExtra("settype", 0);
        // Created in every mode, because onActivityResult always asks it for an SSO handler, even
        // when the site list is not shown.
        socialService = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        
        switch (settingType) {
            case 1:		//免打扰
                setTitleText("");
                sixinLayout=(RelativeLayout) findViewById(R.id.ll_setting_sixin);
                toggleButton = (ToggleButton)findViewById(R.id.togglebutton);
                toggleButton.setImageResources(R.drawable.lordaria_button_on, R.drawable.lordaria_button_off, R.drawable.lordaria_button);
                sixinState = intent.getBooleanExtra("sixinstate", false);
                // The toggle is set from the caller's state before the listener is attached below,
                // so this initial setChecked happens with no listener installed.
                toggleButton.setChecked(sixinState);
                sixinLayout.setVisibility(View.VISIBLE);
                toggleButton.setOnToggleListener(new SixinToggleListener(SettingItemActivity.this));
                break;
            case 2:     //绑定微博
                setTitleText("");
                listView = (ListView) findViewById(R.id.lv_setting_item);
                topLayout = (LinearLayout) findViewById(R.id.ll_setting_top);
                topLayout.setVisibility(View.VISIBLE);
                // 静态指定
                siteNames = new String[] {"新浪微博", "腾讯微博", "豆瓣网","人人网","开心网"};
                // The adapter gets settingType, always 2 here, which makes each row show its
                // authorization label and arrow.
                listView.setAdapter(new SettingItemAdapter(settingType));
                // 设置listview样式
                ListUtil.setListStyle(listView);
                listView.setOnItemClickListener(this);
                break;
                case 3:	//修改密码
                	// The back and confirm title buttons are handled in onClick, where the confirm
                	// id leads to changePassword.
                	setTitleButtons(ActionButton.BACKBUTTON.withText("返回"),ActionButton.CONFIRM.withText("确定"));
                	updatePwdLayout=(LinearLayout) findViewById(R.id.ll_setting_updatepwd);
                	updatePwdLayout.setVisibility(View.VISIBLE);
                	oldPwdEdit=(EditText) findViewById(R.id.et_setting_oldpwd);
                	newPwdEdit=(EditText) findViewById(R.id.et_setting_newpwd);
                	reNewPwdEdit=(EditText) findViewById(R.id.et_setting_renewpwd);
                	break;
            default:
                break;
        }
        
    }

    @Override
    public void initListener() { 
    }

    @Override
    public void onClick(View v) {
    	// Both back ids go through finishWithResult, so the sixin state is returned whichever one
    	// is pressed.
    	switch (v.getId()) {
            case R.id.rl_back:
            	finishWithResult();
            	break;
            case R.id.bt_back:
            	finishWithResult();
            break;
            case R.id.activity_fans_city_bt_add://确定提交
            	changePassword();
            	break;
        default:
            break;
    	}     
    }

    /**
     * 更改密码
     */
    private void changePassword() {
    		// Checks run in order and stop at the first failure with a toast: old empty, new
    		// empty, repeat empty, new length outside 6 to 16, then mismatch. For example, a new
    		// password "abc12" fails at length 5 before the mismatch check. Only non-empty input
    		// with a new password of 6 to 16 characters that equals the repeat reaches
    		// submitPasswordChange.
    		String oldPwd=oldPwdEdit.getText().toString();
    		String newPwd=newPwdEdit.getText().toString();
    		String reNewPwd=reNewPwdEdit.getText().toString();
    		if(oldPwd==null||"".equals(oldPwd)){
    			ToastUtil.show(this,"请输入原密码");
    			return;
    		}
    		if(newPwd==null||"".equals(newPwd)){
    			ToastUtil.show(this, "请输入新密码");
    			return ;
    		}
    		if(reNewPwd==null||"".equals(reNewPwd)){
    			ToastUtil.show(this, "请再次输入新密码");
    			return ;
    		}
    		if(newPwd.length()<6||newPwd.length()>16){
    			ToastUtil.show(this,"密码长度在6-16位之间");
    			return ;
    		}
    		if(!newPwd.equals(reNewPwd)){
    			ToastUtil.show(this,"两次新密码输入不一致");
    		}else{
    			submitPasswordChange(oldPwd, newPwd);
    		}
	}
    
    /**
     *  提交修改密码
     * @param old 原密码
     * @param newPassword 新密码
     */
    private void submitPasswordChange(String old,String newPassword){
    	// Passes the old password at index 0 and the new one at index 1 of a single String array.
    	ChangePasswordTask task=new ChangePasswordTask(SettingItemActivity.this);
    	task.execute(new String[]{old,newPassword});
    }

    //返回并带回免打扰状态
    final void finishWithResult(){
    	Intent intent=new Intent();
    	// The caller receives result code 1 with the sixin state under "sixinflag"; the result is
    	// set before the activity is finished.
    	intent.putExtra("sixinflag", sixinState);
    	setResult(1,intent);
    	ActivityStack.getInstance().finishActivity(this);
    	overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
    
    /**
     * Builds one row per siteNames entry. Each row is inflated fresh and convertView is not
     * reused, so every getView call recomputes the authorization label.
     */
    class SettingItemAdapter extends BaseAdapter {
        private int type;

        public SettingItemAdapter(int type) {
            this.type = type;
        }

        @Override
        public int getCount() {
            return siteNames.length;
        }

        @Override
        public Object getItem(int position) {
            // Rows carry no data object or id; onItemClick works from the position alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(SettingItemActivity.this, R.layout.setting_item, null);
            ((TextView) view.findViewById(R.id.tv_setting_listitem)).setText(siteNames[position]);
            // Only type 2 rows get their status label filled and made visible along with the
            // arrow; other types keep the layout's default visibility.
            switch (type) {
                case 2:
                    TextView tv = (TextView) view.findViewById(R.id.tv_setting_authorize);
                    updateAuthStatus(tv, position);
                    tv.setVisibility(View.VISIBLE);
                    ((ImageView) view.findViewById(R.id.iv_setting_arrow)).setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            return view;
        }

    }

    /**
     * 根据ListView位置显示授权状态
     * 
     * @param view 显示授权状态的控件，可为null
     * @param position 列表位置
     * @return 是否已授权
     */
    private boolean updateAuthStatus(TextView view, int position) {
        // Positions 0 to 3 map to SINA, TENCENT, DOUBAN and RENREN, in the same order as
        // siteNames; any other position, including 4, stays unauthorized.
        boolean isAuthorized = false;
        switch (position) {
            case 0:		//新浪微博
            	if (OauthHelper.isAuthenticated(getApplicationContext(), SHARE_MEDIA.SINA))
            		 isAuthorized = true;  
                break;
            case 1:		//腾讯微博
            	if (OauthHelper.isAuthenticated(getApplicationContext(), SHARE_MEDIA.TENCENT))  
           		 	isAuthorized = true;
                break;
            case 2:		//豆瓣网
            	if (OauthHelper.isAuthenticated(getApplicationContext(), SHARE_MEDIA.DOUBAN))  
       		 		isAuthorized = true;
                break;
            case 3:		//人人网
            	if (OauthHelper.isAuthenticated(getApplicationContext(), SHARE_MEDIA.RENREN))  
       		 		isAuthorized = true;
                break;
            default:
                break;
        }

        // A null view skips the label update, so the method can also serve as a plain status check
        // through its return value.
        if (view != null) {
            if (!isAuthorized) {
                view.setTextColor(0xffcdcdcd);
                view.setText("未授权");
            } else {
                view.setTextColor(0xff35c996);
                view.setText("已授权");
            }
        }
        return isAuthorized;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
       // Each branch queries OauthHelper directly instead of reading the row's label. An
       // authorized site opens the deauthorize dialog; otherwise OAuth starts. The row's status
       // TextView is passed along so listeners can update that row in place. Position 4 only shows
       // a toast.
       this.selectedItem = position;
        switch (position) {
            case 0:		//新浪微博
            	if (OauthHelper.isAuthenticated(this, SHARE_MEDIA.SINA)) { 
            		showDeauthDialog((TextView) view.findViewById(R.id.tv_setting_authorize));
            	} else { 
            		authorizeSina((TextView) view.findViewById(R.id.tv_setting_authorize));
            	}
                break;
            case 1:		//腾讯微博
            	if (OauthHelper.isAuthenticated(this, SHARE_MEDIA.TENCENT)) { 
            		showDeauthDialog((TextView) view.findViewById(R.id.tv_setting_authorize));
            	} else {
            		authorizeTencent((TextView) view.findViewById(R.id.tv_setting_authorize));
            	}
                break;
            case 2:		//豆瓣网
            	if (OauthHelper.isAuthenticated(this, SHARE_MEDIA.DOUBAN)) { 
            		showDeauthDialog((TextView) view.findViewById(R.id.tv_setting_authorize));
            	} else {
            		authorizeDouban((TextView) view.findViewById(R.id.tv_setting_authorize));
            	}	
                break;
            case 3:		//人人网
            	if (OauthHelper.isAuthenticated(this, SHARE_MEDIA.RENREN)) { 
            		showDeauthDialog((TextView) view.findViewById(R.id.tv_setting_authorize));
            	} else {
            		authorizeRenren((TextView) view.findViewById(R.id.tv_setting_authorize));
            	}	
                break;
            case 4:		//开心网
            	Toast.makeText(getApplicationContext(), "开心网分享", Toast.LENGTH_SHORT).show();;
                break;
        }
    }

    
    /**
     * 授权，新浪微博
     * @param tv 显示授权状态的控件
     */
    private void authorizeSina(TextView tv) { 
        // When verification goes through SSO, the result comes back via onActivityResult, which
        // passes it to the SSO handler; the listener holds the row label.
        socialService.doOauthVerify(this, SHARE_MEDIA.SINA, new SinaWeiboAuthListener(this, tv));
    }

    /**
     * 取消授权，新浪微博
     */
    final void deauthorizeSina(TextView tv) { 
        // Removes the stored SINA authorization; the listener receives the row label so it can
        // refresh it.
        socialService.deleteOauth(this, SHARE_MEDIA.SINA, new UnauthorizeListener(this, tv));
    }
    
    /**
     * 授权，腾讯微博
     * @param tv 显示授权状态的控件
     */
    private void authorizeTencent(TextView tv) { 
        socialService.doOauthVerify(this, SHARE_MEDIA.TENCENT, new TencentWeiboAuthListener(this, tv));
    }

    /**
     * 取消授权，腾讯微博
     */
    final void deauthorizeTencent(TextView tv) { 
        socialService.deleteOauth(this, SHARE_MEDIA.TENCENT, new UnauthorizeListener(this, tv));
    }
    
    /**
     * 授权，人人网
     * @param tv 显示授权状态的控件
     */
    private void authorizeRenren(TextView tv) { 
        socialService.doOauthVerify(this, SHARE_MEDIA.RENREN, new RenrenAuthListener(this, tv));
    }

    /**
     * 取消授权，人人网
     */
    final void deauthorizeRenren(TextView tv) { 
        socialService.deleteOauth(this, SHARE_MEDIA.RENREN, new UnauthorizeListener(this, tv));
    }
    
    /**
     * 授权，豆瓣网
     * @param tv 显示授权状态的控件
     */
    private void authorizeDouban(TextView tv) { 
        socialService.doOauthVerify(this, SHARE_MEDIA.DOUBAN, new DoubanAuthListener(this, tv));
    }

    /**
     * 取消授权，豆瓣网
     */
    final void deauthorizeDouban(TextView tv) { 
        socialService.deleteOauth(this, SHARE_MEDIA.DOUBAN, new UnbindSocializeListener(this, tv));
    }

    /**
     * 显示取消授权对话框
     * 
     * @param tv 显示授权状态的控件
     */
    private void showDeauthDialog(TextView tv) {
        // The positive button is labelled 取消 and runs DeauthorizeCancelListener; the negative
        // button is labelled 确定 and runs DeauthorizeConfirmListener, which receives the row label.
        new AlertDialog.Builder(this).setTitle("提示").setMessage("是否取消授权？").setPositiveButton("取消",new DeauthorizeCancelListener(this))
                        .setNegativeButton("确定", new DeauthorizeConfirmListener(this,tv)).show();
    }

    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
        // The back key is consumed and routed through finishWithResult, so the caller still gets
        // the sixin result; other keys go to the base class.
        if(keyCode==KeyEvent.KEYCODE_BACK){
        	finishWithResult();
        	handled=true;
        } else{
        	handled=super.onKeyDown(keyCode, event);
        }
		return handled;
	}
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/** 将结果交给SSO授权处理 */
        UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
        if(ssoHandler != null){
           ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
	}

}
