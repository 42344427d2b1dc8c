/*
 * Maps request types 0, 1 and 3 to server addresses; a non-empty MyApplication.localServer
 * replaces every entry with that host's index.php path.
 */
package cn.calbetor.mix;

import android.util.SparseArray;

import com.brarodex.app.jttxl.common.MyApplication;

public final class ServerUrlTable extends SparseArray {

	public ServerUrlTable() {
		super();
		append(0, "http://api.cardscan.example/index.php");
		append(1, "http://upload.api.cardscan.example/index.php");
		append(3, "http://show.cardscan.example/index.php");
		for (int i = 0; MyApplication.localServer.length() > 0 && i < size(); i++) {
			setValueAt(i, "http://" + MyApplication.localServer + "/index.php");
		}
	}

}
