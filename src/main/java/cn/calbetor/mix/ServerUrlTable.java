package cn.calbetor.mix;

import android.util.SparseArray;

public final class ServerUrlTable extends SparseArray {

	public ServerUrlTable() {
		super();
		append(0, "http://api.cardscan.example/index.php");
		append(1, "http://upload.api.cardscan.example/index.php");
		append(3, "http://show.cardscan.example/index.php");
	}

}
