package com.brarodex.a.jttxl.activity.mms;

import android.content.Context;

import java.io.FileOutputStream;

public abstract class ContextFileWriter {
    protected Context context = null;
    
    public ContextFileWriter(Context context){
        this.context = context;
    }
    
    public boolean writeFile(String fileName, String content){
        FileOutputStream out = null;
        try {
            // MODE_PRIVATE replaces any existing content. getBytes() uses the platform default
            // charset. Any exception gives false.
            out = context.openFileOutput(fileName,
                    Context.MODE_PRIVATE);
            out.write(content.getBytes());
            out.flush();
            return true;
        } catch (Exception ioe) {
            ioe.printStackTrace();
            return false;
        } finally {
            try {
                out.close();
            } catch (Exception e) {
            }
        }
    }
}
