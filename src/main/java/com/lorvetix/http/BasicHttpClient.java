/*
 * Sends HTTP GET and form POST requests with HttpURLConnection and returns the response body as a
 * string, or null when the status is not 200 or any step throws. Cookie and redirect data sit in
 * public static fields shared by every instance and caller. Each request sends setcookie as its
 * Cookie header and records the Location header, or the connection URL, in Location; a POST also
 * gathers Set-Cookie values into cookie through getCookies. The list-based POST URL-encodes its
 * pairs and hands the finished body to the string POST, and both request methods decode the body
 * through getResponse using the Charset field.
 */
package com.lorvetix.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.http.NameValuePair;

public class BasicHttpClient {
	
    /**
     * 请求成功状态码
     */
	private static final int HTTP_OK = 200;

    /**
     * 连接超时时间
     */
	private static final int TIME_OUT = 10000;

    /**
     * Cookie存放对象
     */
    public static String cookie = "";
    /**
     * Sent as the Cookie header on every request when non-empty; no method in this class assigns
     * it, while httpPost stores received cookies into cookie instead.
     */
    public static String setcookie = "";
    /**
     * Holds the Location header of the last request that got as far as reading headers, or that
     * connection's URL when the header is absent or empty.
     */
    public static String Location = "";

    // 设置字符集
    public String Charset = "GBK";

    /**
	 * 使用HttpURLConnection  GET方法提交
	 * 
	 * @param urlStr
	 * @return
	 */
	public String httpGet(String urlStr) {
		URL url = null; 
		HttpURLConnection conn = null;
		InputStream inStream = null;
		String response = null;
		try {
			url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
      // Static setting: it changes redirect handling for HttpURLConnection objects created
      // afterwards across the process, not just for this one.
      HttpURLConnection.setFollowRedirects(false);
			// 设置允许输入
			conn.setDoInput(true);
			conn.setConnectTimeout(TIME_OUT);
			// 设置请求方法
			conn.setRequestMethod(METHOD_GET);
			// 设置请求编码
			conn.setRequestProperty("Charset", Charset);
			conn.setRequestProperty("accept", "*/*");
      // 设置Cookie
			  if (setcookie != null && setcookie.length()>0) {
				  conn.setRequestProperty("Cookie", setcookie);
			  }
			conn.connect();
        // The local variable shadows the static field, which is why the assignments below go
        // through this.
        String Location = conn.getHeaderField("Location");
        if(Location!=null && Location.length()>0){
          this.Location = Location;
        }else{
          this.Location =conn.getURL().toString();
        }
      int responseCode = conn.getResponseCode();
			if (responseCode == HTTP_OK) {
				inStream = conn.getInputStream();
				try {
					response = getResponse(inStream);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Closed only on the 200 path; the disconnect in finally runs on every path,
				// including exceptions.
				inStream.close();
			}else{
        Log.i("httpGet","返回码："+responseCode);
      }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// Still null unless the status was 200 and the body was read without error.
		return response;
	}
	
  /**
   * 使用HttpURLConnection  POST方法提交
   * 
   * @param urlStr
   * @param params
   * @return
   */
  public  String httpPost(String urlStr, String params){
    URL url = null;
    HttpURLConnection conn = null;
    String response = null;
    // Body bytes use the platform default charset, not Charset; a body built by the list overload
    // is plain ASCII after URL-encoding, so its byte count equals its length.
    byte[] data  = params.getBytes();
        
    try{
      url = new URL(urlStr);
      conn = (HttpURLConnection) url.openConnection();
      HttpURLConnection.setFollowRedirects(false);
      conn.setConnectTimeout(TIME_OUT);
      conn.setDoOutput(true);
      conn.setDoInput(true);
      conn.setUseCaches(false);
      conn.setRequestMethod(METHOD_POST);
      conn.setRequestProperty("Connection", "Keep-Alive");
      conn.setRequestProperty("Charset", Charset);
      // Counts bytes, not characters; for example, "a=1&b=2" gives 7.
      conn.setRequestProperty("Content-Length", String.valueOf(data.length));
      conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      // 设置Cookie
      if (setcookie != null && setcookie.length()>0){
        conn.setRequestProperty("Cookie", setcookie);
      }
      conn.connect();
      // The body has to be written and closed before the header and status reads below, which wait
      // for the server's reply.
      DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());  
      outputStream.write(data);
      outputStream.flush();
      outputStream.close();
      String Location = conn.getHeaderField("Location");
        if(Location!=null && Location.length()>0){
          this.Location = Location;
        }else{
          this.Location =conn.getURL().toString();
        }
      // 保存Cookie，再次请求时使用
      this.cookie = getCookies(conn);
      // 请求返回的状态
      int responseCode = conn.getResponseCode();
      InputStream inStream;
      if (responseCode == HTTP_OK){
        inStream = conn.getInputStream();
        try {  
          response = getResponse(inStream);  
        } catch (Exception e) {  
          e.printStackTrace();  
        }  
        inStream.close();
      }else{
        Log.i("httpPost","返回码："+responseCode);
      }
    } catch (Exception e) { 
      e.printStackTrace();
    } finally {
        if (conn != null) {
          conn.disconnect();
        }
    }
    return response;
  }
		
  /**
   * Form POST of name/value pairs, each URL-encoded in Charset.
   */
  public String httpPost(String urlStr, List<NameValuePair> params) {
    // Joins name=value pairs with '&', and a null value is sent as empty; for example, (user, "a
    // b") and (code, null) give "user=a+b&code=".
    StringBuilder form = new StringBuilder();
    try {
      for (NameValuePair pair : params) {
        if (form.length() > 0) form.append('&');
        form.append(URLEncoder.encode(pair.getName(), Charset)).append('=')
            .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), Charset));
      }
    } catch (IOException e) {
      e.printStackTrace();
      // An unsupported Charset name surfaces here as an IOException, and nothing is sent.
      return null;
    }
    return httpPost(urlStr, form.toString());
  }

  /**
   * 
   * @param inStream
   * @return String
   * @throws IOException
   */
  private String getResponse(InputStream inStream) throws IOException {  
    // readLine drops line terminators, so a body of "a\nb" comes back as "ab".
    BufferedReader in = new BufferedReader(new InputStreamReader(inStream,Charset));  
    StringBuffer buffer = new StringBuffer();  
    String line = "";  
    while ((line = in.readLine()) != null) {  
      buffer.append(line);  
    }  
    return buffer.toString();  
  }  
    
  /**
   * GET请求方式
   */
  private static final String METHOD_GET = "GET";
  
  /**
   * POST请求方式
   */
  private static final String METHOD_POST = "POST";
  
  
  /**
   * 获得Cookies
   * @param conn
   * @return String
   */
  public static String getCookies(HttpURLConnection conn){
    StringBuffer cookies = new StringBuffer();
    // Starts at index 1, skipping index 0, and stops at the first index whose value is null, which
    // HttpURLConnection returns past the last header.
    for(int i=1;true;i++){
      String headValue =conn.getHeaderField(i);
      if(headValue!=null){
        // Only these two exact spellings of the header name match.
        if(conn.getHeaderFieldKey(i).equals("set-cookie")||conn.getHeaderFieldKey(i).equals("Set-Cookie")){
          // Both ';' and space act as delimiters, and each token gets "; " appended, so "sid=abc;
          // Path=/" becomes "sid=abc; Path=/; ".
          StringTokenizer st = new StringTokenizer(headValue, "; ");
          while(st.hasMoreTokens()){
            cookies.append(st.nextToken() + "; ");
          }
        }
      }else{
        return cookies.toString();
      }
    }
  }
}
