/*
 * Produces the payload log map for a message, recording only the payload's class and never its
 * content. It does not read the payload itself, which suits stream payloads. Null and Mule's
 * NullPayload both give an empty map. The message overload always delegates, without any on/off
 * switch.
 */
package com.galrevik.logging.generic;

import com.galrevik.logging.classes.IGenericPayloadLogBean;

import java.util.HashMap;

import org.mule.api.MuleMessage;
import org.mule.transport.NullPayload;

public class GenericStreamPayloadLog implements IGenericPayloadLogBean {

	
	private String payloadTracking = "OFF";
	@Override
	public HashMap getPayloadLog(MuleMessage message) {
		
			return getPayloadLog(message.getPayload());
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String identifier="PayloadTracker";
	
	public HashMap getPayloadLog(Object payload)
	{
		HashMap hmap=new HashMap();
		if ( payload ==null || payload instanceof NullPayload)
		{
			return new HashMap<String, String>();
		}
		else
		{
				// The value stored is a Class object, not a String, so consumers that expect
				// String values must not cast it.
				hmap.put(identifier, payload.getClass());
		}
		return hmap;
	}

	public String getPayloadTracking() {
		return payloadTracking;
	}

	public void setPayloadTracking(String payloadTracking) {
		this.payloadTracking = payloadTracking;
	}
}
