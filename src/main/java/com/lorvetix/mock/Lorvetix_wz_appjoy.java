package com.lorvetix.mock;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvetix.http.BasicHttpClient;
import com.lorvetix.mockserver.CryptoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EncodingUtils;

public class Lorvetix_wz_appjoy extends Activity {
	boolean exit = false;
	private Handler mHDHandler = null;
	private Thread mHDThread = null;
	private String HD_response;
	protected static final int HD_OK = 0x1235;
	protected static final int HD_ERR = 0x1234;
	Bundle bunde;
	Intent intent;
	String gtype="";
	LorvetixDBSet dbSet = new LorvetixDBSet(this); 
	BasicHttpClient client = LorvetixPost.client;
	public  ProgressDialog myDialog = null;
	static    boolean isrun=false;
	private Handler timesHandler =new Handler();
	Runnable timesrunnable;
	private int wp_Jifen=0;
	private int isyoumen=0;
	int isclike=1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.wangz_guaji);
		try {
			setTitle(R.string.hello);
			intent = getIntent();	
			bunde = intent.getExtras();
			gtype = bunde.getString("gtype");
			if(gtype==null)gtype="";
			if(dbSet.uid==null)dbSet.init("");
			if(isrun){
				Log.i("isrun", "wz_guaji是否已经自动登陆一次了！");
			}else{		
				isrun=true;
			}
			
			TextView TextView_title = (TextView) findViewById(R.id.TextView_title);
			TextView TextView_row02 = (TextView) findViewById(R.id.TextView_row02);
			TextView TextView_row12 = (TextView) findViewById(R.id.TextView_row12);
			String title = "",sm="",money="";
			if(gtype.equals("xiazai")){
				Button Buttonx = (Button) findViewById(R.id.Buttonx);
				Buttonx.setText("赚金币"+bunde.getString("gnid"));
				String SUBJ = bunde.getString("SUBJ");
			    String TEX = bunde.getString("TEX");
			    String JFen = bunde.getString("JFen");
			    TEX = TEX.replace("<BR>", "\n");
			    title=SUBJ;sm+=TEX;money="金币";
			    if(null!=JFen&&!JFen.equals(""))money=JFen;
				Button b5 = (Button) findViewById(R.id.Button_tijiao);
				b5.setText("    金币列表    ");
				TextView TextView_row01 = (TextView) findViewById(R.id.TextView_row01);
				TextView TextView_row11 = (TextView) findViewById(R.id.TextView_row11);
				TextView_row01.setText("赚取方法");
				TextView_row11.setText("赚取金币");
				
				timesrunnable =new Runnable(){  
					int timesi=0;
					public void run() {	
						timesi++;
						if(wp_Jifen>0&&isyoumen==0){//下载计数
							Postjifen("下载优杨", String.valueOf(wp_Jifen));
						}
						timesHandler.postDelayed(this, 1000);  
				  	 }  
				}; 
				timesHandler.postDelayed(timesrunnable, 1000); 			
			}
			if(gtype.equals("hutui")){
				Button Buttonx = (Button) findViewById(R.id.Buttonx);
				Buttonx.setText("赚金币"+bunde.getString("gnid"));
				String SUBJ = bunde.getString("SUBJ");
			    String TEX = bunde.getString("TEX");
			    TEX = TEX.replace("<BR>", "\n");
			    title=SUBJ;sm+=TEX;money="金币";
				Button b5 = (Button) findViewById(R.id.Button_tijiao);
				b5.setText("    金币列表    ");
				TextView TextView_row01 = (TextView) findViewById(R.id.TextView_row01);
				TextView TextView_row11 = (TextView) findViewById(R.id.TextView_row11);
				TextView_row01.setText("赚取方法");
				TextView_row11.setText("赚取金币");
				
				timesrunnable =new Runnable(){  
					int timesi=0;
					public void run() {	
						timesi++;
						check_hutui();
						timesHandler.postDelayed(this, 1000);  
				  	 }  
				}; 
				timesHandler.postDelayed(timesrunnable, 1000); 
			}
			TextView_title.setText(title);
			TextView_row02.setText(sm);
			TextView_row12.setText(money);
			
			Button b5 = (Button) findViewById(R.id.Button_tijiao);
			b5.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {	
					try{
						isclike=0;
						if(gtype.equals("xiazai")){//下载方式	
							
						}
						if(gtype.equals("hutui"))//互推方式
					    {

						}
					}catch(Exception e){
						Log.e("Lorvetix_wz_guaji", e.toString());e.printStackTrace();
					}
				} 
			});
				
			ImageView ImageView_option = (ImageView) findViewById(R.id.ImageView_option);
			ImageView_option.setVisibility(android.view.View.GONE);
				
			ImageButton ImageButton_back = (ImageButton) findViewById(R.id.ImageButton_back);
			ImageButton_back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {	
					exitdialog();
				} 
			});
			
		}catch (java.lang.OutOfMemoryError e){
			Toast.makeText(this, "Anzhuor金币页面异常OutOfMemoryError", Toast.LENGTH_LONG).show();e.printStackTrace();
		}
		catch(Exception e){
			Toast.makeText(this, "Anzhuor金币页面异常Exception", Toast.LENGTH_LONG).show();e.printStackTrace();
		}
	}
		
    protected void exitdialog(){
    	try{
			  Bundle bundle = new Bundle();
		      bundle.putString("back", "yes");
		      intent.putExtras(bundle);	
		      setResult(RESULT_OK, intent);
		      finish();    		
    	}catch(Exception e){
    		e.printStackTrace();   		
    	}
    }
    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event){
    	if (keyCode == KeyEvent.KEYCODE_BACK 
    	         && event.getRepeatCount() == 0) {
    		exitdialog();
    	  }
    	return false;
    }
    @Override
    protected void onPause() {
  	  Log.i("Lorvetix_wz_guaji", "onPause");
  	  super.onPause();
    }
    int isResume=0;
    @Override
    protected void onResume() {
  	  Log.i("Lorvetix_wz_guaji", "onResume");
  	  try{
  	 isResume++;
  	  }catch(Exception e){e.printStackTrace();}
  	  super.onResume();
    }
    @Override
    protected void onDestroy() {
  	  Log.i("Lorvetix_wz_guaji", "onDestroy");
  	  try{
  		timesHandler.removeCallbacks(timesrunnable);
  	  }catch(Exception e){e.printStackTrace();}
  	  try{
			exit=true;
  	  }catch(Exception e){
  		  Log.e("Lorvetix_wz_guaji", "onDestroy");
  	  }
  	  super.onDestroy();
    }

  @Override
  protected void onActivityResult(int requestCode, int resultCode,
		  Intent data) {
	  switch (resultCode) {
		  case RESULT_OK:
			  	try{
				  Log.i("Lorvetix_wz_guaji", "RESULT_OK");
			  	}catch(Exception e){e.printStackTrace();}
		  break;
		  default:break;
	  }
  }
      
  public void Postjifen(final String type,final String jifen){
	  LorvetixPost apost = new LorvetixPost(this);
	  if(!dbSet.uidmd5.equals(apost.Setuidmd5("")))//对不起md5异常
	  {Toast.makeText(this, "对不起md5异常，请重新登陆一次！", Toast.LENGTH_LONG).show();}
	  else
	  {
	  if(gtype.equals("xiazai"))
		{isyoumen++;
		timesHandler.removeCallbacks(timesrunnable);}
		String Result="";
		try {
			InputStreamReader inputReader = new InputStreamReader( getResources().getAssets().open("tuijian.txt"));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line="";
			
			while((line = bufReader.readLine()) != null)
			{
				Result += line;
			}
			Result=Result.replace("\n","").replace("\r","").trim();
			tuijian = Result;
		} catch (Exception e) {
			e.printStackTrace();
		}
	  mHDHandler = new Handler() {//开接收线程
	  	  public void handleMessage(Message msg) {
	  		String XFstr = (String) msg.obj;// 结果返回           
	  		Log.i("Lorvetix_wz_guaji","handleMessage处理！");
	  		try{
	  			if(XFstr==null)
	  			{
	  				Toast.makeText(Lorvetix_wz_appjoy.this, "对不起网络异常，请稍后重试！\n如果已经安装了，可以删除再重试一次", Toast.LENGTH_LONG).show();
	  				return;
	  			}else{
		  			if(XFstr.equals("OK:exit")){
		  				inPackWrite(CunPackName,"");
		  				Toast.makeText(Lorvetix_wz_appjoy.this, "恭喜，"+type+"获取了"+jifen+"金币！", Toast.LENGTH_LONG).show();
		  				if(gtype.equals("xiazai"))
		  				      {
		  					  wp_Jifen=0;//计数清零
		  				      }
		  				Bundle bundle = new Bundle();
		  			    bundle.putString("gongbi", "yes");
		  			    intent.putExtras(bundle);	
		  			    setResult(RESULT_OK, intent);
		  			    finish();
		  	        }else{
		  	        	Toast.makeText(Lorvetix_wz_appjoy.this, "对不起，"+type+"失败！"+XFstr, Toast.LENGTH_LONG).show();    	    				    	      
		  	        }
		  			Log.i("Postjifen",XFstr);
		  	    } 
	  		}catch(Exception e){e.printStackTrace();}
	  	  super.handleMessage(msg);
	  	 }
	  };	
		new Thread(){
		    public void run() {
		    	try {
		    	    Calendar calendar = Calendar.getInstance();
		    		Date d1 = calendar.getTime();
		    		SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		    		String tctime = timeFormat.format(d1); //当前时间
		    		SimpleDateFormat timeFormat1 = new SimpleDateFormat("yyyyMMddHHmmss");
		    		String torder = timeFormat1.format(d1); 
		    		String tk=dbSet.uid+torder;
		    		{
		    			String Type=URLEncoder.encode(type,"gbk");
		    			String UserName=URLEncoder.encode(dbSet.user,"gbk");
		    			String UserID=dbSet.uid;
		    			String JiFen=jifen;
		    			String StartTime=tctime;
		    			String ShuoMin=UserName+Type+URLEncoder.encode("获得"+JiFen+"金币","gbk");
		    			String Status="0";
		    			String Remark=dbSet.vercun;
		    			String b1="";
		    			String b2=URLEncoder.encode(dbSet.hardware,"gbk");
		    			String RecordKey=CryptoUtils.md5(type+UserID+JiFen+"SALT_PLACEHOLDER");
		    			String Ptimekey=CryptoUtils.md5(tctime+"SALT_PLACEHOLDER");
		    			String gnid=bunde.getString("gnid");
		    			
		    			{
		    			  String Url="http://wx.app.example/wangz.php";	    			  
		    			  List<NameValuePair> params = new ArrayList<NameValuePair>(); 
		    	          params.add(new BasicNameValuePair("mod", "intowzJifen"));
		    	          params.add(new BasicNameValuePair("Type", Type));
		    	          params.add(new BasicNameValuePair("UserName", UserName));
		    	          params.add(new BasicNameValuePair("UserID", UserID));
		    	          params.add(new BasicNameValuePair("JiFen", JiFen));
		    	          params.add(new BasicNameValuePair("StartTime", StartTime));
		    	          params.add(new BasicNameValuePair("ShuoMin", ShuoMin));
		    	          params.add(new BasicNameValuePair("Status", Status));
		    	          params.add(new BasicNameValuePair("Remark", Remark));
		    	          params.add(new BasicNameValuePair("RecordKey", RecordKey));
		    	          params.add(new BasicNameValuePair("b1", b1));
		    	          params.add(new BasicNameValuePair("b2", b2));
		    	          params.add(new BasicNameValuePair("Ptimekey", Ptimekey));
		    	          params.add(new BasicNameValuePair("tuijian", tuijian));
		    	          params.add(new BasicNameValuePair("gnid", gnid));
		    	          BasicHttpClient client = new BasicHttpClient();
		    	          String response = client.httpPost(Url, params);
		    	          Message message = mHDHandler.obtainMessage(0, response);
		    				mHDHandler.sendMessage(message);
		    			}
				    }
				} catch (Exception e1) {
					e1.printStackTrace();
				}
		    }
		}.start();		
	  }
  }
  public boolean  GetActivityManager(String type,String name) {  
	  try{
		  ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);  
	      if (type.equals("Task")) {
			  inspack.clear();
			  List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(40);  
		      for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfos) {  
		       	  String info="";
			      info=PackWrite+"  taskInfo数目:" + taskInfo.numRunning;  
			      info += " activity数目: " + taskInfo.numActivities;  
			      info += " activity类名:" + taskInfo.baseActivity.getClassName();  
			      info += " activity包名:" + taskInfo.baseActivity.getPackageName();  
			      info += " topActivity名称:" + taskInfo.topActivity.getClassName();  
			      info += " topActivity包名:" + taskInfo.topActivity.getPackageName();  
			      Log.i("ActivityManager",info);
			      if(!name.equals("com.android.packageinstaller")){return info.indexOf(name)>0?true:false;}
			      if((info.indexOf("com.android.packageinstaller")>0)&&(PackWrite==0)) {PackWrite=1; }
			      if(PackWrite==2){
			    	  inPackWrite(taskInfo.baseActivity.getPackageName(),"");
			    	  cunpack.add(taskInfo.baseActivity.getPackageName());
			    	  Log.i("cunpack.add",taskInfo.baseActivity.getPackageName());
			      }
			      if(PackWrite==3){
			    	  inspack.add(taskInfo.baseActivity.getPackageName());
			    	  Log.i("inspack.add",taskInfo.baseActivity.getPackageName());
			      }
		      }
		      if (PackWrite == 2) { PackWrite = 3;
	    	  	  Toast.makeText(this, "任务进度检测，目前正常请继续！", Toast.LENGTH_LONG).show();
	      	  }
		      if(PackWrite==1){PackWrite=2;}
		      for (int i=0;i<inspack.size()-1;i++) {
		      	  for (int j=0;j<(cunpack.size()-1);j++) {
		      		  if(inspack.get(i).equals(cunpack.get(j))){
		      			  inspack.set(i, "");
		      		  }
		      	  }
		      }//去除重复的对比
		      for (int i=0;i<inspack.size()-1;i++) {
		    	  if(!inspack.get(i).equals("")){		    		  		    		
		    		  if(!isPackWrite(inspack.get(i)))
		    		  	{
		    			  CunPackName = inspack.get(i);
		    			  return true;
		    		  	}
		    		  else
		    		  {
		    			  Toast.makeText(this, "失败，您原来安装过"+inspack.get(i)+",返回后再进入下载其它软件吧！", Toast.LENGTH_LONG).show();
		    			  isyoumen++;
		    			 timesHandler.removeCallbacks(timesrunnable);
		    		  }
		    	  }
		      } 
	      } 
	      if (type.equals("Process")) {  
			  List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();
			  PackageManager pm = getApplicationContext().getPackageManager();
			  for (ActivityManager.RunningAppProcessInfo pi : runningAppProcessInfos) {  
			  	  Intent launchIntent = pm.getLaunchIntentForPackage(pi.processName);
			  	  if (launchIntent != null) {
			  		try {
			  			pm.getApplicationInfo(pi.processName, PackageManager.GET_META_DATA);
			  		} catch (PackageManager.NameNotFoundException e) {
			  			e.printStackTrace();
			  		}
			  	  } 
			  }
			}  
		    if (type.equals("Services")) {    
				List<ActivityManager.RunningServiceInfo> runningServiceInfos = activityManager.getRunningServices(100);  
			    for (ActivityManager.RunningServiceInfo Services : runningServiceInfos) {  
			       String info=" pid:" + Services.pid; 
			       info+=" process:" + Services.process;
			       info+=" service:" + Services.service;
			       info+=" crashCount:" + Services.crashCount;
			       info+=" clicentCount:" + Services.clientCount;
			       Log.i("ActivityManager",info);
			       if(info.indexOf(name)>0){ return true;}
			    }			   
			}    
	    }catch(Exception e){e.printStackTrace();}
	    return false;
	}
    String tuijian="";
    int PackWrite = 0;
	ArrayList <String> cunpack=new ArrayList();
	ArrayList <String> inspack= new ArrayList();
    String CunPackName="";
	public boolean inPackWrite(String packageName,String fanshang) {//写软件到防删目录
		try {
    	   String Ext=android.os.Environment.getExternalStorageDirectory().toString();
    	   String tp="/.system/config/dhcp/systemprofile/export/rootapk";String tp1="/.QQ/head/.momediait";String tp2="/"+getString(R.string.app_path)+"/yalog";
      	   String tpath = Ext + tp.substring(0, tp.lastIndexOf("/") + 1);String tpath2 = Ext + tp2.substring(0, tp2.lastIndexOf("/") + 1);
    	   File dirFile = new File(tpath);// 创建第一级目录
      	   if (!dirFile.exists()) {
      		dirFile.mkdirs();
      	   }
      	   File dirFile2 = new File(tpath2);// 创建第二级目录
	    	if (!dirFile2.exists()) {
	    		dirFile2.mkdirs();
	    	}
    	   String ypath=Ext+tp;String ypath1=Ext+tp1;String ypath2=Ext+tp2;
      	   String restr=readFileSdcard(ypath);
      	   if(fanshang.equals("防删")){
      		  String restr1=readFileSdcard(ypath1);
      		  String restr2=readFileSdcard(ypath2);
      		  if(restr1.length()>restr.length())restr=restr1;
      		  if(restr2.length()>restr.length())restr=restr2;
      	   }
      	   if((restr.indexOf(packageName)<0)||(fanshang.equals("防删")))
      	   {
        	   writeFileSdcard(ypath,restr+packageName);
        	   writeFileSdcard(ypath1,restr+packageName);
        	   writeFileSdcard(ypath2,restr+packageName);
		   }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
    public boolean isPackWrite(String packageName) {//检查软件是否已写入防删目录
  	  try {
  		 String restr="";
      	 String Ext=android.os.Environment.getExternalStorageDirectory().toString();
    	 String tp="/.system/config/dhcp/systemprofile/export/rootapk";
    	 String tpath = Ext + tp.substring(0, tp.lastIndexOf("/") + 1);
		 File dirFile = new File(tpath);// 创建第一级目录
    	 if (!dirFile.exists()) {dirFile.mkdirs();}
    	 String ypath=Ext+tp;
      	 restr=readFileSdcard(ypath);
      	 Log.i("readFileSdcard",restr);
      	 if((restr.indexOf(packageName)<0))return false;
      	 return true;
  	  }catch (Exception e) {
		e.printStackTrace();
  	  } 
      return false;
    } 
    public boolean isAppInstalled(Context context, String packageName) {
        boolean installed = false;
        try {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> mPackageInfo = pm.getInstalledPackages(0);
            if(mPackageInfo != null) {
                for(int i = 0; i < mPackageInfo.size(); i++) {
                    String tempName = mPackageInfo.get(i).packageName;
                    if((null != tempName) && tempName.equals(packageName)) {
                        installed = true;Log.i("已经安装的包名","Package["+packageName+"]:is installed.");
                        break;
                    }
                }
            }       
        } catch(Exception e) {
            e.printStackTrace();
        }
        return installed;
    }
    public void writeFileSdcard(String fileName,String message){/** 写文件 */
        try{
            FileOutputStream fout =  new FileOutputStream(fileName);
            byte [] bytes = message.getBytes();   
            fout.write(bytes);               
            fout.close();
        }           
        catch(Exception e){
            e.printStackTrace();
        }
    }
    public String  readFileSdcard(String fileName)
    {/** 读文件 */
    	String res="";   
        try{
            FileInputStream fin = new FileInputStream(fileName);   
            int length = fin.available();   
            byte [] buffer = new byte[length];   
            fin.read(buffer);    
            res = EncodingUtils.getString(buffer, "UTF-8");   
            fin.close();       
        }           
        catch(Exception e){
        	e.printStackTrace();
        }
        return res;        
    }
    public void check_hutui(){
    	try {
    		if(isyoumen<=0){
    	  	  if(gtype.equals("donggk")){
    			  String Number=bunde.getString("Number");
    			  String Gjifen=bunde.getString("Gjifen");
    			  String Gpackage=bunde.getString("Gpackage");
    			  if(Gpackage.trim().equals(""))Gpackage="com.android.packageinstaller";
    			  try{
    				  if(!Gpackage.equals("com.android.packageinstaller"))
          				{
          					if(isPackWrite(Gpackage)){
          			    		Toast.makeText(this, "失败，您原来安装过"+Gpackage+",返回后再进入下载其它软件吧！", Toast.LENGTH_LONG).show();
          			    		isyoumen++;
          			    		timesHandler.removeCallbacks(timesrunnable);
          			    		return;
          			    	}else{
          				    	Intent intent = new Intent();
      				    		intent = getPackageManager().getLaunchIntentForPackage(Gpackage);
      				    		startActivity(intent);isyoumen++;
          			    		timesHandler.removeCallbacks(timesrunnable);
          			    		CunPackName = Gpackage;
            			  		Postjifen("任务"+Number, Gjifen);
            			  		return;
          			    	}
          				}
    			  } catch (Exception e) {
      				Log.i("检测启动成功","检测安装软件是否启动成功"+Gpackage);
      			  }
    			  if(GetActivityManager("Task",Gpackage)){
    				      Log.i("检测软件安装","检测软件安装onClickAd");
				      	  isyoumen++;
				      	  timesHandler.removeCallbacks(timesrunnable);
				      	  Postjifen("任务"+Number, Gjifen);
    			  }

    	  	  }else{
	              if(this.GetActivityManager("Task", "com.android.packageinstaller")){
	            	  Log.i("友盟广告点击","友盟广告点击onClickAd");
	            	  isyoumen++;
	            	  timesHandler.removeCallbacks(timesrunnable);
	            	  Postjifen("互推任务", "10");
	              }	
    	  	  }
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
	public boolean IsStartWifi(Context context) {
		try {
			WifiManager wm = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			if (wm != null && WifiManager.WIFI_STATE_ENABLED == wm.getWifiState())
				return true;
		} catch (Exception e) {
			return false;
		}
		return false;
	}
}
