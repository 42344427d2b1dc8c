/*
 * A background thread that runs a logcat command and reads its output line by line. Lines that
 * contain the filter keyword are appended to the file "app-<suffix>.log" under the save path, each
 * prefixed with LogHelper.getLinePrefix(). The constructor opens the file. run() owns the process,
 * the reader and the file stream, and releases all three when reading ends or fails.
 */
package com.brarodex.app.jttxl.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Logcat处理线程
 */
class LogcatWriter extends Thread{
		
		/**
		 * 所属的LogHelper
		 */
		final LogHelper outer;
		
		/**
		 * <p>进程</p>
		 */
		private Process process;
		/**
		 * 存放Logcat的输出流
		 */
		private BufferedReader reader = null;

		/**
		 * 线程控制标志，用来控制别的线程结束
		 */
		private boolean running = true;

		/**
		 * 命令，用来启动Logcat输出
		 */
		String command = null;
		
		private FileOutputStream logStream = null;

		/**
		 * 过滤条件
		 */
		private String filter;

		/**
		 * Logcat启动线程构造器，这个线程用来运行Logcat命令。通过命令来截取Logcat进行筛选。
		 * 
		 * @param filterKey
		 *            过滤关键词
		 * @param savePath
		 *            日志存储路径
		 */
		public LogcatWriter(LogHelper logHelper ,final String filterKey,final String savePath) {

			outer = logHelper;
			this.filter = filterKey;
			try {
				// If the file cannot be opened, logStream stays null. run() still reads the logcat
				// output but writes nothing.
				this.logStream = new FileOutputStream(new File(savePath,"app-" + logHelper.getFileSuffix() + ".log"));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			/*
			 * 执行 logcat 命令，并通过grep筛选关键字
			 */
			command = "logcat *:e *:i  | grep \"(" + this.filter + ")\"";
		}
		
		/**
		 * 线程运行函数
		 */
		@Override
		public void run() {
			try {
				process = Runtime.getRuntime().exec(command);
				reader = new BufferedReader(new InputStreamReader(
						process.getInputStream()), 1024);
				String line = null;
				
				// Reading stops when readLine returns null because the process output has closed,
				// when running is false, or when an IOException is thrown.
				while (running && (line = reader.readLine()) != null) {
					if (!running) {
						break;
					}
					if (line.length() == 0) {
						continue;
					}
					// The filter is applied again in Java. Only lines that contain the keyword as
					// a plain substring reach the file, and blank lines are skipped above.
					if (logStream!=null&& line.contains(this.filter))
					{
						logStream.write((LogHelper.getLinePrefix()+"  " + line + "\n").getBytes());
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The process is destroyed before the streams are closed, and each field is
				// cleared to null so nothing is released twice.
				if (process != null) {
					process.destroy();
					process = null;
				}
				if (reader != null) {
					try {
						reader.close();
						reader = null;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (logStream != null) {
					try {
						logStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					logStream = null;
				}
			}
			super.run();
		}

	}
