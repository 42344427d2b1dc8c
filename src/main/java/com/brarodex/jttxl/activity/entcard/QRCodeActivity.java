/*
 * Draws a QR code from the string passed in the launching intent under "str" and shows it, with a
 * button wired to a close listener. If the string is missing or empty, the activity finishes
 * immediately.
 */
package com.brarodex.jttxl.activity.entcard;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.util.QrCodeUtils;

public class QRCodeActivity extends BaseActivity {
	private Button closeButton;
	private ImageView qrImageView;
	private String content = "";

	public void initViews() {
		content =(String)getIntent().getSerializableExtra("str");//传过来的字符串二维码
		if(content == null || content.length() == 0){
			finish();
			return;
		}
		closeButton = (Button) findViewById(R.id.btn_submit);//关闭按钮
		closeButton.setOnClickListener(new QRCodeCloseListener(this));
		qrImageView = (ImageView) findViewById(R.id.imageView_Code);
		try {
			// Encodes the content at size 250. A WriterException is only logged, leaving the image
			// view empty.
			Bitmap qrBitmap = QrCodeUtils.createQrCode(content, 250);//生成二维码
			qrImageView.setImageBitmap(qrBitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, whose findViewById calls depend on it.
		setContentLayout(R.layout.activity_qrcode);
		initViews();
	}
}
