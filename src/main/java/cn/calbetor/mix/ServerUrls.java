/*
 * Gives implementers one shared ServerUrlTable, built when the interface is first initialized.
 */
package cn.calbetor.mix;

public interface ServerUrls {
	static final ServerUrlTable urls = new ServerUrlTable();
}
