package com.brarodex.jttxl.activity.entcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.brarodex.a.jttxl.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

public class QRCodeActivityTest extends EntcardTestBase {

	@Test
	public void theCardsVCardIsDrawnAsAQrCode() throws Exception {
		GroupTxlFragment directory = groupDirectory();
		((ListView) directory.rootView.findViewById(R.id.contact_list)).performItemClick(null, 4, 4);
		pick("二维码名片"); // 张伟
		Intent intent = shadowOf(main).peekNextStartedActivity();
		QRCodeActivity qr = next(main, QRCodeActivity.class);
		Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.imageView_Code)).getDrawable()).getBitmap();
		assertEquals(250, code.getWidth());
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
				Collections.singletonMap(DecodeHintType.CHARACTER_SET, "UTF-8")).getText();
		assertEquals(intent.getStringExtra("str"), text);
		assertTrue(text.contains("N:张伟\n"));
		qr.findViewById(R.id.btn_submit).performClick();
		assertTrue(qr.isFinishing());

		QRCodeActivity empty = Robolectric.buildActivity(QRCodeActivity.class, new Intent().putExtra("str", "")).setup().get();
		assertTrue(empty.isFinishing());
	}
}
