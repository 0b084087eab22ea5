/*
 * Builds the environment part of a tracking entry as a map from a Mule server notification,
 * optionally with the message the notification concerns.
 */
package com.galrevik.logging.classes;

import java.util.HashMap;

import org.mule.api.MuleMessage;
import org.mule.api.context.notification.ServerNotification;

public interface IGenericEnvironmentLogBean {

	public HashMap getEnvironmentLog(ServerNotification notification);

	public HashMap getEnvironmentLog(ServerNotification notification, MuleMessage message);

}
