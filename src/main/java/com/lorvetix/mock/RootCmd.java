package com.lorvetix.mock;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;

public class RootCmd {

	/**
	 * Runs command directly, without su. Returns its standard output lines joined with no
	 * separator, e.g. lines "a" and "b" give "ab". If an exception occurs, returns what was read
	 * so far, or "".
	 */
	protected String execRootStr(String command,Process lps) {
		String returnString = "";
		try {
			Process process =  Runtime.getRuntime().exec(command);
			//ERROR Thread
			StreamGobbler errorGobbler = new StreamGobbler (process.getErrorStream(), "ERROR");            
			// Draining standard error on its own thread keeps a full error pipe from stalling the
			// child.
			errorGobbler.start();
			
			InputStream in = process.getInputStream();
			DataInputStream dataInput = new DataInputStream(in);
			String responseLine = "";
			
			while ((responseLine = dataInput.readLine()) != null) {
				returnString += responseLine;
			}
			process.waitFor();
			in.close();
			process.destroy();
		} catch (Exception localException) {

			localException.printStackTrace();
		}
		
		return returnString;
	}



	protected String execRootCmd(String command,Process lps) {
	
		
		Calendar calendar = Calendar.getInstance();	
		Date d1 = calendar.getTime();
		// Only tags the start and stop log lines of one call.
		String d2time=String.valueOf(d1.getTime());
		
		String returnString ="";
		DataOutputStream dataOutput = null;
		OutputStream out_obj=null;
		DataInputStream dataInput=null; 
		InputStream in=null;
	
		Process process =null ;
		
		try {
			Log.i("execRootCmd","execRootCmd-start"+d2time);
			String suString ="su";
			
			process =  Runtime.getRuntime().exec(suString);
			
			Log.i("execRootCmd","execRootCmd-su"+d2time);
			
			//ERROR 输出单独线程读取，防止阻塞
			StreamGobbler errorGobbler = new StreamGobbler (process.getErrorStream(), "ERROR");            
			errorGobbler.start();
			
			out_obj = process.getOutputStream();
			dataOutput = new DataOutputStream(out_obj);
			String temString= String.valueOf(command);	
			temString= temString + "\nexit\n" ;
			// The command goes to the su shell's standard input, the newline makes the shell
			// run it, and exit ends the shell so the read below reaches the end of its output.
			dataOutput.writeBytes(temString);
			dataOutput.flush();
			
			
			 in = process.getInputStream();
			dataInput = new DataInputStream(in);
			String responseLine = "";
			
			while ((responseLine = dataInput.readLine()) != null) {
								
				returnString += responseLine;
			}
			//防止流未读取完成
			process.waitFor();
			dataOutput.close();//
			out_obj.close();//
			in.close();//
			process.destroy();//
			
		} catch (Exception localException) {

			localException.printStackTrace();
			
		}
		Log.i("execRootCmd","execRootCmd-stop_"+d2time);	
		return returnString;
	}


//如果没有root，返回值=-1；
	protected int execRootCmdSilent(String command) {
		
		Process process = null;
		DataOutputStream dataOutput = null;
		Calendar calendar = Calendar.getInstance();	
		Date d1 = calendar.getTime();
		String d2time=String.valueOf(d1.getTime());
		
		 try { 
			
			 Log.i("execRootCmdSilent","execRootCmdSilent-start"+d2time);	
			 String suString ="su";
			 process = Runtime.getRuntime().exec(suString);
			 
			Log.i("execRootCmdSilent","execRootCmdSilent-su"+d2time);	
			//ERROR 输出单独线程读取，防止阻塞
			StreamGobbler errorGobbler = new StreamGobbler (process.getErrorStream(), "ERROR");            
			errorGobbler.start();
			// Standard output is drained too, so a command that prints much cannot stall the shell.
			new StreamGobbler(process.getInputStream(), "OUTPUT").start();
			
			OutputStream out_obj = process.getOutputStream();
			
			 dataOutput = new DataOutputStream(out_obj);
				
			 String temString= String.valueOf(command);	
				temString= temString + "\n" ;
				dataOutput.writeBytes(temString);
				dataOutput.flush();
				
			// exit ends the su shell, so waitFor returns the shell's exit status, which is that of
			// the last command run.
			dataOutput.writeBytes("exit\n");
			dataOutput.flush();
			
			process.waitFor();
		     int exitCode = process.exitValue();
		   
		     process.destroy() ;
		     
		     Log.i("execRootCmdSilent","execRootCmdSilent-stop"+d2time);	
		     
			 return exitCode;
			 } catch (Exception localException) {
				  localException.printStackTrace(); 
				  Log.i("execRootCmdSilent","execRootCmdSilent-stop_"+d2time);	
				  // -1 marks a failure to start or talk to su, e.g. when no su binary exists.
				  return -1;
				  } 
			

	}
	
	//检测 su 
	protected boolean haveRoot() {
		//没有root返回-1，拒绝授权时su以非0退出；只有0表示有root
		if( execRootCmdSilent("echo test") == 0)
			return true;
		else
			return false;
	}
	
}
