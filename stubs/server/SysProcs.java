/*
 * The replacement server's SysProc procedures for the forgotten pattern lock: a code sent to the
 * user's mobile, then checked.
 */
package stubs.server;

import static stubs.server.ReplacementServer.answer;
import static stubs.server.ReplacementServer.str;

import java.security.SecureRandom;

final class SysProcs {

	private static final SecureRandom RANDOM = new SecureRandom();

	static void register(ReplacementServer server) {
		Store store = server.store;
		// {ver, timestamp, mobile, op}: issues a 4-digit code for a known mobile; the console stands in for the SMS.
		server.register("SysProc.getVerifyCode", params -> {
			String mobile = str(params, "mobile");
			if (store.userByMobile(mobile) == null) {
				return answer("1", "该手机号码未开通政企通信录，请联系集团管理员");
			}
			String code = String.valueOf(1000 + RANDOM.nextInt(9000));
			store.smsCodes.put(mobile, code);
			System.out.println("SMS to " + mobile + ": 您的政企通信录验证码：" + code);
			return answer("0", "验证码已下发");
		});
		// {ver, timestamp, mobile, verify_code}: a code is good once.
		server.register("SysProc.checkVerifyCode", params -> {
			String mobile = str(params, "mobile");
			String code = store.smsCodes.get(mobile);
			if (code == null || !code.equals(str(params, "verify_code"))) {
				return answer("1", "验证码错误，请重新输入");
			}
			store.smsCodes.remove(mobile);
			return answer("0", "");
		});
	}
}
