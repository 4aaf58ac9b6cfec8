/*
 * Bridges the Lua game layer to the SYGSDK as a lazily created singleton. Each doSdk* entry point
 * performs an SDK action, usually on the activity's UI thread, and reports back by calling a named
 * Lua function through SdkAdapter with a small JSON string. init must run first, because it stores
 * the Context that later methods cast to AppActivity and registers the logout and init callbacks.
 * The login kept in lastUserInfo links doSdkLogin to doSdkLoginVerify, which signs its fields and
 * checks them against the verification URL over HTTP. The splash callback to Lua waits for both
 * SDK init success and doSdkFlash, in either order.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.sygsdk.common.ApiListenerInfo;
import com.sygsdk.common.ExitListener;
import com.sygsdk.common.InitListener;
import com.sygsdk.common.SYGSDK;
import com.sygsdk.common.UserApiListenerInfo;
import com.sygsdk.model.LoginMessageinfo;
import com.sygsdk.model.PaymentInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkImpl {
	/**
	 * Shared instance, built on the first getInstance call and reused afterwards.
	 */
	private static SdkImpl impl = null;
	/**
	 * Set by init and later cast to Activity or AppActivity by the UI-thread helpers, so it must
	 * be the running AppActivity.
	 */
	private Context context = null;
	private String SDK_NAME = "331";
	private String SDK_SUB_NAME = "10";
	private String SDK_SIGN = "syg001";
	private String SDK_BIN_VERSION = "102";
	private String SDK_LANG_NAME = "zhcn";
	private String LOG_TAG = "SdkImpl_" + SDK_NAME;
	/**
	 * Verification endpoint; a 'verurl' JVM system property, when set, replaces the built-in
	 * default.
	 */
	private String verurl = System.getProperty("verurl", "http://api.cysdk.shouyougu.com/Api/Member/CheckLogin");
	private int APPID = 0;
	private String APPKEY = "YOUR_APP_KEY";

	/**
	 * Holds the most recent login result. It is cleared on logout, on a failed login or
	 * verification, and at the start of each new login, so doSdkLoginVerify only checks a login
	 * that has not since been invalidated.
	 */
	private LoginMessageinfo lastUserInfo = null;
	/**
	 * The two halves of the splash gate, set by SDK init success and by doSdkFlash respectively;
	 * neither is ever reset to false.
	 */
	private boolean ISSDK_INIT_FLAG = false;
	private boolean ISSDK_FLASH_FLAG = false;
	private boolean isSdkInit = false;
	
	public static SdkImpl getInstance() {
		if(impl == null) {
			impl = new SdkImpl();
		}
		return impl;
	}
	
	/**
	 * Must be called before any method that touches context. The logout listener is registered
	 * before SDK init starts, so a logout reported at any point clears lastUserInfo and tells Lua
	 * through envLogout.
	 */
	public void init(Context _ctx) {
		context = _ctx;
		
		SYGSDK.setUserListener(new UserApiListenerInfo() {
			
			/**
			  * 注销成功
			  * @param code
			  */
			 @Override
			 public void onLogout(Object code) {
		  		super.onLogout(code);
				lastUserInfo = null;
				JSONObject jsonObj = new JSONObject();
				try {
					jsonObj.put("optionId", "1");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				SdkAdapter.getInstance().doLuaFunction("envLogout", jsonObj.toString()); 
			 }

		});
		
		SYGSDK.initInterface(context, APPID, APPKEY, new InitListener() { 

			@Override
			public void fail(String reason) {
				Log.e(LOG_TAG, "setInitNotifier onFailed"); 

				// On failure the init flag stays false, so onLuaDoSdkFlash never fires. The dialog
				// lets the player quit through doSdkExit, which notifies Lua and kills the
				// process, or dismiss it with the negative button.
				new AlertDialog.Builder((Activity)context)
				.setTitle("退出")
				.setMessage("初始化失败，请检查网络是否正常或退出重进。")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						doSdkExit("");
					}
				}).setNegativeButton("取消", null).show();
			}

			@Override
			public void Success(String flag) {
				ISSDK_INIT_FLAG = true;
				// Init may finish before or after Lua asks for the splash; checking here covers
				// the case where doSdkFlash came first.
				doSdkFlashIfReady();
			}
			
		});
	}
	

	/**
	 * Fixed identifiers handed to the Lua side; none of them change at run time.
	 */
	public String getSdkName() {
		return SDK_NAME;
	}

	public String getSdkSubName() {
		return SDK_SUB_NAME;
	}

	public String getSdkSign() {
		return SDK_SIGN;
	}

	public String getSdkBinVersion() {
		return SDK_BIN_VERSION;
	}

	public String getSdkLangName() {
		return SDK_LANG_NAME;
	}

	/**
	 * Records that Lua wants the splash result and fires it at once if SDK init already succeeded;
	 * otherwise the init Success callback fires it later.
	 */
	public void doSdkFlash(String params) {
		ISSDK_FLASH_FLAG = true;
		doSdkFlashIfReady();
	}

	private void doSdkFlashIfReady() {
		// Both flags stay true once set, so every later doSdkFlash call sends onLuaDoSdkFlash
		// again.
		if(ISSDK_INIT_FLAG && ISSDK_FLASH_FLAG) {
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("isSuccess", "1");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			SdkAdapter.getInstance().doLuaFunction("onLuaDoSdkFlash", jsonObj.toString());
		}
	}
	
	/**
	 * Reports init to Lua only once both phone-state and storage permissions are granted. If
	 * either is missing, both are requested with request code 1, and the answer then arrives
	 * through onRequestPermissionsResult instead.
	 */
	public void doSdkInit(String params) {
		 if(isSdkInit == false) {
		     isSdkInit = true;
		 }
		 
		((AppActivity)context).runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// A single missing permission still triggers a request for both, keeping the two
				// grantResults indexes in the order that onRequestPermissionsResult checks.
				if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
						|| ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					// 没有权限，申请权限
					ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
				} else {
					JSONObject jsonObj = new JSONObject();
					try {
						jsonObj.put("isSuccess", "1");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					SdkAdapter.getInstance().doLuaFunction("onLuaDoSdkInit", jsonObj.toString());
				}
			}
		});
	}

	/**
	 * Expects the activity to forward its permission result here. requestCode and permissions are
	 * not checked, so any result is taken as the answer to doSdkInit's request. Success needs at
	 * least two entries with the first two granted, matching the two-permission array; a shorter
	 * array or any denial sends isSuccess 0.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// grantResults may be empty when the request was interrupted
		if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("isSuccess", "1");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			SdkAdapter.getInstance().doLuaFunction("onLuaDoSdkInit", jsonObj.toString());
		} else {
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("isSuccess", "0");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			SdkAdapter.getInstance().doLuaFunction("onLuaDoSdkInit", jsonObj.toString());
		}
	}



	/**
	 * Clears any earlier login before opening the SDK login UI, so a verify issued while this
	 * login is pending reports failure instead of checking an old account.
	 */
	public void doSdkLogin(String params) {
		lastUserInfo = null;
		((AppActivity)context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SYGSDK.login((AppActivity)context, APPID, APPKEY, new ApiListenerInfo() {
	    			/**
					* 登录成功
					 * @param obj 成功返回的数据
					 */
					@Override
					public void onSuccess(Object obj) {
						super.onSuccess(obj);
						// A null result object sends no callback to Lua.
						if (obj != null) {
							LoginMessageinfo data = (LoginMessageinfo) obj;
							// Stored before the result check and cleared again in the failure
							// branch, so only a 'success' login remains for doSdkLoginVerify.
							lastUserInfo = data;
							String result = data.getResult();
							String msg = data.getMsg();
							String time = data.getTime();
							String uid = data.getUid();
                            Log.i("kk","登录结果:" + result+"|"+"msg"+msg+"|"+"time"+time+"|"+"uid"+uid);
							// Only the exact string 'success' counts; the payload then carries the
							// SDK uid as userid.
							if(result.equals("success")) {
								JSONObject jsonObj = new JSONObject();
								try {
									jsonObj.put("sdkLogin", "1");
									jsonObj.put("isSuccess", "1");
									jsonObj.put("userid", uid);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								SdkAdapter.getInstance().doLuaFunction("onLuaDoSdkLogin", jsonObj.toString());

							} else {
								lastUserInfo = null;
								JSONObject jsonObj = new JSONObject();
								try {
									jsonObj.put("sdkLogin", "1");
									jsonObj.put("isSuccess", "0");
									jsonObj.put("isShowErrMsg", "0");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								SdkAdapter.getInstance().doLuaFunction("onLuaDoSdkLogin", jsonObj.toString());
							}
						}
					}
				});
				
			}
		});
	}
	
	
	/**
	 * Returns the lowercase 32-character hex MD5 of the UTF-8 bytes, or null if either exception
	 * is caught. Each byte is masked with 0xff to read it as 0 to 255, and values below 0x10 get a
	 * leading zero so every byte yields two digits; for example, byte 0x0a gives '0a' rather than
	 * 'a', and byte -1 gives 'ff'.
	 */
	public static String getMD5(String stringToSign) {
        byte[] hash;
        String signature = null;
        try {
            hash = MessageDigest.getInstance("MD5").digest(stringToSign.getBytes("UTF-8"));
            StringBuilder hexString = new StringBuilder(hash.length * 2);
            for (byte aHash : hash) {
                if ((aHash & 0xff) < 0x10)
                    hexString.append("0");
                hexString.append(Integer.toHexString(aHash & 0xff));
            }
            signature = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return signature;
    }
	


	/**
	 * Blocks on a GET to verurl and returns the whole body with its line breaks removed, or null
	 * on a non-200 status or any exception. The sign concatenates appid, uid, token, sessid, time
	 * and appkey in that order, while the query string lists time before sessid; field values go
	 * into the URL without encoding.
	 */
	public String getHttpVerify(LoginMessageinfo data) {
		HttpURLConnection connection = null;
		InputStreamReader in = null;
		try {
		    String gametoken = data.getGametoken();
			String time = data.getTime();
			String uid = data.getUid();
			String sessid = data.getSessid();

			// Example: APPID 0 with uid 'u', token 't', sessid 's' and time '9' hashes the string
			// '0uts9' followed by APPKEY.
			String sign = getMD5(String.valueOf(APPID) + uid + gametoken + sessid + time + APPKEY).toLowerCase();
			String target = this.verurl + "?appid=" + this.APPID + "&uid=" + uid + "&token=" + gametoken + "&time=" + time + "&sessid=" + sessid + "&sign=" + sign;

			Log.e(LOG_TAG, this.verurl);

			URL url = new URL(target);
			connection = (HttpURLConnection)url.openConnection();
			connection.setRequestMethod("GET");
			connection.connect();
			int stateCode = connection.getResponseCode();
			if(stateCode == HttpURLConnection.HTTP_OK) {
				in = new InputStreamReader(connection.getInputStream());
				BufferedReader bufferedReader = new BufferedReader(in);
				StringBuffer strBuffer = new StringBuffer();
				String line = null;
				// readLine drops line terminators, so a multi-line body is joined into one string;
				// doSdkLoginVerify then needs the result to equal 'success' exactly.
				while ((line = bufferedReader.readLine()) != null) {
					strBuffer.append(line);
				}
				return strBuffer.toString();
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(connection != null) {
				connection.disconnect();
			}
			if(in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	
	/**
	 * Sends Lua isSuccess 0 when no login is held, 1 with userid when the server body is exactly
	 * 'success', and 2 for any other body or a failed request, which also discards the login. The
	 * HTTP request runs on the calling thread.
	 */
	public void doSdkLoginVerify(String params) {
		if(lastUserInfo == null) {
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("sdkLoginVerify", "1");
				jsonObj.put("isSuccess", "0");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			SdkAdapter.getInstance().doLuaFunction("onLuaDoSdkLoginVerify", jsonObj.toString());
		} else {
		    String result = getHttpVerify(lastUserInfo);
            Log.e(LOG_TAG, String.valueOf(result));
		    // Putting the constant first handles the null that getHttpVerify returns on failure.
		    if("success".equals(result)) {
			    JSONObject jsonObj = new JSONObject();
			    try {
					jsonObj.put("sdkLoginVerify", "1");
					jsonObj.put("isSuccess", "1");
					jsonObj.put("userid", lastUserInfo.getUid());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			    SdkAdapter.getInstance().doLuaFunction("onLuaDoSdkLoginVerify", jsonObj.toString());
		    } else {
		    	lastUserInfo = null;
				JSONObject jsonObj = new JSONObject();
				try {
					jsonObj.put("sdkLoginVerify", "1");
					jsonObj.put("isSuccess", "2");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				SdkAdapter.getInstance().doLuaFunction("onLuaDoSdkLoginVerify", jsonObj.toString());
		    }
		}
	}

	/**
	 * Only clears local state and reports success to Lua; it makes no SDK call, unlike the
	 * listener-driven logout registered in init.
	 */
	public void doSdkLogout(String params) {
		lastUserInfo = null;
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("sdkLogout", "1");
			jsonObj.put("isSuccess", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SdkAdapter.getInstance().doLuaFunction("onLuaDoSdkLogout", jsonObj.toString());
	}

	/**
	 * Parses the Lua order JSON on the UI thread. Every listed key must be present, because
	 * getString throws on a missing key and the catch then ends the run with no Lua callback. Only
	 * payType '2' opens SDK payment; any other type gets isSuccess 0.
	 */
	public void doSdkPay(final String params) {
		((AppActivity)context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// 对象解析
					JSONObject jsonPayInfo = new JSONObject(params);
					Log.e(LOG_TAG, params);

					String platformId = jsonPayInfo.getString("platformId"); //平台ID标识 例如:apple
					String userId = jsonPayInfo.getString("userId");//用户SDK标识
					String serverId = jsonPayInfo.getString("serverId");//用户服务器标识
					String serverName = jsonPayInfo.getString("serverName");//用户服务器名称
					String serverTime = jsonPayInfo.getString("serverTime");//用户服务器当前时间
					String roleId = jsonPayInfo.getString("roleId");//用户游戏ID标识
					String roleName = jsonPayInfo.getString("roleName");//用户游戏名称
					String roleLevel = jsonPayInfo.getString("roleLevel");//用户游戏等级
					String roleVipLevel = jsonPayInfo.getString("roleVipLevel");//用户游戏VIP等级
					String currStone = jsonPayInfo.getString("currStone");//用户元宝余额
					String goodsId = jsonPayInfo.getString("goodsId");//物品的ID标识
					String goodsPrice = jsonPayInfo.getString("goodsPrice");//物品的金额(分)
					String goodsName = jsonPayInfo.getString("goodsName");//物品的名称
					String goodsDesc = jsonPayInfo.getString("goodsDesc");//物品描述
					String productId = jsonPayInfo.getString("productId");//共用商品ID
					String factionName = jsonPayInfo.getString("factionName");//公会名称
					String orderId = jsonPayInfo.getString("orderId");//订单号
					String uniqueId = jsonPayInfo.getString("uniqueId");
					String extbase64encode = jsonPayInfo.getString("extbase64encode");//绑定信息
					String payType = jsonPayInfo.getString("payType");

					/**
					 * 以下参数 为null或""
					 */
					String agent = "";
					String istest = "0"; // 是否测试 1:测试 0:正式

					if(payType.equals("2")) {
						/**
						 * 发起支付
						 */
						PaymentInfo paymentInfo = new PaymentInfo();
						paymentInfo.setAppid(APPID);
						paymentInfo.setAppKey(APPKEY); //填写游戏key
						paymentInfo.setAgent(agent); // 接入的渠道标志
						// goodsPrice is in fen, and moving the point two places gives yuan: '650'
						// becomes '6.5' and '5' becomes '0.05'. For '1000', stripTrailingZeros
						// yields 1E+1, which toPlainString prints as '10'.
						paymentInfo.setAmount(new BigDecimal(goodsPrice).movePointLeft(2).stripTrailingZeros().toPlainString());//单位为元
						paymentInfo.setBillno(orderId); //订单号
						paymentInfo.setExtrainfo(extbase64encode); //扩展信息
						paymentInfo.setSubject(goodsName); //商品名称
						paymentInfo.setIstest(istest); // 是否测试 1:测试 0:正式
						paymentInfo.setRoleid(roleId); //游戏角色id
						paymentInfo.setRolename(roleName); //游戏角色名
						paymentInfo.setRolelevel(roleLevel); //游戏角色等级
						paymentInfo.setServerid(serverId); //游戏服务器id
						paymentInfo.setUid(""); //sdk用户id
						SYGSDK.payment((AppActivity)context, paymentInfo, new ApiListenerInfo(){
							
							// 充值界面关闭
							@Override
							public void onSuccess(Object object) {
								super.onSuccess(object);
								if (object != null) {
									Log.i(LOG_TAG, "充值界面关闭" + object.toString());
								}
							}
						});
						// Lua gets isSuccess 1 as soon as the payment UI is launched, not when
						// payment completes; the SDK listener above only logs when the UI closes.
						JSONObject jsonObj = new JSONObject();
						try {
							jsonObj.put("payType", payType);
							jsonObj.put("isSuccess", "1"); //成功
							jsonObj.put("errmsg", "请您耐心等待");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						SdkAdapter.getInstance().doLuaFunction("onLuaDoSdkPay", jsonObj.toString());
					} else {
						JSONObject jsonObj = new JSONObject();
						try {
							jsonObj.put("payType", payType);
							jsonObj.put("isSuccess", "0");
							jsonObj.put("errmsg", "暂时没有此类充值方式");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						SdkAdapter.getInstance().doLuaFunction("onLuaDoSdkPay", jsonObj.toString());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Forwards role events to the SDK. levelUp sends one levelUp record, and enterServer sends an
	 * enterServer record, preceded by createRole when isWelcome is '1'; exitServer or any other
	 * subType sends nothing. A missing key throws, and the broad catch then drops the whole report
	 * without notice.
	 */
	public void doSdkSubmitData(final String params) {
		((AppActivity)context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jsonObjSubData = new JSONObject(params);


					String roleId = jsonObjSubData.getString("roleId");
					String roleName = jsonObjSubData.getString("roleName");
					String roleLevel = jsonObjSubData.getString("roleLevel");
					String roleCTime = jsonObjSubData.getString("roleCTime");
					String serverId = jsonObjSubData.getString("serverId");
					String serverName = jsonObjSubData.getString("serverName");
					String subType = jsonObjSubData.getString("subType");
					String isWelcome = jsonObjSubData.getString("isWelcome");
					String roleSex = jsonObjSubData.getString("roleSex");
					String fightPower = jsonObjSubData.getString("fightPower");
					String roleVipLevel = jsonObjSubData.getString("roleVipLevel");
					String factionId = jsonObjSubData.getString("factionId");
					String factionName = jsonObjSubData.getString("factionName");
					String factionJob = jsonObjSubData.getString("factionJob"); //公会职务
					String factionJobName = jsonObjSubData.getString("factionJobName"); //公会职务
					String currStone = jsonObjSubData.getString("currStone"); //元宝数
					String friendIds = jsonObjSubData.getString("friendIds");


					// A factionName of '0' is replaced by a readable no-guild label before it is
					// sent.
					if(factionName.equals("0")) {
						factionName = "无公会";
					}
					if(subType.equals("levelUp")) {
						SYGSDK.setExtData(context, "levelUp", roleId, roleName, roleLevel, serverId, serverName, currStone, roleVipLevel, factionName, roleCTime, "6");
					} else if(subType.equals("enterServer")) {
						if (isWelcome.equals("1")) {
							SYGSDK.setExtData(context, "createRole", roleId, roleName, roleLevel, serverId, serverName, currStone, roleVipLevel, factionName, roleCTime, "6");
							SYGSDK.setExtData(context, "enterServer", roleId, roleName, roleLevel, serverId, serverName, currStone, roleVipLevel, factionName, roleCTime, "6");
						} else {
							SYGSDK.setExtData(context, "enterServer", roleId, roleName, roleLevel, serverId, serverName, currStone, roleVipLevel, factionName, roleCTime, "6");
						}
					} else if(subType.equals("exitServer")) {
					}
				} catch (Exception e) {

				}
			}
		});
		// Posted outside the Runnable, so Lua is answered without waiting for the UI-thread work.
		SdkAdapter.getInstance().doLuaFunction("onLuaDoSdkSubmitData", "");
	}

	/**
	 * Pass-through acknowledgements that answer Lua with an empty payload and do no SDK work.
	 */
	public void doSdkExtra(String params) {
		SdkAdapter.getInstance().doLuaFunction("onLuaDoSdkExtra", "");
	}

	public void doSdkLoginBefore(String params) {
		SdkAdapter.getInstance().doLuaFunction("onLuaDoSdkLoginBefore", "");
	}

	public void doSdkLoginAfter(String params) {
		SdkAdapter.getInstance().doLuaFunction("onLuaDoSdkLoginAfter", "");
	}

	/**
	 * Empty: no SDK teardown is done here.
	 */
	public void onDestroy() {
	}
	
	/**
	 * Starts the SDK exit flow; only a confirmed exit reaches doSdkExit, and a failed exit leaves
	 * the game running.
	 */
	public void onKeyDown() {
		((AppActivity)context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SYGSDK.exit((AppActivity)context, new ExitListener() { //退出接口
					@Override
					public void fail(String reason) {
						//退出失败
					}

					@Override
					public void ExitSuccess(String flag) {
						//退出成功 
						doSdkExit("");
					}
				});
				}
		});
	}
	

	/**
	 * Ends the app by killing its own process rather than finishing the activity, so the
	 * activity's normal teardown does not run.
	 */
	public void doSdkExit(String params) {
		SdkAdapter.getInstance().doLuaFunction("onLuaDoSdkExit", "");
		// queued behind Lua's answer on the GL thread
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
	}

}
