package com.brarodex.a.jttxl.activity.mms;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlSerializer;

public class MmsItemStore extends XmlBodyWriter{
    private static MmsItemStore instance;
    public ArrayList<MmsItem> items = new ArrayList<MmsItem>();
    
    private MmsItemStore(){
    }
    
    /**
     * Single shared store. Every save writes the whole list again.
     */
    public static MmsItemStore getInstance(){
        if(instance == null){
            instance = new MmsItemStore();
        }
        return instance;
    }

    @Override
    public void writeBody(XmlSerializer serializer) throws IOException {
        // The output is one items element with one item element per entry, in list order.
        serializer.startTag(null, "items");
        
        int size = items.size();
        for(int i = 0; i < size; i++){
        	items.get(i).writeItem(serializer);
        }
        
        serializer.endTag(null, "items");            
    }
    
    public boolean save(Context context){
        // The file named mms.jpg holds this XML.
        return XmlFileWriter.getInstance(context).writeXml("mms.jpg", this);  
    }
}
