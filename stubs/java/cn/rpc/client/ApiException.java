/*
 * Stand-in for the RPC client library cn.rpc.client (served by no registry): the error of a call
 * whose answer is not a JSON-RPC reply.
 */
package cn.rpc.client;

public class ApiException extends Exception {

	public ApiException(String message) {
		super(message);
	}
}
