package com.lordaria.client.model;

import com.lordaria.client.bean.LoginForThreeBean;
import com.lordaria.client.bean.RegisterBean;

import java.io.File;

/**
 * Android客户接口
 */

public interface UserService {
	/**
	 * 注册用户
	 */
	public String register(RegisterBean reg);

	/**
	 * 第三方登录
	 * @return
	 */
	public LoginForThreeBean login(String tag, String type);

	/**
	 * 邮箱登录
	 * @return uid
	 */
	public String login(String account, String password, String type);
	
	/**
	 * 上传用户头像
	 * @param path
	 * @return
	 */
	public boolean uploadAvatar(File path);

	/**
	 * 检查用户名和密码是否正确
	 * @return
	 */
	public boolean checkUser(String account, String password);
	
	/**
	 * 修改用户信息
	 * 给定id, 要修改的字段名字和值
	 * @return
	 */
	public String updateUserInfo(String id, String column, String value);
	
	/**
	 * 请求失败时服务器返回的错误信息
	 * @return
	 */
	public String getErrorMessage();
	
	/**
	 * 请求失败时服务器返回的错误详情
	 * @return
	 */
	public String getErrorDetail();

	/**
	 * 请求失败时服务器返回的错误码（401...、220...）
	 */
	public int getStatusCode();

	/**
	 * 请求失败时服务器返回的错误类型（1、4、5）
	 */
	public int getStatus();
}
