/*
 * Stand-in for the RPC client library cn.rpc.client (served by no registry): the answer of one
 * call, {"error": null | "text", "result": {...}}.
 */
package cn.rpc.client;

public class Reply {

	/** null or "" when the call succeeded. */
	public String error;

	/** An ApiResponse when the answer carries a JSON object. */
	public Object result;

	/** 0 when the call succeeded. */
	public int getCode() {
		return error == null || error.length() == 0 ? 0 : -1;
	}

	public Object getResult() {
		return result;
	}
}
