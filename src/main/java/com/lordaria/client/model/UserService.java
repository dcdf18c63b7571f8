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
	 * 用户登陆
	 * @return
	 */
	public LoginForThreeBean login(String account, String password);
	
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
	 * 取出我们服务器用户信息请求地址
	 * @return
	 */
	public String getUserServerUrl();
	
	/**
	 * 获得用户令牌
	 * @return
	 */
	public String getUserToken();

	/**
	 * 获得服务器用户信息的总页数
	 */
	public int getUserCount();

	/**
	 * 获得服务器用户信息的总数
	 */
	public int getUserTotal();
}
