/*
 * Fills the MmsItem carried in msg.obj according to its protocol. SMS items are queued on
 * service.dataStore. MMS items get one image URI under key 1. Any other protocol gets URIs for the
 * files in the item's own directory, and is marked with status -1 if that directory can't be
 * listed.
 */
package com.brarodex.jttxl.service;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.brarodex.a.jttxl.activity.mms.MmsItem;

class MmsMessageHandler extends Handler
{
  final MmsService service;

  MmsMessageHandler(MmsService mmsService)
  {
    service = mmsService;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    MmsItem item = (MmsItem) msg.obj;
    if (item.protocol == MmsItem.PROTOCOL_SMS) {
      service.dataStore.enqueue(item);
    } else if (item.protocol == MmsItem.PROTOCOL_MMS) {
      // With id 7, the path is the external path followed by jttxl/mms/7/7.jpg.
      String imagePath = new StringBuilder(String.valueOf(service.settings.getExternalPath())).append("jttxl/mms/").append(String.valueOf(item.id)).append("/").append(String.valueOf(item.id)).append(".jpg").toString();
      item.imageUris.put(1, Uri.parse("file:///" + imagePath));
    } else {
      String dirPath = new StringBuilder(String.valueOf(service.settings.getExternalPath())).append("jttxl/mms/").append(String.valueOf(item.id)).toString();
      String[] fileNames = service.settings.listFiles("jttxl/mms/", String.valueOf(item.id));
      if (fileNames != null)
      {
        String smil = null;
        // Only the first file ending in .smi is read, and its text is lower-cased.
        for (int i = 0; i < fileNames.length; i++)
        {
          if (fileNames[i].endsWith(".smi"))
          {
            smil = service.settings.readFile(dirPath + "/" + fileNames[i]).toLowerCase();
            break;
          }
        }
        // If the directory has no .smi file, nothing is added and status stays as it was.
        if (smil != null)
        {
          // each part is keyed by where its file name appears in the .smi text
          for (int i = 0; i < fileNames.length; i++)
          {
            if (!fileNames[i].equalsIgnoreCase(".nomedia"))
            {
              // smil is lower-cased, so the file name is lower-cased too before it is looked up.
              int index = smil.indexOf(fileNames[i].toLowerCase());
              System.out.println(fileNames[i] + " = " + index);
              // A name that isn't in the text gets key -1, and this applies to every listed file
              // except .nomedia, the .smi file included.
              item.imageUris.put(index, Uri.parse("file:///" + dirPath + "/" + fileNames[i]));
            }
          }
        }
        return;
      }
      // This is reached only when listFiles returned null.
      item.status = -1;
    }
  }
}
