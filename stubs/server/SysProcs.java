/*
 * The replacement server's SysProc procedures for the forgotten pattern lock: a code sent to the
 * user's mobile, then checked.
 */
package stubs.server;

import static stubs.server.ReplacementServer.answer;
import static stubs.server.ReplacementServer.str;

final class SysProcs {

	static void register(ReplacementServer server) {
		Store store = server.store;
		// {ver, timestamp, mobile, op}: issues a 4-digit code for a known mobile; the console stands in for the SMS.
		server.register("SysProc.getVerifyCode", params -> UserProcs.sendCode(store, str(params, "mobile")));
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
