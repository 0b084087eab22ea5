/*
 * Produces the environment log map, which holds one entry: the configurable identifier key mapped
 * to the server ID that the Mule notification reports. The overload that also takes a message
 * ignores the message and delegates, so both calls give the same map.
 */
package com.galrevik.logging.generic;

import com.galrevik.logging.classes.IGenericEnvironmentLogBean;

import java.util.HashMap;

import org.mule.api.MuleMessage;
import org.mule.api.context.notification.ServerNotification;

public class GenericEnvironmentLog implements IGenericEnvironmentLogBean{


	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * Map key for the server ID; with the default, a server "node1" gives {EnvID=node1}.
	 */
	public String identifier="EnvID";
	public HashMap getEnvironmentLog(ServerNotification notification)
	{
		HashMap<String,String> hmap =new HashMap<String, String>();
		hmap.put(identifier, notification.getServerId());
		return hmap;
	}

	@Override
	public HashMap getEnvironmentLog(ServerNotification notification, MuleMessage message) {
		return getEnvironmentLog(notification);
		
	}
}
