/*
 * Mirrors the ERP connector's state into the ERP status icon. As the connector's StatusListener,
 * each callback shows a matching skin, or hides the icon when the connection closes. As a network
 * job daemon, it counts as enabled only while the connector is active; its online, offline and
 * stop hooks do nothing.
 */
package ru.vallera.viki.touch.daemons.network;

import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.places.common.StatusManager;
import ru.vallera.viki.touch.daemons.network.core.NetworkJobDaemon;
import ru.cynelin.start.server.erp.ErpConnectorModule;
import ru.cynelin.start.server.erp.StatusListener;

public class ErpStatusDaemon implements NetworkJobDaemon, StatusListener {

	private ErpConnectorModule erpConnector;

	@Override
	public void init() {
		NetworkJobDaemon.super.init();
		// The daemon registers itself as the listener only once the connector bean is bound, so
		// the icon reflects no connector events before that.
		VikiBundleManager.getBeanWhenAvailable(ErpConnectorModule.class, obj -> {
			this.erpConnector = obj;
			this.erpConnector.setStatusListener(this);
		});
	}

	@Override
	public boolean isEnable() {
		// Relies on the connector having been bound before this is called, since erpConnector is
		// null until then.
		return erpConnector.isActive();
	}

	@Override
	public void eventOnline() {
	}

	@Override
	public void eventOffline() {
	}

	@Override
	public void stop() {
	}

	public void onOpen() {
		StatusManager.ERP.show(UISkins.STATUS_ERP_OPEN);
	}

	public void onClose() {
		StatusManager.ERP.hide();
	}

	public void onConnect() {
		StatusManager.ERP.show(UISkins.STATUS_ERP_CONNECTED);
	}

	public void onDisconnect() {
		StatusManager.ERP.show(UISkins.STATUS_ERP_DISCONNECTED);
	}

	public void onIncoming() {
		StatusManager.ERP.show(UISkins.STATUS_ERP_INCOMING);
	}

	public void onOutgoing() {
		StatusManager.ERP.show(UISkins.STATUS_ERP_OUTGOING);
	}
}
