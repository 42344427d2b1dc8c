package cn.calbetor.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.calbetor.ctrl.module.RpSync;
import cn.calbetor.uploadSdk.OcrCard;
import cn.calbetor.uploadSdk.OcrServer;

import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.test.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The card-scan client's rules: its sign-in to the scan service, and the JSON of its packets. */
public class ScanClientTest extends AppTestBase {

	@Test
	public void signInNeedsThePartnerKey() {
		OcrServer ocr = OcrServer.getServer(RuntimeEnvironment.getApplication());
		List<Integer> codes = new ArrayList<Integer>();
		ocr.auth(Endpoints.getCdnHost(), "wrong key", "13800000001", (code, message) -> codes.add(code));
		waitFor(() -> codes.size() == 1);
		assertEquals(1, (int) codes.get(0));
		assertFalse(ocr.isAuth());

		ocr.auth(Endpoints.getCdnHost(), Endpoints.getUploadHost(), "13800000001", (code, message) -> codes.add(code));
		waitFor(() -> codes.size() == 2);
		assertEquals(0, (int) codes.get(1));
		assertTrue(ocr.isAuth());

		// a card the service has no picture of is not recognised yet
		List<OcrCard[]> found = new ArrayList<OcrCard[]>();
		ocr.getDataWithUUID(new String[] { "NO-SUCH-CARD" }, (code, message, cards) -> found.add(cards));
		waitFor(() -> found.size() == 1);
		assertEquals("0", found.get(0)[0].fields);
	}

	@Test
	public void packetsDecodeByFieldNameWithDefaultsAndRejectBrokenJson() {
		RpSync sync = (RpSync) PayloadCodec.decode(RpSync.class,
				"{\"result\":{\"code\":0},\"cards\":[{\"carduuid\":\"A\",\"name\":\"\\u5f20\\u4e09 \\\"Z\\\"\",\"audit\":1,\"x\":[1,{}]},{}]}");
		assertEquals(0, sync.result.code);
		assertEquals("", sync.result.message);
		assertEquals(2, sync.cards.length);
		assertEquals("张三 \"Z\"", sync.cards[0].name);
		assertEquals(1, sync.cards[0].audit);
		assertEquals("", sync.cards[1].carduuid);
		assertEquals(0, sync.cards[1].audit);
		assertNull(PayloadCodec.decode(RpSync.class, "{\"result\":{\"code\":0]}"));
		assertNull(PayloadCodec.decode(RpSync.class, "{\"result\":"));
	}
}
