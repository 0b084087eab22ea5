/*
 * Produces the payload log map: one entry holding the payload's text under the configurable
 * identifier. The switch payloadTracking gates this, and it is off by default. The message
 * overload checks the switch and then delegates to the Object overload with the message payload.
 * The Object overload checks the switch again, so calling it directly also respects the switch.
 */
package com.galrevik.logging.generic;

import com.galrevik.logging.classes.IGenericPayloadLogBean;

import java.util.HashMap;

import org.mule.api.MuleMessage;

public class GenericPayloadLog implements IGenericPayloadLogBean {

	
	/**
	 * Any value other than the exact string "OFF" turns tracking on, including "off" or "no"; the
	 * field must not be null, because equals is called on it.
	 */
	private String payloadTracking = "OFF";
	@Override
	public HashMap getPayloadLog(MuleMessage message) {
		
		if( !payloadTracking.equals("OFF"))
		{
			return getPayloadLog(message.getPayload());
		}
		return new HashMap<String, String>();
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String identifier="PayloadTracker";
	
	/**
	 * A null payload gives an empty map; a String is stored as is; any other object is stored by
	 * its toString, for example an Integer 42 becomes "42".
	 */
	public HashMap getPayloadLog(Object payload)
	{
		HashMap<String,String> hmap=new HashMap<String,String>();
		if(payloadTracking.equals("OFF") )
		{
			return new HashMap<String, String>();
		}
		if (payload !=null)
		{
			if (payload instanceof String)
			{
				hmap.put(identifier, (String)payload);
			}
			else 
			{
				hmap.put(identifier, payload.toString());
			}
		}
		else
		{
			return new HashMap<String, String>();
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
