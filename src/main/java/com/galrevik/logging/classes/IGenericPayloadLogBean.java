/*
 * Builds the payload part of a tracking entry as a map, either from a raw payload object or from a
 * Mule message.
 */
package com.galrevik.logging.classes;

import java.util.HashMap;

import org.mule.api.MuleMessage;

public interface IGenericPayloadLogBean {

	public HashMap getPayloadLog(Object payload);
	public HashMap getPayloadLog(MuleMessage message);

}
