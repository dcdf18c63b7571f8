/*
 * Lets the user type a suggestion and send it. A SuggestTextWatcher is attached to the input when
 * the screen is built. The send click trims the text, rejects empty input with a toast, and
 * otherwise hands the text to a SubmitSuggestTask that runs only when connected.
 */
package com.lordaria.exo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lordaria.client.api.DataManager;
import com.lordaria.client.share.ActivityStack;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.ToastUtil;

public class SettingSuggest extends BaseActivity{

	EditText suggestEdit;
	TextView warnText;
	DataManager dataService;
    /**
     * 意见提交最大字数
     */
    int maxLength=240;
  
    @Override
	public void initView() {
		setContentView(R.layout.activity_setting_suggest);
		setTitleButtons(ActionButton.BACKBUTTON.withText("返回"),ActionButton.CONFIRM.withText("发送"));
        
        suggestEdit=(EditText) findViewById(R.id.et_setting_suggest);
        warnText=(TextView) findViewById(R.id.tv_setting_suggest_warn);
        warnText.setText("最多可输入"+maxLength+"个字");
        suggestEdit.addTextChangedListener(new SuggestTextWatcher(SettingSuggest.this));
	}

	@Override
	public void initListener() {
		
	}

	@Override
    public void onClick(View v) {
            // The base handler runs first, then this one handles back and send.
            super.onClick(v);
            switch (v.getId()) {
                case R.id.bt_back:
                	ActivityStack.getInstance().finishActivity(this);
                	overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                	break;
                case R.id.activity_fans_city_bt_add://发送
                        // The text is trimmed, so input of only spaces becomes empty and is
                        // rejected below.
                        String contentString = suggestEdit.getText().toString().trim();
                        if ("".equals(contentString)) {  //是否为空
                        	if(CommonUtils.removeWhitespace(contentString).equals("")){
                                ToastUtil.show(this, "内容不能为空");
                                return;
                        	}
                       
                        }
                        SubmitSuggestTask task=new SubmitSuggestTask(SettingSuggest.this);
                        // The trimmed text is the only element of the array the task receives.
                        task.executeIfConnected(SettingSuggest.this, new String[]{contentString});
                        break;
        default:
            break;
    }
	}

      
}
