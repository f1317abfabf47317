/*
 * Game activity that loads the native library, keeps a static handle to itself and turns static
 * calls from the game into SDK calls. Each SDK call is posted to the UI thread, and results go
 * back to the game on the GL thread through JniSDKHelper. The login state, cached user name and
 * id, and server id are shared through the static instance. onCreate must set instance before any
 * static method runs, and initSDK must run before showLogin, purchase, cancelAutoLogin or
 * playerEnterGame, since they all use fg.
 */
package com.selravia.gwzz.fgw;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.fivegwan.multisdk.api.ResultListener;
import com.fgwansdk.FGwan;
import com.selravia.aoshipush.AoshiPush;
import com.selravia.sdk.CommonHelper;
import com.selravia.sdk.JniSDKHelper;
import com.sanqi.android.download.DownLoadManager;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.zip.CRC32;

public class Aoshi extends Cocos2dxActivity {
	static {
        System.loadLibrary("game");
    }
    /**
     * Set in onCreate; every static method dereferences it, so a call before onCreate throws
     * NullPointerException.
     */
    static Aoshi instance = null;
	/**
	 * When true, showLogin replays the cached user instead of opening the SDK login.
	 */
	public boolean isSdkLogin = false;
 	public static String noteString;
 	FGwan fg;
	public static final int msgCode = 1;
	String strUserName = "";
	String strUserId = "";
	private final String appid = "YOUR_APP_ID";

	private final String appkey = "YOUR_APP_KEY";
	/**
	 * Stays 0 until playerEnterGame sets it; purchase sends it as "S" plus the id.
	 */
	int nServerID;
	

	@Override
	public void onPause() {
		super.onPause();
		Log.d("java", "onPause");
	}

	@Override
	public void onResume() {
		// Clears shown notifications on every resume, before the superclass resumes.
		new AoshiPush(this).cleanNotification();
		super.onResume();
		Log.d("java", "onResume");
	}

	public static Object runActivity() {
		return instance;
	}

