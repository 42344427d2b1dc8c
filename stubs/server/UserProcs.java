/*
 * The replacement server's UserProc procedures: SMS-code login.
 */
package stubs.server;

import static stubs.server.ReplacementServer.answer;
import static stubs.server.ReplacementServer.str;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

final class UserProcs {

	private static final SecureRandom RANDOM = new SecureRandom();

	static void register(ReplacementServer server) {
		Store store = server.store;
		// {mobile, ver, timestamp}: issues a 4-digit code for a known mobile; the console stands in for the SMS.
		server.register("UserProc.loginVerify", params -> sendCode(store, str(params, "mobile")));
		// {mobile, timestamp, token = md5(code + timestamp), device fields}: "2" when the token does not match.
		server.register("UserProc.login", params -> {
			String mobile = str(params, "mobile");
			JsonObject user = store.userByMobile(mobile);
			if (user == null) {
				return answer("1", "该手机号码未开通政企通信录，请联系集团管理员");
			}
			String code = store.smsCodes.get(mobile);
			if (code == null || !Store.md5(code + str(params, "timestamp")).equalsIgnoreCase(str(params, "token"))) {
				return answer("2", "验证码错误");
			}
			return userInfo(store, user);
		});
	}

	/** Issues a 4-digit code for a known mobile and keeps it; the console stands in for the SMS. */
	static JsonObject sendCode(Store store, String mobile) {
		if (store.userByMobile(mobile) == null) {
			return answer("1", "该手机号码未开通政企通信录，请联系集团管理员");
		}
		String code = String.valueOf(1000 + RANDOM.nextInt(9000));
		store.smsCodes.put(mobile, code);
		System.out.println("SMS to " + mobile + ": 您的政企通信录验证码：" + code);
		return answer("0", "验证码已下发");
	}

	/** return_code "0" with the user's and the enterprise's fields. */
	static JsonObject userInfo(Store store, JsonObject user) {
		JsonObject ent = store.ent(user);
		JsonObject result = answer("0", "");
		result.add("user_id", user.get("user_id"));
		result.add("ent_id", user.get("ent_id"));
		for (String key : new String[] { "mobile", "user_name", "user_face", "user_sign", "user_bg" }) {
			result.addProperty(key, str(user, key));
		}
		for (String key : new String[] { "ent_name", "ent_simp_name", "ent_address", "ent_logo", "manager_phone" }) {
			result.addProperty(key, str(ent, key));
		}
		return result;
	}
}
