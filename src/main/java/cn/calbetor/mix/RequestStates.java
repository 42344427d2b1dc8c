/*
 * Maps request type to RequestState; HttpRequestTask reads and writes the map directly, null
 * meaning none pending.
 */
package cn.calbetor.mix;

import android.util.SparseArray;

public final class RequestStates {
	SparseArray/* <RequestState> */states;

	public RequestStates() {
		super();
		this.states = new SparseArray();
	}

	public final RequestState getState(int requestType) {
		return (RequestState) this.states.get(requestType);
	}

}