	public static void initSDK() {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				instance.fg = new FGwan(instance, instance.appid ,instance.appkey);		
				
				instance.fg.setSwitchAccountListener(new ResultListener() {
					
					@Override
					public void onSuccess(Bundle bundle) {
						// Queued ahead of the login Runnable below, so the game always gets the
						// leave callback before the new user's sdkFinishLogin.
						instance.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								instance.isSdkLogin = false;
								JniSDKHelper.leaveGameCallBack();
					     	}
					    });
						
						instance.strUserId = bundle.getString("userid");
						instance.strUserName = bundle.getString("username");
						// the game gets the CRC32 of the SDK user id as a numeric id
						CRC32 crc = new CRC32();
						crc.update(instance.strUserId.getBytes());
						// getValue returns the unsigned 32-bit sum as a long, so the id is a
						// decimal from 0 to 4294967295 and never negative.
						instance.strUserId = String.valueOf(crc.getValue());
				    	instance.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								instance.isSdkLogin = true;
						     	JniSDKHelper.sdkFinishLogin(instance.strUserName, instance.strUserId);
					     	}
					    });
						
					}
					
					@Override
					public void onFailture(int code, String message) {		
					}
				});
			}
		});
	}
	
	public static void showLogin() {

		instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {				
				// For an already logged-in user, the cached name and id are reported again and the
				// SDK login is not called.
				if( instance.isSdkLogin ){
					instance.runOnGLThread(new Runnable() {
					      @Override
					      public void run() {
					    	instance.isSdkLogin = true;
					     	JniSDKHelper.sdkFinishLogin(instance.strUserName, instance.strUserId);
					      }
					 });
					return ;
				}
				
				try {					
				    instance.fg.login(new ResultListener() {
					
					@Override
					public void onSuccess(Bundle bundle) {
						instance.strUserId = bundle.getString("userid");
						instance.strUserName = bundle.getString("username");
						// the game gets the CRC32 of the SDK user id as a numeric id
						CRC32 crc = new CRC32();
						crc.update(instance.strUserId.getBytes());
						instance.strUserId = String.valueOf(crc.getValue());
				    	// The user id and name are assigned before posting, so the GL thread reads
				    	// the hashed id, not the raw one.
				    	instance.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								instance.isSdkLogin = true;
						     	JniSDKHelper.sdkFinishLogin(instance.strUserName, instance.strUserId);
							}
						});
					}
					
					@Override
					public void onFailture(int code, String message) {		
						// On a failed login the SDK's message is logged and shown as a toast, and
						// the game is not told.
						Log.e("===============",message);
						Toast.makeText(instance, message, Toast.LENGTH_LONG).show();	
					}
				});	
				   
			   } catch (Exception e) {}
			}
		});

	}

	public static void pause() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		instance = this;
		super.onCreate(savedInstanceState);
		DownLoadManager.getInstance().download(this, 1000001, "pw15", "1", "");

		
	}

	public static String getVersion() {
		return CommonHelper.getVersion(instance);
	}

	public static void purchase(String pricepoint) {
		
		// Stored in a static and read later on the UI thread, so a second purchase before the
		// Runnable runs replaces the first.
		noteString = pricepoint;
		instance.runOnUiThread(new Runnable() {
			public void run()
			{
                // Every "#" becomes "_", e.g. "a#b#c" is sent as order "a_b_c"; with nServerID 12
                // the server string is "S12".
                String cpOrder = noteString.replaceAll("#", "_");

                instance.fg.pay(0, cpOrder, "S"+instance.nServerID , new ResultListener() {
					
					@Override
					public void onSuccess(Bundle bundle) {	
					}
					
					@Override
					public void onFailture(int code, String message) {	
						Toast.makeText(instance, message, Toast.LENGTH_LONG).show();	
					}
				});
			}
		});
		
	}

	public static String getDeviceID() {
		return CommonHelper.getDeviceID(instance);
	}

	public static void cancelAutoLogin() {

		// The flag is cleared before logout, so the next showLogin goes through the SDK login
		// again.
		instance.runOnUiThread(new Runnable() {
			public void run() {
				instance.isSdkLogin = false;
				instance.fg.logout();
				
				instance.runOnGLThread(new Runnable() {

					@Override
					public void run() {
						JniSDKHelper.leaveGameCallBack();
					}
				});
			}
		});
	
	}
	
	public static void enterPlatform() {

		instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				
			}
		});

	}

	public static void antiAddiction() {
	}

	public static void switchAccount() {
	}

	public static void userFeedback() {

	}

	public static void enterAppBBS() {
	}

	/**
	 * Reads the flag of the static instance, not of this object.
	 */
	public boolean isSdkLogin() {
		return instance.isSdkLogin;
	}
	
	
	public void keyBackClicked(){
	    final String gameNameString = getString(R.string.app_name);

        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // Confirm ends the whole process with System.exit(0); cancel only closes the
                // dialog.
                new AlertDialog.Builder(instance)
                .setTitle("提示")
                .setMessage("确定退出" + gameNameString+ "?")
                .setPositiveButton("确定",  new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        
                        System.exit(0);
                        
                    }
                   
                })

                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    
                    public void onClick(DialogInterface dialog, int whichButton) {
                        
                        
                    }
                   
                })
                
                .show();
            }
        });
		
	}

	
	
	public static void pushNotification(String pushtype, String ms, String msg){
		// ms must be a decimal long or parseLong throws NumberFormatException; msg is passed on
		// and pushtype goes first.
		new AoshiPush(instance).push(pushtype, msg, Long.parseLong(ms));
	}
	
	
	public static void playerEnterGame(int nSerId, String szServerName, String szRoleId, int nLevel) {
		// Set at once on the calling thread, so a purchase made right after uses the new server id
		// even before inServer runs.
		instance.nServerID = nSerId;	
		instance.runOnUiThread(new Runnable() {
			public void run()
			{
				instance.fg.inServer(String.valueOf(instance.nServerID));
			}
		});
		
	}

}
