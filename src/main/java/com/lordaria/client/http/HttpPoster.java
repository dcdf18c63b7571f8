/*
 * Sends form-encoded or multipart POST requests through one Apache HttpClient with 8-second
 * connect and read timeouts, and returns the response body as a UTF-8 string. Both request paths
 * return the body only for status 200 and the empty string for any other status or any exception,
 * so an empty result means either failure or an empty 200 body. postXml sends an XML string as the
 * single form field xml, and postFiles adds that same field after the file parts.
 */
package com.lordaria.client.http;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpPoster{
	private HttpClient client;
	/**
	 * Holds the last form response; postFiles uses a local variable instead, so this field
	 * reflects only postForm calls.
	 */
	private HttpResponse response;
	
	public HttpPoster(){
		client = createClient();
	}
	
	/**
	 * 创建Client
	 */
	private HttpClient createClient() {
//		创建httpclient连接超时
		HttpParams httpParams = new BasicHttpParams();
		// Both values are milliseconds: 8000 allows eight seconds to connect and eight seconds
		// without data while reading.
		HttpConnectionParams.setConnectionTimeout(httpParams, 8000);//连接Timeout
		HttpConnectionParams.setSoTimeout(httpParams, 8000);//真正的get或post请求超时
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		
		httpClient.getParams().setIntParameter(
				HttpConnectionParams.SO_TIMEOUT, 8000);//读取超时
		httpClient.getParams().setIntParameter(
				HttpConnectionParams.CONNECTION_TIMEOUT, 8000);
		
		return httpClient;
	}

	/**
	 * 以表单字段xml发送xmlString，type为1时发送POST请求，其余返回空串
	 */
	public String postXml(String url, String xmlString, int type) {
		// Only type 1 sends anything; any other type skips the network and returns the empty
		// string.
		String result = "";
		Map<String, String> params = new HashMap();
		params.put("xml", xmlString);
		switch (type) {
		case 1:
			result = postForm(url, params);
			break;
		}
		return result;
	}
	
	/**
	 * 发送表单请求
	 * @param url
	 * @param params
	 * @return
	 */
	private String postForm(String url, Map<String, String> params) {
		HttpPost request = new HttpPost(url);
		List<NameValuePair> list = new ArrayList();
		// A null map sends nothing and returns the empty string; a non-null empty map still sends
		// a request.
		if (params != null) {
			for (java.util.Map.Entry<String, String> entry : params.entrySet()) {
				list.add(new BasicNameValuePair(entry.getKey(), entry.getValue())); 
			}
			try {
				HttpEntity entity = new UrlEncodedFormEntity(list, "utf-8");
				request.setEntity(entity);
				response = client.execute(request);
				// The body is read before the status is checked, so the entity is consumed
				// whatever the status.
				String content = EntityUtils.toString(response.getEntity(), "utf-8");
				if (response.getStatusLine().getStatusCode() == 200) {
					return content;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * 上传文件：multipart请求，字段xml为xmlString（utf-8），files的每一项为一个文件字段（空文件不发送）
	 * @return 与postXml相同，失败返回空串
	 */
	public String postFiles(String url, String xmlString, Map<String, File> files) {
		HttpPost request = new HttpPost(url);
		MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		try {
			// A null files map throws inside the try and so yields the empty string.
			for (Map.Entry<String, File> entry : files.entrySet()) {
				// Null or zero-length files are skipped; a file that does not exist reports length
				// 0 and is skipped too.
				if (entry.getValue() != null && entry.getValue().length() > 0)
					entity.addPart(entry.getKey(), new FileBody(entry.getValue()));
			}
			// The xml part is always sent, even when no file part was added.
			entity.addPart("xml", new StringBody(xmlString, Charset.forName("utf-8")));
			request.setEntity(entity);
			HttpResponse fileResponse = client.execute(request);
			String content = EntityUtils.toString(fileResponse.getEntity(), "utf-8");
			if (fileResponse.getStatusLine().getStatusCode() == 200) {
				return content;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
