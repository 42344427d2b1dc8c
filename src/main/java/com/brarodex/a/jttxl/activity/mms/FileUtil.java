package com.brarodex.a.jttxl.activity.mms;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FileUtil {
    private static FileUtil instance;

    private FileUtil() {
    }

    public static FileUtil getInstance() {
        if (instance == null) {
            instance = new FileUtil();
        }
        return instance;
    }
    
    /**
     * Reads byte by byte and decodes with the platform default charset. Returns null if the file
     * is missing or reading fails.
     */
    public String readFile(String fileName) {
    	File f = new File(fileName);
    	
    	try {
    		if(f.exists()){
    			InputStream inStream = new FileInputStream(f);
    			if (inStream != null) {
    				ByteArrayOutputStream os = new ByteArrayOutputStream();
    				
    				int b;
    				
    				while ((b = inStream.read()) != -1) {
    					os.write(b);
    				}
    				inStream.close();
    				return new String(os.toByteArray());
    			}
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	return null;
    }

    public String[] listFiles(String dir,String file) {
    	
    	String sdPath = getExternalPath();
    	
    	// The parts are joined with no separator, so dir needs a trailing "/". For example, "mms/"
    	// and "in" give "<sd>/mms/in".
    	file = sdPath + dir + file;
    	
    	File f = new File(file);

    	// Returns null when the path is not a directory.
    	if(f.isDirectory()){
    		String[] children = f.list();
    		
    		return children;
    	}
    	
    	return null;
    }
    
    /**
     * @return external storage path
     */
    public String getExternalPath() {
        // The trailing "/" lets callers append relative paths directly.
        return Environment.getExternalStorageDirectory() + "/";
    }
}
